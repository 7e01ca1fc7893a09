/*
 * Custom armor item in the shape of ITEM_TEMPLATE, listed in the items creative category as
 * hand-equipped with foil, stacking to 64 with a durability of 1000.
 */
package com.dorvitix.addonreader.tests.items;

import cn.nukkit.item.customitem.CustomItemDefinition;
import cn.nukkit.item.customitem.ItemCustomArmor;
import cn.nukkit.item.customitem.data.ItemCreativeCategory;

public class NARArmor extends ItemCustomArmor {
    public NARArmor() {
        // The arguments are identifier, name and texture, in that order, left as placeholder text.
        super("%identifier%", "%name%", "%texture%");
    }

    @Override
    public CustomItemDefinition getDefinition() {
        return CustomItemDefinition
                .armorBuilder(this, ItemCreativeCategory.ITEMS)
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
