package com.dorvitix.addonreader.packs;

import java.io.File;

/**
 * Represents a Minecraft Bedrock add-on pack with issues.
 */
public class IssuedPack extends Pack {

    private String error;

    /**
     * The Issued Pack.
     * @param referring: File.
     */
    public IssuedPack(String error, File referring) {
        super(referring);

       this.error = error;

    }

    /**
     * Prefixes the pack path, e.g. "packs/x issues: Is not a directory.".
     */
    public String getError() {
        return getReferring().getPath()+" issues: "+error;
    }

}
