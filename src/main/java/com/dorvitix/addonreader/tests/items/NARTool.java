/*
 * Custom tool item in the shape of ITEM_TEMPLATE, built with the tool builder in the items
 * category as hand-equipped with foil, stacking to 64 with durability 1000.
 */
package com.dorvitix.addonreader.tests.items;

import cn.nukkit.item.customitem.CustomItemDefinition;
import cn.nukkit.item.customitem.ItemCustomTool;
import cn.nukkit.item.customitem.data.ItemCreativeCategory;

public class NARTool extends ItemCustomTool {
    public NARTool() {
        // The arguments are identifier, name and texture, in that order, left as placeholder text.
        super("%identifier%", "%name%", "%texture%");
    }

    @Override
    public CustomItemDefinition getDefinition() {
        return CustomItemDefinition
                .toolBuilder(this, ItemCreativeCategory.ITEMS)
                .handEquipped(true)
                .foil(true)
                .build();
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public int getMaxDurability() {
        return 1000;
    }
}
