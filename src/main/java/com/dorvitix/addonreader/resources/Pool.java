package com.dorvitix.addonreader.resources;

import java.util.Map;

/**
 * A pool of a generated block's loot table: its rolls and the weight of each item.
 */
public class Pool {

    public int rolls;
    public Map<String, Integer> entries;

    public Pool(int rolls, Map<String, Integer> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public int getTotalWeight() {
        return entries.values().stream().mapToInt(Integer::intValue).sum();
    }
}
