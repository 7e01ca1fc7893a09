/*
 * Installs Maven into the plugin data folder. installMaven downloads the archive at the config's
 * maven-url and unpacks it with the system tar command through extractTarGzFile. It then renames
 * the unpacked folder to maven, deletes the archive and reports the result of verify, which runs
 * maven/bin/mvn -version. Failures are printed as stack traces, not thrown.
 */
package com.dorvitix.addonreader.utils;

import com.dorvitix.addonreader.Plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Installs Maven.
 */
public class MavenInstaller {

    public static void installMaven() {
        // Used only to name the saved archive and the folder expected after unpacking, so the
        // configured URL must give an archive that unpacks to apache-maven- plus this value, or
        // the move below throws.
        String mavenVersion = "3.8.5";
        String mavenUrl = Plugin.getInstance().getConfig().getString("maven-url");
        String targetDirectory = Plugin.getInstance().getDataFolder().getAbsolutePath();

        try {
            new File(targetDirectory).mkdirs();

            URL url = new URL(mavenUrl);
            InputStream inputStream = url.openStream();

            Path targetPath = Path.of(targetDirectory, "apache-maven-" + mavenVersion + "-bin.tar.gz");
            // REPLACE_EXISTING lets a rerun overwrite an archive left by an earlier attempt.
            Files.copy(inputStream, targetPath, StandardCopyOption.REPLACE_EXISTING);

            extractTarGzFile(targetPath, Path.of(targetDirectory));

            Path oldPath = Path.of(targetDirectory, "apache-maven-" + mavenVersion);
            Path newPath = Path.of(targetDirectory, "maven");

            // Throws if a maven folder already exists, which skips the archive deletion and
            // verification.
            Files.move(oldPath, newPath);

            Files.delete(targetPath);

            if (verify()) {
                Plugin.print("Maven has been installed successfully.");
            } else {
                Plugin.print("Maven has not been installed successfully.");
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void extractTarGzFile(Path tarGzFile, Path destinationDir) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder("tar", "-xzf", tarGzFile.toString(), "-C", destinationDir.toString());
        Process process = processBuilder.start();

        // Forward the error output of tar
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.err.println(line);
            }
        }

        try {
            int exitCode = process.waitFor();
            // A nonzero tar exit becomes an IOException that reaches installMaven's catch, so the
            // rename is skipped.
            if (exitCode != 0) {
                throw new IOException("Fehler beim Entpacken der Tar-GZ-Datei. Exit-Code: " + exitCode);
            }
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method returns normally, so installMaven
            // carries on as if extraction had finished.
            Thread.currentThread().interrupt();
        }
    }

    public static boolean verify() throws InterruptedException, IOException {
        // Checking the file first returns false for a missing install instead of letting exec
        // throw.
        if (!Path.of(Plugin.getInstance().getDataFolder().getAbsolutePath()).resolve("maven/bin/mvn").toFile().exists()) {
            return false;
        }

        String mvnCommand = Path.of(Plugin.getInstance().getDataFolder().getAbsolutePath()).resolve("maven/bin/mvn").toString();
        // The array form keeps the path as one argument even if the data folder path contains
        // spaces.
        Process process = Runtime.getRuntime().exec(new String[]{mvnCommand, "-version"});
        int exitCode = process.waitFor();

        return exitCode == 0;
    }
}
