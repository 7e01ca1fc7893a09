/*
 * Holds a loot table read by Jackson, as the list of its pools.
 */
package com.dorvitix.addonreader.utils.loot_table;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bedrock loot table: its pools.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoolWrapper {

    /**
     * Starts empty, so a table with no pools key gives an empty list.
     */
    private List<Pool> pools = new ArrayList<>();

    public List<Pool> getPools() {
        return pools;
    }
}
