/*
 * Classifies a pack folder by reading its manifest.json. A plain Pack only wraps the folder.
 * getPackType builds a new ResourcePack, BehaviorPack or IssuedPack for the same folder, and the
 * first two carry the manifest's header UUID.
 */
package com.dorvitix.addonreader.packs;

import cn.nukkit.utils.Config;

import com.dorvitix.addonreader.Plugin;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

/**
 * Represents a Minecraft Bedrock add-on pack.
 */
public class Pack {

    private final File referring;

    /**
     * The Pack.
     * @param referring: File.
     */
    public Pack(File referring) {
        this.referring = referring;
    }

    /**
     * Gets the pack-type.
     * @return Pack.
     */
    public Pack getPackType() {
        // A path that doesn't exist also fails this check, so it becomes an IssuedPack too.
        if (!referring.isDirectory()) {
            return new IssuedPack("Is not a directory.", this.referring);
        }

        try {
            // listFiles returns null when the folder can't be listed, which requireNonNull turns
            // into a NullPointerException, and an empty result makes index 0 throw; both are
            // caught below.
            File manifest =
                    Objects.requireNonNull(referring.listFiles((dir, name) -> name.equals("manifest.json")))[0];

            // The modules value is checked as text, with resources tested before data, so a
            // manifest whose modules mention both yields a ResourcePack; a missing modules key
            // throws on toString and is caught.
            if (new Config(manifest, Config.JSON).get("modules").toString().contains("resources")) {

                Plugin.print("Resource pack found: "+referring.getPath());

                return new ResourcePack(
                        this.referring,
                        UUID.fromString(new Config(manifest, Config.JSON).getString("header.uuid"))
                );
            } else if (new Config(manifest, Config.JSON).get("modules").toString().contains("data")) {
                return new BehaviorPack(
                        this.referring,
                        UUID.fromString(new Config(manifest, Config.JSON).getString("header.uuid"))
                );
            }

            return new IssuedPack("This pack doesn't have a manifest.json.", this.referring);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return new IssuedPack("This pack doesn't have a manifest.json.", this.referring);
        }
    }

    public File getReferring() {
        return this.referring;
    }

}
