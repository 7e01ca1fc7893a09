package com.dorvitix.addonreader.utils.loot_table;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of a Bedrock loot table: how often it rolls and its entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pool {

    private Rolls rolls = new Rolls(1);
    private List<Entry> entries = new ArrayList<>();

    public Rolls getRolls() {
        return rolls;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * The rolls of a pool: a number, or an object with min and max.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Rolls {

        private int min;
        private int max;

        public Rolls() {
        }

        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        public Rolls(int rolls) {
            this.min = rolls;
            this.max = rolls;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }
}
