// Stand-in for FML's FMLPaths: the config folder under the game directory (-Dfml.gameDir, default "run").
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** Creates the folder when it is missing. */
    public Path get() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("fml.gameDir", "run"), "config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
