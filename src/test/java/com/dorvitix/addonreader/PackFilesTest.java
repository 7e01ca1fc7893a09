/*
 * Tests pack loading, addon unzipping and folder zipping against files built in a temporary
 * directory. getPackType is expected to pick ResourcePack or BehaviorPack from the manifest's
 * module type, or an IssuedPack with an error for bad input, while unzip and createZip are checked
 * by reading back what they write.
 */
package com.dorvitix.addonreader;

import com.dorvitix.addonreader.packs.BehaviorPack;
import com.dorvitix.addonreader.packs.IssuedPack;
import com.dorvitix.addonreader.packs.Pack;
import com.dorvitix.addonreader.packs.ResourcePack;
import com.dorvitix.addonreader.utils.ZipUtility;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class PackFilesTest {

    /**
     * JUnit gives each test a fresh directory here and removes it afterwards.
     */
    @TempDir
    Path dir;

    /**
     * Builds a pack folder whose manifest.json has a header uuid and a single module of the given
     * type, which the tests expect to decide the pack class.
     */
    private Path pack(String name, String moduleType) throws IOException {
        Path folder = Files.createDirectories(dir.resolve(name));
        Files.writeString(folder.resolve("manifest.json"), "{\"header\":{\"uuid\":\"6a3c2e3e-1d5b-4b7e-9a51-0f1f0c9d2a11\"},"
                + "\"modules\":[{\"type\":\"" + moduleType + "\"}]}");
        return folder;
    }

    @Test
    void packTypeFollowsManifest() throws IOException {
        Path resources = pack("rp", "resources");
        Files.createDirectories(resources.resolve("texts"));
        // The "##" line is expected to be skipped and the other line read as key=value.
        Files.writeString(resources.resolve("texts/en_US.lang"), "## comment=skipped\ntile.demo:ruby.name=Ruby Block\n");

        assertInstanceOf(ResourcePack.class, new Pack(resources.toFile()).getPackType());
        // Loading the pack is expected to fill the texts reached through the static
        // Plugin.getTexts.
        assertEquals("Ruby Block", Plugin.getTexts().get("tile.demo:ruby.name"));
        assertFalse(Plugin.getTexts().containsKey("## comment"));

        assertInstanceOf(BehaviorPack.class, new Pack(pack("bp", "data").toFile()).getPackType());

        // A plain file is expected to give an IssuedPack, and any other type would make the cast
        // throw.
        Pack file = new Pack(Files.writeString(dir.resolve("notes.txt"), "x").toFile()).getPackType();
        assertTrue(((IssuedPack) file).getError().endsWith("Is not a directory."));

        Pack noManifest = new Pack(Files.createDirectories(dir.resolve("empty")).toFile()).getPackType();
        assertTrue(((IssuedPack) noManifest).getError().endsWith("This pack doesn't have a manifest.json."));
    }

    @Test
    void unzipExtractsIntoTempAndSkipsEntriesOutsideIt() throws IOException {
        Path addon = Files.createDirectories(dir.resolve("addons")).resolve("demo.mcaddon");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(addon))) {
            for (String name : new String[]{"bp/manifest.json", "../escaped.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write("{}".getBytes());
                zip.closeEntry();
            }
        }

        // For dir/addons/demo.mcaddon the entries are expected under dir/temp, beside the addons
        // folder.
        Plugin.unzip(addon);

        assertEquals("{}", Files.readString(dir.resolve("temp/bp/manifest.json")));
        // "../escaped.txt" would resolve from dir/temp to dir/escaped.txt, outside it, so it must
        // be skipped.
        assertFalse(Files.exists(dir.resolve("escaped.txt")));
    }

    @Test
    void createZipPutsTheFolderContentsAtTheRoot() throws IOException {
        Path folder = pack("rp", "resources");
        Files.createDirectories(folder.resolve("textures"));
        Files.writeString(folder.resolve("textures/ruby.png"), "png");
        File zipFile = dir.resolve("rp.zip").toFile();

        ZipUtility.createZip(folder.toFile(), zipFile.getPath());

        try (ZipFile zip = new ZipFile(zipFile)) {
            // createZip adds only regular files, so manifest.json and textures/ruby.png make two
            // entries and the textures folder gets none.
            assertEquals(2, Collections.list(zip.entries()).size());
            assertNotNull(zip.getEntry("manifest.json"));
            assertNotNull(zip.getEntry("textures/ruby.png"));
        }
    }
}
