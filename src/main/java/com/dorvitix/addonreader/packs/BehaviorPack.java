package com.dorvitix.addonreader.packs;

import java.io.File;
import java.util.UUID;

/**
 * Represents a Minecraft add-on behavior pack.
 */
public class BehaviorPack extends Pack {

    /**
     * Manifest header.uuid, parsed by Pack.getPackType before this constructor runs.
     */
    private final UUID uuid;

    /**
     * The constructor of BehaviorPack.
     * @param referring: File.
     * @param uuid: UUID.
     */
    public BehaviorPack(File referring, UUID uuid) {
        super(referring);

        this.uuid = uuid;

    }

    /**
     * Returns the uuid as given to the constructor; no file access happens here.
     */
    public UUID getUuid() {
        return uuid;
    }
}
