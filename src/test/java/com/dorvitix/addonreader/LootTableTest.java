/*
 * Checks that Jackson reads a commented Bedrock loot table through PoolWrapper into Pool and Entry
 * objects, covering both forms of rolls and a default weight.
 */
package com.dorvitix.addonreader;

import com.dorvitix.addonreader.utils.loot_table.Entry;
import com.dorvitix.addonreader.utils.loot_table.Pool;
import com.dorvitix.addonreader.utils.loot_table.PoolWrapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LootTableTest {

    @Test
    void readsRollsWeightsAndIgnoresOtherProperties() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The JSON text opens with a // comment, which Jackson rejects unless this feature is on.
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

        List<Pool> pools = mapper.readValue("""
                // a Bedrock loot table
                {"pools": [
                  {"rolls": 2, "conditions": [], "entries": [
                    {"type": "item", "name": "minecraft:diamond", "weight": 3, "functions": [{"function": "set_count"}]}]},
                  {"rolls": {"min": 1, "max": 4}, "tiers": {}, "entries": [{"type": "item", "name": "demo:ruby"}]}
                ]}
                """, PoolWrapper.class).getPools();

        // The number 2 goes to the delegating Rolls(int) constructor, which sets min and max
        // alike.
        assertEquals(2, pools.get(0).getRolls().getMin());
        assertEquals(2, pools.get(0).getRolls().getMax());
        Entry diamond = pools.get(0).getEntries().get(0);
        assertEquals("item", diamond.getType());
        assertEquals("minecraft:diamond", diamond.getName());
        assertEquals(3, diamond.getWeight());

        // The min/max object fills the two fields apart, and Pool's ignoreUnknown lets the "tiers"
        // key beside it pass.
        assertEquals(1, pools.get(1).getRolls().getMin());
        assertEquals(4, pools.get(1).getRolls().getMax());
        // An entry with no weight is expected to read as 1.
        assertEquals(1, pools.get(1).getEntries().get(0).getWeight());
    }
}
