/*
 * Edible custom item in the shape of ITEM_TEMPLATE, built with the edible builder in the items
 * category, stacking to 64 with durability 1000, and taking its food values from NARFood.
 */
package com.dorvitix.addonreader.tests.items;

import cn.nukkit.item.customitem.CustomItemDefinition;
import cn.nukkit.item.customitem.ItemCustomEdible;
import cn.nukkit.item.customitem.data.ItemCreativeCategory;
import cn.nukkit.item.food.Food;
import cn.nukkit.plugin.Plugin;

import com.dorvitix.addonreader.tests.foods.NARFood;

import java.util.Map;

public class NAREdible extends ItemCustomEdible {

    public NAREdible() {
        super("%identifier%", "%name%", "%texture%");
    }

    @Override
    public CustomItemDefinition getDefinition() {
        return CustomItemDefinition
                .edibleBuilder(this, ItemCreativeCategory.ITEMS)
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

    @Override
    public Map.Entry<Plugin, Food> getFood() {
        // The plugin class is fully qualified because the imported Plugin is Nukkit's interface; a
        // new NARFood is created on every call.
        return Map.entry(com.dorvitix.addonreader.Plugin.getInstance(), new NARFood());
    }
}
