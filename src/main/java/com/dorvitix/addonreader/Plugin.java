/*
 * Turns Bedrock add-on archives into Nukkit custom blocks and items while the server loads. onLoad
 * extracts each .mcaddon from the addons folder into temp, classifies every extracted entry as a
 * pack and moves it into behaviors or resource_packs, recording it in the static packs list. For
 * every behavior pack it reads the block and item JSON definitions, fills Java source templates
 * and writes them into a cloned Maven project. It then builds that project and loads each
 * generated class from the built jar to register it. Each stage depends on the previous one, so
 * the order inside onLoad must be kept.
 */
package com.dorvitix.addonreader;

import cn.nukkit.block.Block;
import cn.nukkit.block.customblock.CustomBlock;
import cn.nukkit.item.Item;
import cn.nukkit.item.customitem.CustomItem;
import cn.nukkit.plugin.PluginBase;
import cn.nukkit.utils.Config;

import com.dorvitix.addonreader.packs.BehaviorPack;
import com.dorvitix.addonreader.packs.IssuedPack;
import com.dorvitix.addonreader.packs.Pack;
import com.dorvitix.addonreader.packs.ResourcePack;
import com.dorvitix.addonreader.utils.MavenInstaller;
import com.dorvitix.addonreader.utils.ZipUtility;
import com.dorvitix.addonreader.utils.loot_table.Entry;
import com.dorvitix.addonreader.utils.loot_table.Pool;
import com.dorvitix.addonreader.utils.loot_table.PoolWrapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class Plugin extends PluginBase {
    /**
     * Suffix that extractFromAddonsFolder uses to pick archives out of the addons folder; other
     * files there are ignored.
     */
    private static final String MCADDON_EXTENSION = ".mcaddon";
    /**
     * Set at the start of onLoad. Generated food classes call getInstance to pair this plugin with
     * their Food object.
     */
    private static Plugin instance;
    /**
     * Appended by preparePack once for each temp entry, including IssuedPack results, which carry
     * only an error. onLoad later keeps only the BehaviorPack instances. getPacks hands out this
     * same list object.
     */
    private static final List<Pack> packs = new ArrayList<>();
    /**
     * Display names keyed as "tile.<identifier>.name" for blocks and "item.<identifier>.name" for
     * items; when a key is absent, the text after the identifier's colon is used instead. getTexts
     * hands out this same map.
     */
    private static final Map<String, String> texts = new HashMap<>();

    @Override
    public void onLoad() {
        // Assigned before anything else so getInstance already works for code reached during the
        // rest of the load.
        instance = this;
        // Writes the bundled default config when none exists, so getConfig below can read
        // custom-resources-repository.
        saveDefaultConfig();

        getLogger().info(getServer().getDataPath() + " is the server data path");
        // Extraction target; unzip writes into temp under the parent of the addons folder, which
        // is this same data path.
        File tempDir = new File(getServer().getDataPath(), "temp/");
        tempDir.mkdirs();

        // Resource packs end up here, as a moved folder plus a zip built from it in preparePack.
        File resourcesDir = new File(getServer().getDataPath(), "resource_packs/");
        resourcesDir.mkdirs();

        // Behavior packs are moved here; block and item definitions are later read from the moved
        // location.
        File behaviorDir = new File(getServer().getDataPath(), "behaviors/");
        behaviorDir.mkdirs();

        print("****** Installing Maven ******");
        try {
            // Maven is needed later to compile the generated sources, so it is installed when
            // verify reports it missing.
            if (!MavenInstaller.verify()) {
                MavenInstaller.installMaven();
            } else {
                print("Maven is already installed");
            }
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
            // A failed check is treated the same as a missing installation.
            MavenInstaller.installMaven();
        }

        print("****** Cloning CustomResources ******");
        try {
            new File(getDataFolder() + "/CustomResources/").mkdirs();
            // Clones the configured repository, which must be a Maven project, into
            // CustomResources; git has to be on the PATH. If a clone already exists there, git
            // exits non-zero, that is only reported, and the existing checkout is reused.
            ProcessBuilder processBuilder = new ProcessBuilder("git", "clone", getConfig().getString("custom-resources-repository"), getDataFolder() + "/CustomResources/");
            Process process = processBuilder.start();
            // Blocks the load until git finishes, so the target folder is populated before sources
            // are written into it.
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                print("Cloned CustomResources successfully");
            } else {
                print("Cloning CustomResources failed. Exit code: " + exitCode);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        print("****** Extract .mcaddon files from ./addons folder ******");
        try {
            // An extraction error is printed and loading goes on with whatever temp already holds.
            extractFromAddonsFolder();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // listFiles returns null when temp is not a readable directory; in that case no pack is
        // prepared. Every top-level file or folder in temp is treated as one pack.
        File[] tempFiles = tempDir.listFiles();
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                preparePack(tempFile, resourcesDir, behaviorDir);
            }
        }

        // Simple class names gathered so that, after the build, each one can be loaded from the
        // jar. A name is added before its source is written, so a definition that fails later
        // still appears here and its load fails with ClassNotFoundException, which is printed.
        List<String> blockClasses = new ArrayList<>();
        List<String> itemClasses = new ArrayList<>();

        // Only behavior packs carry block and item definitions; resource packs and issued packs
        // are skipped here.
        for (Pack pack : packs.stream().filter(pack -> pack instanceof BehaviorPack).collect(Collectors.toList())) {
            print("****** Registering blocks ******");

            // Reads every .json file under <pack>/blocks as a Config; dotted keys walk nested JSON
            // objects. When the folder is absent, listFiles gives null and the empty array makes
            // this pack register no blocks.
            for (Config blockConfig : Arrays.stream(Objects.requireNonNullElse(new File(pack.getReferring() + "/blocks/").listFiles((dir, name) -> name.endsWith(".json")), new File[0])).map(it -> new Config(it, Config.JSON)).collect(Collectors.toList())) {
                print("Registering block " + blockConfig.getString("minecraft:block.description.identifier"));

                try {
                    // The colon becomes an underscore, e.g. "demo:ruby_ore" gives "demo_ruby_ore".
                    // Names that are not legal Java identifiers, such as ones containing '-',
                    // throw, and the block is skipped by the catch below.
                    String classname = javaIdentifier(blockConfig.getString("minecraft:block.description.identifier").replace(":", "_"));
                    blockClasses.add(classname);
                    // Without a texts entry, "demo:ruby_ore" is shown as "ruby_ore". An identifier
                    // with no colon makes split(":")[1] throw, which skips the block.
                    String name = texts.containsKey("tile." + blockConfig.getString("minecraft:block.description.identifier") + ".name") ? texts.get("tile." + blockConfig.getString("minecraft:block.description.identifier") + ".name") : blockConfig.getString("minecraft:block.description.identifier").split(":")[1];

                    // Absent components default to 0, and destroy_time defaults to 3.
                    // String.valueOf renders doubles as literals like "0.0" or "3.0", which
                    // compile as-is in the template.
                    String friction = String.valueOf(blockConfig.getDouble("minecraft:block.components.minecraft:friction", 0));
                    String resistance = String.valueOf(blockConfig.getDouble("minecraft:block.components.minecraft:explosion_resistance", 0));
                    String lightfilter = String.valueOf(blockConfig.getInt("minecraft:block.components.minecraft:light_dampening", 0));
                    String lightlevel = String.valueOf(blockConfig.getInt("minecraft:block.components.minecraft:light_emission", 0));
                    String hardness = String.valueOf(blockConfig.getDouble("minecraft:block.components.minecraft:destroy_time", 3));
                    String identifier = blockConfig.getString("minecraft:block.description.identifier");

                    // Template for one block class; each %name% placeholder is replaced below. The
                    // generated getDrops rolls every pool pool.rolls times and picks one entry by
                    // weight: with weights 3 and 1 the total is 4, the random value is 0..3, and
                    // 0..2 select the first entry while 3 selects the second. Math.max(1, …) keeps
                    // nextInt from receiving 0 when a pool has no weight.
                    String classContent = "package com.dorvitix.addonreader.custom_blocks;\n" +
                            "\n" +
                            "import cn.nukkit.block.Block;\n" +
                            "import cn.nukkit.block.customblock.CustomBlock;\n" +
                            "import cn.nukkit.block.customblock.CustomBlockDefinition;\n" +
                            "import cn.nukkit.block.customblock.data.BlockCreativeCategory;\n" +
                            "import cn.nukkit.block.customblock.data.Materials;\n" +
                            "import cn.nukkit.item.Item;\n" +
                            "import java.util.ArrayList;\n" +
                            "import java.util.List;\n" +
                            "import java.util.Map;\n" +
                            "import java.util.Random;\n" +
                            "import com.dorvitix.addonreader.resources.LootTable;\n" +
                            "import com.dorvitix.addonreader.resources.Pool;\n" +
                            "import org.jetbrains.annotations.NotNull;\n" +
                            "\n" +
                            "\n" +
                            "public class %classname% extends Block implements CustomBlock {\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int getId() {\n" +
                            "        return CustomBlock.super.getId();\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public String getName() {\n" +
                            "        return \"%name%\";\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public double getFrictionFactor() {\n" +
                            "        return %friction%;\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public double getResistance() {\n" +
                            "        return %resistance%;\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int getLightFilter() {\n" +
                            "        return %lightfilter%;\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int getLightLevel() {\n" +
                            "        return %lightlevel%;\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public double getHardness() {\n" +
                            "        return %hardness%;\n" +
                            "    }\n" +
                            "\n" +
                            "    @NotNull\n" +
                            "    @Override\n" +
                            "    public String getNamespaceId() {\n" +
                            "        return \"%identifier%\";\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public CustomBlockDefinition getDefinition() {\n" +
                            "        return CustomBlockDefinition\n" +
                            "                .builder(\n" +
                            "                        this,\n" +
                            "                        Materials.builder()\n" +
                            "%any%%down%%up%%north%%east%%south%%west%" +
                            "                        ,\n" +
                            "                        BlockCreativeCategory.CONSTRUCTION\n" +
                            "                )\n" +
                            "                .build();\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public Item[] getDrops(Item item) {\n" +
                            "        LootTable lootTable = new LootTable();\n" +
                            "        %loot%\n" +
                            "\n" +
                            "        List<Item> drops = new ArrayList<>();\n" +
                            "        for (Pool pool : lootTable.pools) {\n" +
                            "            for (int i = 0; i < pool.rolls; i++) {\n" +
                            "                int currentWeight = 0;\n" +
                            "                int randomWeight = new Random().nextInt(Math.max(1, pool.getTotalWeight()));\n" +
                            "                for (Map.Entry<String, Integer> entry : pool.entries.entrySet()) {\n" +
                            "                    int weight = entry.getValue();\n" +
                            "                    currentWeight += weight;\n" +
                            "\n" +
                            "                    if (currentWeight > randomWeight) {\n" +
                            "                        drops.add(Item.fromString(entry.getKey()));\n" +
                            "                        break;\n" +
                            "                    }\n" +
                            "                }\n" +
                            "            }\n" +
                            "        }\n" +
                            "        return drops.toArray(new Item[0]);\n" +
                            "    }\n" +
                            "}";


                    // Numbers go in raw, while text goes through javaString. Because escaped text
                    // contains no '%', a value cannot create a placeholder that a later replace in
                    // the chain would rewrite.
                    classContent = classContent.replace("%classname%", classname).replace("%name%", javaString(name)).replace("%friction%", friction).replace("%resistance%", resistance).replace("%lightfilter%", lightfilter).replace("%lightlevel%", lightlevel).replace("%hardness%", hardness).replace("%identifier%", javaString(identifier));

                    getLogger().info("§aLoading loot table for " + blockConfig.getString("minecraft:block.description.identifier"));
                    // The loot path is resolved against the pack root. When the component is
                    // absent or does not name a regular file, isFile is false and the fallback
                    // drop below is used.
                    final File lootTableFile = new File(pack.getReferring(), blockConfig.getString("minecraft:block.components.minecraft:loot"));
                    getLogger().info("§aLoot table file: " + lootTableFile.getPath());
                    getLogger().info(lootTableFile.isFile() ? "§aLoot table file exists" : "§cLoot table file doesn't exist");

                    if (lootTableFile.isFile()) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

                        // A parse error throws before any source is written, so the catch below
                        // skips the block.
                        PoolWrapper poolWrapper = mapper.readValue(lootTableFile, PoolWrapper.class);
                        List<Pool> pools = poolWrapper.getPools();
                        String poolCode = "";

                        for (Pool pool : pools) {
                            String rolls = "1";

                            // Equal bounds give a fixed count, e.g. min 2, max 2 gives "2". A
                            // range of 1..3 gives an expression re-evaluated on every getDrops
                            // call: Math.random()*(3-1+1)+1 lies in [1,4), and the cast yields 1,
                            // 2 or 3.
                            if (pool.getRolls().getMin() == pool.getRolls().getMax()) {
                                rolls = String.valueOf(pool.getRolls().getMin());
                            } else {
                                String min = String.valueOf(pool.getRolls().getMin());
                                String max = String.valueOf(pool.getRolls().getMax());
                                rolls = "(int) (Math.random() * (" + max + " - " + min + " + 1) + " + min + ")";
                            }

                            // Emits one Pool per loot pool, with Map.of alternating item name and
                            // weight.
                            poolCode += "lootTable.pools.add(new Pool(" + rolls + ", Map.of(";

                            for (Entry entry : pool.getEntries()) {
                                // Only "item" entries become drops; other entry types are dropped.
                                // Repeating an item name within one pool makes Map.of throw in the
                                // generated code when drops are computed.
                                if (entry.getType().equals("item")) {
                                    String item = entry.getName();
                                    int weight = entry.getWeight();
                                    poolCode += "\"" + javaString(item) + "\", " + weight + ", ";
                                }
                            }

                            // Removes the ", " left after the last entry. A pool with no item
                            // entries ends in "Map.of(" instead, and becomes an empty map.
                            if (poolCode.endsWith(", ")) {
                                poolCode = poolCode.substring(0, poolCode.length() - 2);
                            }

                            // Closes Map.of, the Pool constructor and the add call, in that order.
                            poolCode += ")));";
                        }

                        classContent = classContent.replace("%loot%", poolCode);
                    } else {
                        // Without a loot table the block drops one of itself, with weight 1.
                        classContent = classContent.replace("%loot%", "lootTable.pools.add(new Pool(1, Map.of(\"" + javaString(identifier) + "\", 1)));");
                    }

                    // A missing texture comes back from Config.getString as the text "null"
                    String any = blockConfig.getString("minecraft:block.components.minecraft:material_instances.*.texture", null);
                    String up = blockConfig.getString("minecraft:block.components.minecraft:material_instances.up.texture", null);
                    String down = blockConfig.getString("minecraft:block.components.minecraft:material_instances.down.texture", null);
                    String north = blockConfig.getString("minecraft:block.components.minecraft:material_instances.north.texture", null);
                    String south = blockConfig.getString("minecraft:block.components.minecraft:material_instances.south.texture", null);
                    String east = blockConfig.getString("minecraft:block.components.minecraft:material_instances.east.texture", null);
                    String west = blockConfig.getString("minecraft:block.components.minecraft:material_instances.west.texture", null);

                    // Each face that has a texture adds one builder call line between
                    // Materials.builder() and the closing comma. Faces without a texture add
                    // nothing.
                    classContent = classContent.replace("%any%", Objects.equals(any, "null") ? "" : "                                .any(Materials.RenderMethod.OPAQUE, \"" + javaString(any) + "\")\n")
                            .replace("%up%", Objects.equals(up, "null") ? "" : "                                .up(Materials.RenderMethod.OPAQUE, \"" + javaString(up) + "\")\n")
                            .replace("%down%", Objects.equals(down, "null") ? "" : "                                .down(Materials.RenderMethod.OPAQUE, \"" + javaString(down) + "\")\n")
                            .replace("%north%", Objects.equals(north, "null") ? "" : "                                .north(Materials.RenderMethod.OPAQUE, \"" + javaString(north) + "\")\n")
                            .replace("%south%", Objects.equals(south, "null") ? "" : "                                .south(Materials.RenderMethod.OPAQUE, \"" + javaString(south) + "\")\n")
                            .replace("%east%", Objects.equals(east, "null") ? "" : "                                .east(Materials.RenderMethod.OPAQUE, \"" + javaString(east) + "\")\n")
                            .replace("%west%", Objects.equals(west, "null") ? "" : "                                .west(Materials.RenderMethod.OPAQUE, \"" + javaString(west) + "\")\n");

                    // Writing into the Maven project's source tree lets mvn package compile the
                    // block. The file is overwritten on every load.
                    String directory = getDataFolder() + "/CustomResources/src/main/java/com/dorvitix/addonreader/custom_blocks/";
                    String fileName = classname + ".java";
                    new File(directory).mkdirs();

                    FileWriter writer = new FileWriter(directory + fileName);
                    writer.write(classContent);
                    writer.close();

                } catch (AssertionError | Exception e) {
                    print("Failed to register block " + blockConfig.getString("minecraft:block.description.identifier"));

                    e.printStackTrace();
                }
            }

            print("****** Registering items ******");

            // A pack without an items folder moves on to the next pack; its blocks are already
            // written.
            if (!new File(pack.getReferring() + "/items/").exists()) {
                continue;
            }

            for (Config itemConfig : Arrays.stream(Objects.requireNonNull(new File(pack.getReferring() + "/items/").listFiles((dir, name) -> name.endsWith(".json")))).map(it -> new Config(it, Config.JSON)).collect(Collectors.toList())) {
                print("Registering item " + itemConfig.getString("minecraft:item.description.identifier"));
                try {
                    // Whether the food component is present decides the base class, the builder
                    // method and whether a companion food class is generated.
                    boolean isFood = itemConfig.get("minecraft:item.components.minecraft:food", null) != null;

                    getLogger().info(isFood ? "§aItem is food" : "§cItem is not food");

                    // Same naming rule as for blocks, so "demo:ruby" becomes class demo_ruby.
                    String classname = javaIdentifier(itemConfig.getString("minecraft:item.description.identifier").replace(":", "_"));
                    itemClasses.add(classname);
                    String identifier = itemConfig.getString("minecraft:item.description.identifier");
                    String extension = isFood ? "ItemCustomEdible" : "ItemCustom";
                    String name = texts.containsKey("item." + identifier  + ".name") ? texts.get("item." + identifier + ".name") : identifier.split(":")[1];
                    String stacksize = String.valueOf(itemConfig.getInt("minecraft:item.components.minecraft:max_stack_size", 64));
                    // The texture name is the part after the colon, e.g. "ruby" for "demo:ruby".
                    String texture = identifier.split(":")[1];

                    String handequipped = String.valueOf(itemConfig.getBoolean("minecraft:item.components.minecraft:hand_equipped", false));
                    String foil = String.valueOf(itemConfig.getBoolean("minecraft:item.components.minecraft:foil", false));
                    // max_damage defaults to 0. In that case the getMaxDurability override is left
                    // out (see below), and the base class value applies.
                    String durability = String.valueOf(itemConfig.getInt("minecraft:item.components.minecraft:max_damage", 0));
                    String durabilityMethod = "    @Override\n" +
                            "    public int getMaxDurability() {\n" +
                            "        return %durability%;\n" +
                            "    }";

                    durabilityMethod = durability.equals("0") ? "" : durabilityMethod.replace("%durability%", durability);

                    // Companion class in custom_foods, e.g. demo_ruby_food, referenced by the
                    // item's import and getFood.
                    String foodclass = classname + "_food";
                    // saturation_modifier defaults to "good" and nutrition defaults to 4 when the
                    // food component omits them.
                    String saturation = itemConfig.getString("minecraft:item.components.minecraft:food.saturation_modifier", "good");
                    String nutrition = String.valueOf(itemConfig.getInt("minecraft:item.components.minecraft:food.nutrition", 4));

                    // Returns the plugin instance paired with a fresh food object. Plugin here is
                    // the Nukkit interface imported by the generated item class.
                    String foodmethod = "    @Override\n" +
                            "    public Map.Entry<Plugin, Food> getFood() {\n" +
                            "        return Map.entry(com.dorvitix.addonreader.Plugin.getInstance(), new %foodclass%());\n" +
                            "    }\n";

                    foodmethod = foodmethod.replace("%foodclass%", foodclass);

                    String foodImport = "import com.dorvitix.addonreader.custom_foods." + foodclass + ";\n";

                    String classContent = "package com.dorvitix.addonreader.custom_items;\n" +
                            "\n" +
                            "import cn.nukkit.item.customitem.CustomItemDefinition;\n" +
                            "import cn.nukkit.item.customitem.ItemCustom;\n" +
                            "import cn.nukkit.item.customitem.ItemCustomEdible;\n" +
                            "import cn.nukkit.item.customitem.data.ItemCreativeCategory;\n" +
                            "import cn.nukkit.item.food.Food;\n" +
                            "import cn.nukkit.plugin.Plugin;\n" +
                            "%foodimport%\n" +
                            "import java.util.Map;\n" +
                            "\n" +
                            "public class %classname% extends %extension% {\n" +
                            "    public %classname%() {\n" +
                            "        super(\"%identifier%\", \"%name%\", \"%texture%\");\n" +
                            "    }\n" +
                            "\n" +
                            "    public CustomItemDefinition getDefinition() {\n" +
                            "        return CustomItemDefinition\n" +
                            "                .%builder%(this, ItemCreativeCategory.ITEMS)\n" +
                            "                .handEquipped(%handequipped%)\n" +
                            "                .foil(%foil%)\n" +
                            "                .build();\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int getMaxStackSize() {\n" +
                            "        return %stacksize%;\n" +
                            "    }\n" +
                            "\n" +
                            "%durabilitymethod%\n" +
                            "%foodmethod%" +
                            "}\n";

                    // Both occurrences of %classname%, the class header and the constructor, are
                    // replaced. Food items use edibleBuilder and others use simpleBuilder.
                    classContent = classContent.replace("%identifier%", javaString(identifier)).replaceAll("%classname%", classname).replace("%extension%", extension).replace("%builder%", isFood ? "edibleBuilder" : "simpleBuilder").replace("%name%", javaString(name)).replace("%texture%", javaString(texture)).replace("%handequipped%", handequipped).replace("%foil%", foil).replace("%stacksize%", stacksize).replace("%durabilitymethod%", durabilityMethod);

                    if (isFood) {
                        // The food import and getFood override are only filled in for food items.
                        // The item then only compiles together with its food class, which is
                        // written next.
                        classContent = classContent.replace("%foodimport%", foodImport).replace("%foodmethod%", foodmethod);

                        // The generated switch turns the saturation name into a value: "normal"
                        // gives 1.2f*4 = 4.8, "good" gives 6.4, and any unlisted name gives 1.0.
                        String foodClassContent = "package com.dorvitix.addonreader.custom_foods;\n" +
                                "\n" +
                                "import cn.nukkit.Player;\n" +
                                "import cn.nukkit.item.food.Food;\n" +
                                "import cn.nukkit.potion.Effect;\n" +
                                "\n" +
                                "public class %foodclass% extends Food {\n" +
                                "    @Override\n" +
                                "    public int getRestoreFood() {\n" +
                                "        return %nutrition%;\n" +
                                "    }\n" +
                                "\n" +
                                "    @Override\n" +
                                "    public float getRestoreSaturation() {\n" +
                                "        String saturation = \"%saturation%\";\n" +
                                "        return switch (saturation) {\n" +
                                "            case \"poor\" -> 0.2f * 4;\n" +
                                "            case \"low\" -> 0.6f * 4;\n" +
                                "            case \"normal\" -> 1.2f * 4;\n" +
                                "            case \"high\", \"good\" -> 1.6f * 4;\n" +
                                "            case \"max\", \"supernatural\" -> 2.4f * 4;\n" +
                                "            default -> 1.0f;\n" +
                                "        };\n" +
                                "    }\n" +
                                "}";

                        foodClassContent = foodClassContent.replace("%foodclass%", foodclass).replace("%saturation%", javaString(saturation)).replace("%nutrition%", nutrition);

                        String directory = getDataFolder() + "/CustomResources/src/main/java/com/dorvitix/addonreader/custom_foods/";
                        String fileName = foodclass + ".java";
                        new File(directory).mkdirs();

                        FileWriter writer = new FileWriter(directory + fileName);
                        writer.write(foodClassContent);
                        writer.close();

                    } else {
                        // Non-food items get empty text for both placeholders, so no unused import
                        // or override appears.
                        classContent = classContent.replace("%foodimport%", "").replace("%foodmethod%", "");
                    }

                    // Item sources go to custom_items, the package the loading loop below looks
                    // in.
                    String directory = getDataFolder() + "/CustomResources/src/main/java/com/dorvitix/addonreader/custom_items/";
                    String fileName = classname + ".java";
                    new File(directory).mkdirs();

                    FileWriter writer = new FileWriter(directory + fileName);
                    writer.write(classContent);
                    writer.close();

                } catch (AssertionError | Exception e) {
                    // The item is skipped and the remaining items and packs continue.
                    print("Failed to register item " + itemConfig.getString("minecraft:item.description.identifier"));

                    e.printStackTrace();
                }
            }
        }

        print("****** Compiling custom resources ******");

        // Runs the mvn launcher from the plugin data folder's maven/bin with the package goal,
        // inside the cloned project.
        ProcessBuilder processBuilder = new ProcessBuilder(getDataFolder().getAbsolutePath() + "/maven/bin/mvn", "package");
        try {
            processBuilder.directory(new File(getDataFolder() + "/CustomResources/"));
            Process process = processBuilder.start();

            // Reads the build's standard output line by line and echoes it. The loop ends when
            // Maven closes its output, before waitFor collects the exit code.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder buildOutput = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                print(line);
                buildOutput.append(line).append("\n");
            }

            int exitCode = process.waitFor();
            // Exit code 0 means mvn package succeeded; on any other code the loading loops below
            // still run.
            if (exitCode == 0) {
                getLogger().info("§aBuilt resources successfully!");
            } else {
                getLogger().error("§cCouldn't build resources! Exit code: " + exitCode);

                InputStream inputStream = process.getInputStream();
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(inputStream));
                String errorLine;
                while ((errorLine = errorReader.readLine()) != null) {
                    System.out.println(errorLine);
                }
            }

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        // Each block class is loaded from the jar the build is expected to produce. The plugin's
        // class loader is the parent, so generated code can resolve Nukkit and plugin types such
        // as LootTable and Plugin.
        for (String className : blockClasses) {
            try {
                URLClassLoader classLoader = new URLClassLoader(new URL[]{new File(getDataFolder() + "/CustomResources/target/CustomResources.jar").toURI().toURL()}, getClass().getClassLoader());
                Class<? extends CustomBlock> customBlockClass = classLoader.loadClass("com.dorvitix.addonreader.custom_blocks." + className).asSubclass(CustomBlock.class);
                // Registers the loaded class with Nukkit; assertOK signals a failed registration.
                Block.registerCustomBlock(Collections.singletonList(customBlockClass)).assertOK();
            } catch (MalformedURLException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Same as for blocks, but classes come from custom_items and are registered as custom
        // items.
        for (String className : itemClasses) {
            try {
                URLClassLoader classLoader = new URLClassLoader(new URL[]{new File(getDataFolder() + "/CustomResources/target/CustomResources.jar").toURI().toURL()}, getClass().getClassLoader());
                Class<? extends CustomItem> customItemClass = classLoader.loadClass("com.dorvitix.addonreader.custom_items." + className).asSubclass(CustomItem.class);
                Item.registerCustomItem(customItemClass).assertOK();
            } catch (MalformedURLException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        getLogger().info("§aThe NukkitAddonReader has been loaded successfully.");
        // Registration happens once during load; new or changed packs are picked up on the next
        // load.
        getLogger().warning("§cPlease restart the server to load new or updated packs.");
    }

    /**
     * Classifies one extracted entry and moves it into its type folder, keeping its UUID. If
     * renameTo fails, the pack keeps pointing at its temp location. Resource packs are also
     * zipped. Issued packs only print their error. Every result, issued or not, is added to packs.
     */
    private void preparePack(File file, File resourcesDir, File behaviorDir) {
        Pack pack = new Pack(file).getPackType();
        if (pack instanceof BehaviorPack behaviorPack) {
            print("Moving " + pack.getReferring().getName() + " to " + behaviorDir.getPath());
            File moved = new File(behaviorDir, file.getName());
            pack = new BehaviorPack(file.renameTo(moved) ? moved : file, behaviorPack.getUuid());
        } else if (pack instanceof ResourcePack resourcePack) {
            print("Moving " + pack.getReferring().getName() + " to " + resourcesDir.getPath());
            File moved = new File(resourcesDir, file.getName());
            pack = new ResourcePack(file.renameTo(moved) ? moved : file, resourcePack.getUuid());
            try {
                // The zip is built from wherever the pack now lives, moved or not.
                ZipUtility.createZip(pack.getReferring(), "resource_packs/" + file.getName() + ".zip");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (pack instanceof IssuedPack issuedPack) {
            print(issuedPack.getError());
        }
        packs.add(pack);
    }

    /**
     * Writes straight to standard output rather than through the plugin logger.
     */
    public static void print(Object obj) {
        System.out.println(obj);
    }

    /**
     * Makes text fit inside a double-quoted literal of generated source. Backslash and quote get a
     * backslash prefix. Control characters, DEL and '%' become three-digit octal escapes: newline
     * (10) becomes \012 and '%' (37) becomes \045. Escaping '%' keeps inserted text from matching
     * a later template placeholder. Characters above DEL pass through, and a null value throws.
     */
    private static String javaString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '"') {
                sb.append('\\').append(c);
            } else if (c == '%' || c < 0x20 || c == 0x7f) {
                sb.append(String.format("\\%03o", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the value unchanged when every character may appear in a Java identifier and the
     * first may start one. Otherwise it throws IllegalArgumentException: "demo_ruby" passes,
     * "1x_ruby" fails at the start and "my-pack_ruby" fails at '-'.
     */
    private static String javaIdentifier(String value) {
        if (value == null || value.isEmpty() || !Character.isJavaIdentifierStart(value.charAt(0))) {
            throw new IllegalArgumentException("Invalid class name: " + value);
        }
        for (char c : value.toCharArray()) {
            if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                throw new IllegalArgumentException("Invalid class name: " + value);
            }
        }
        return value;
    }

    /**
     * If the addons folder is missing, it is only created and nothing is extracted. Otherwise each
     * .mcaddon directly inside it is unzipped into temp.
     */
    public void extractFromAddonsFolder() throws IOException {
        final Path addonsPath = new File(getServer().getDataPath() + "/addons").toPath();

        if (!addonsPath.toFile().exists()) {
            addonsPath.toFile().mkdirs();
        } else {
            final DirectoryStream<Path> ds = Files.newDirectoryStream(addonsPath, p -> p.getFileName().toString().endsWith(MCADDON_EXTENSION));

            for (Path child : ds) {
                print("Extract Addons for " + child);
                print("--------------------");
                unzip(child);

                print("--------------------");
            }
        }
    }

    /**
     * For <data>/addons/x.mcaddon the destination is <data>/temp. Entry paths are kept, and
     * existing files are overwritten by newOutputStream's default truncate.
     */
    public static void unzip(Path path) throws IOException {
        final Path destFolderPath = Paths.get(new File(path.getParent().getParent().toString(), "temp/").toString());

        try (ZipFile zipFile = new ZipFile(path.toFile(), ZipFile.OPEN_READ)) {

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                print(entry.getName());

                // normalize collapses ".." segments, so the check below compares the real target
                // location.
                Path entryPath = destFolderPath.resolve(entry.getName()).normalize();

                // Skip entries that would land outside the target folder
                if (!entryPath.startsWith(destFolderPath.normalize())) {
                    continue;
                }

                if (entry.isDirectory()) {

                    Files.createDirectories(entryPath);

                } else {
                    // Parent folders are created here because an archive may list files without
                    // separate directory entries.
                    Files.createDirectories(entryPath.getParent());

                    try (InputStream in = zipFile.getInputStream(entry); OutputStream out = Files.newOutputStream(entryPath)) {

                        IOUtils.copy(in, out);
                    }
                }
            }
        }
    }

    /**
     * Null until onLoad has started.
     */
    public static Plugin getInstance() {
        return instance;
    }

    /**
     * Returns the live list; changes made by callers are seen by this class.
     */
    public static List<Pack> getPacks() {
        return packs;
    }

    /**
     * Returns the live map that onLoad reads display names from.
     */
    public static Map<String, String> getTexts() {
        return texts;
    }
}
