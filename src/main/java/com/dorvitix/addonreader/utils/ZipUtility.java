package com.dorvitix.addonreader.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips folders, such as a resource pack for the server's resource_packs folder.
 */
public class ZipUtility {

    /**
     * Writes a zip of the folder's contents, so that its files stand at the zip's root.
     * @param folder: File.
     * @param zipPath: String.
     */
    public static void createZip(File folder, String zipPath) throws IOException {
        Path root = folder.toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).toList();
        }

        try (OutputStream out = Files.newOutputStream(Path.of(zipPath)); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
    }
}
