/*
 * Resource pack carrying its manifest UUID; constructing one also loads the pack's
 * texts/en_US.lang entries into the shared map from Plugin.getTexts().
 */
package com.dorvitix.addonreader.packs;

import com.dorvitix.addonreader.Plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.List;
import java.util.UUID;

/**
 * Represents a Minecraft add-on resource pack.
 */
public class ResourcePack extends Pack {

    private final UUID uuid;

    /**
     * The constructor of ResourcePack.
     * @param referring:
     * @param uuid: UUID.
     */
    public ResourcePack(File referring, UUID uuid) {
        super(referring);
        this.uuid = uuid;

        File textsFile = new File(referring, "/texts/en_US.lang");

        if (textsFile.exists()) {
            try {
                List<String> lines = new BufferedReader(new FileReader(textsFile)).lines().toList();
                for (String line : lines) {
                    if (line.startsWith("#")) {
                        continue;
                    }

                    // Only lines that split into exactly two parts are kept: "a=b=c" gives three
                    // parts, and "a=" gives one because split drops trailing empty strings, so
                    // both are skipped.
                    String[] split = line.split("=");
                    if (split.length == 2) {
                        // A key already in the map, such as one loaded from an earlier pack, is
                        // overwritten.
                        Plugin.getTexts().put(split[0], split[1]);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public UUID getUuid() {
        return uuid;
    }
}
