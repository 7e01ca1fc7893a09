package com.dorvitix.addonreader.resources;

import java.util.ArrayList;
import java.util.List;

/**
 * The loot table of a generated block, filled in its getDrops.
 */
public class LootTable {

    public List<Pool> pools = new ArrayList<>();
}
