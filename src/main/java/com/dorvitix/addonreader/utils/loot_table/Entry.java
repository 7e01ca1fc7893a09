/*
 * Holds one pool entry as Jackson reads it, its type, name and weight, skipping unknown JSON keys.
 */
package com.dorvitix.addonreader.utils.loot_table;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of a loot table pool.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entry {

    private String type;
    private String name;
    /**
     * Stays 1 when the entry gives no weight.
     */
    private int weight = 1;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }
}
