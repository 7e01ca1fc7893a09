/*
 * Food restoring 10 points, in the shape of FOOD_TEMPLATE from Templates.
 */
package com.dorvitix.addonreader.tests.foods;

import cn.nukkit.item.food.Food;

public class NARFood extends Food {
    @Override
    public int getRestoreFood() {
        return 10;
    }

    @Override
    public float getRestoreSaturation() {
        String saturation = "%saturation%";
        // Each level is scaled by 4, so "low" gives 2.4; the literal placeholder matches no case
        // and returns 1.0.
        return switch (saturation) {
            case "poor" -> 0.2f * 4;
            case "low" -> 0.6f * 4;
            case "normal" -> 1.2f * 4;
            case "high", "good" -> 1.6f * 4;
            case "max", "supernatural" -> 2.4f * 4;
            default -> 1.0f;
        };
    }
}
