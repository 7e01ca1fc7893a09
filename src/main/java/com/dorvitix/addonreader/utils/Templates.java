/*
 * Java source texts with %name%-style placeholders that are to be filled in and compiled into
 * custom block, item and food classes; the NAR classes show these shapes with the placeholders
 * left in. Placeholders inside quotes become string literals. The rest are spliced in as raw code,
 * so their values must be valid Java there, such as numbers, booleans or whole lines.
 */
package com.dorvitix.addonreader.utils;

/**
 * The template for a group of compilations.
 */
public class Templates {

    /**
     * %any% through %west% are spliced right after Materials.builder() with no separator, so each
     * must be empty or a complete chained call starting with a dot, and the comma after them
     * closes the builder argument. %loot% must be statements that fill lootTable, since getDrops
     * reads lootTable.pools next. For each roll of each pool, it draws a number below the total
     * weight and takes the first entry whose running weight sum exceeds it: with weights 3 and 1,
     * draws 0 to 2 pick the first entry and 3 picks the second. Each pool's total weight must be
     * positive, as Random.nextInt rejects a bound of zero.
     */
    public static final String BLOCK_TEMPLATE = """
            package com.dorvitix.addonreader.custom_blocks;

            import cn.nukkit.block.Block;
            import cn.nukkit.block.customblock.CustomBlock;
            import cn.nukkit.block.customblock.CustomBlockDefinition;
            import cn.nukkit.block.customblock.data.BlockCreativeCategory;
            import cn.nukkit.block.customblock.data.Materials;
            import cn.nukkit.item.Item;
            import java.util.ArrayList;
            import java.util.List;
            import java.util.Map;
            import java.util.Random;
            import com.dorvitix.addonreader.resources.LootTable;
            import com.dorvitix.addonreader.resources.Pool;
            import org.jetbrains.annotations.NotNull;


            public class %classname% extends Block implements CustomBlock {

                @Override
                public int getId() {
                    return CustomBlock.super.getId();
                }

                @Override
                public String getName() {
                    return "%name%";
                }

                @Override
                public double getFrictionFactor() {
                    return %friction%;
                }

                @Override
                public double getResistance() {
                    return %resistance%;
                }

                @Override
                public int getLightFilter() {
                    return %lightfilter%;
                }

                @Override
                public int getLightLevel() {
                    return %lightlevel%;
                }

                @Override
                public double getHardness() {
                    return %hardness%;
                }

                @NotNull
                @Override
                public String getNamespaceId() {
                    return "%identifier%";
                }

                @Override
                public CustomBlockDefinition getDefinition() {
                    return CustomBlockDefinition
                            .builder(
                                    this,
                                    Materials.builder()
            %any%%down%%up%%north%%east%%south%%west%                        ,
                                    BlockCreativeCategory.CONSTRUCTION
                            )
                            .build();
                }

                @Override
                public Item[] getDrops(Item item) {
                    LootTable lootTable = new LootTable();
                    %loot%

                    List<Item> drops = new ArrayList<>();
                    for (Pool pool : lootTable.pools) {
                        for (int i = 0; i < pool.rolls; i++) {
                            int currentWeight = 0;
                            int randomWeight = new Random().nextInt(pool.getTotalWeight());
                            for (Map.Entry<String, Integer> entry : pool.entries.entrySet()) {
                                int weight = entry.getValue();
                                currentWeight += weight;

                                if (currentWeight > randomWeight) {
                                    drops.add(Item.fromString(entry.getKey()));
                                    break;
                                }
                            }
                        }
                    }
                    return drops.toArray(new Item[0]);
                }
            }""";

    /**
     * %extension% names the superclass. %foodimport%, %durabilitymethod% and %foodmethod% are
     * whole lines or empty, so one text serves several item kinds, and %foodmethod% sits just
     * before the closing brace. %handequipped% and %foil% must be boolean literals and %stacksize%
     * an int, since they are inserted unquoted.
     */
    public static final String ITEM_TEMPLATE = """
            package com.dorvitix.addonreader.custom_items;

            import cn.nukkit.item.customitem.CustomItemDefinition;
            import cn.nukkit.item.customitem.ItemCustom;
            import cn.nukkit.item.customitem.ItemCustomEdible;
            import cn.nukkit.item.customitem.data.ItemCreativeCategory;
            import cn.nukkit.item.food.Food;
            import cn.nukkit.plugin.Plugin;
            %foodimport%
            import java.util.Map;

            public class %classname% extends %extension% {
                public %classname%() {
                    super("%identifier%", "%name%", "%texture%");
                }

                public CustomItemDefinition getDefinition() {
                    return CustomItemDefinition
                            .edibleBuilder(this, ItemCreativeCategory.ITEMS)
                            .handEquipped(%handequipped%)
                            .foil(%foil%)
                            .build();
                }

                @Override
                public int getMaxStackSize() {
                    return %stacksize%;
                }

            %durabilitymethod%
            %foodmethod%}
            """;

    /**
     * %foodclass% names the class and %nutrition% must be an int literal. %saturation% is inserted
     * inside quotes, so the switch picks the level at run time: "high" yields 1.6 × 4 = 6.4, and
     * any unlisted word yields 1.0.
     */
    public static final String FOOD_TEMPLATE = """
            package com.dorvitix.addonreader.custom_foods;

            import cn.nukkit.Player;
            import cn.nukkit.item.food.Food;
            import cn.nukkit.potion.Effect;

            public class %foodclass% extends Food {
                @Override
                public int getRestoreFood() {
                    return %nutrition%;
                }

                @Override
                public float getRestoreSaturation() {
                    String saturation = "%saturation%";
                    return switch (saturation) {
                        case "poor" -> 0.2f * 4;
                        case "low" -> 0.6f * 4;
                        case "normal" -> 1.2f * 4;
                        case "high", "good" -> 1.6f * 4;
                        case "max", "supernatural" -> 2.4f * 4;
                        default -> 1.0f;
                    };
                }
            }""";

}
