package com.caltaro.holster;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.main.Main;

/**
 * Starts the mod once per test JVM through the stand-in client, in a new game directory, and plays
 * console lines as a player would type them.
 */
abstract class HostTest {

    static Path gameDir;
    /** What the start printed and logged. */
    static String startOutput;

    /** Writes the given files into the config folder, then loads the mod. */
    static void start(Map<String, String> configFiles) throws Exception {
        gameDir = Files.createTempDirectory("holster");
        System.setProperty("fml.gameDir", gameDir.toString());
        Files.createDirectories(gameDir.resolve("config"));
        for (var file : configFiles.entrySet()) Files.writeString(config(file.getKey()), file.getValue());
        startOutput = capture(Main::start);
    }

    static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) Main.handle(line);
        });
    }

    static Path config(String name) { return gameDir.resolve("config").resolve(name); }

    /** The offsets file, or "" when there is none. */
    static String offsetsFile() throws Exception {
        Path file = config("curiosholster_offsets.json");
        return Files.exists(file) ? Files.readString(file) : "";
    }

    private static String capture(Action action) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        // Echoed, so a failing test's report shows what the game printed.
        out.print(printed);
        return printed;
    }

    interface Action { void run() throws Exception; }
}
