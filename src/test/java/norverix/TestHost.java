package norverix;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_3222;
import net.minecraft.server.Main;

/**
 * Drives the stand-in host through the console's own calls, on a new world folder.
 */
final class TestHost {
    static Path world;
    private static int logStart;

    /** A new server on a new world folder, ticked once so rule changes of earlier tests are settled. */
    static void fresh() {
        try {
            // A new folder each time means no chains saved by an earlier test are loaded.
            world = Files.createTempDirectory("world");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Main.boot(world);
        Main.exec("tick");
        // This is taken after the settling tick, so log() leaves out boot output.
        logStart = Main.LOG.size();
    }

    static void run(String... lines) {
        for (String line : lines) Main.exec(line);
    }

    /** What the host printed since the last fresh world. */
    static List<String> log() {
        // This is a view of the host's log, so lines added later show up through it.
        return Main.LOG.subList(logStart, Main.LOG.size());
    }

    /** How many of the item the player holds, in all slots. */
    static int count(String name, String item) {
        class_1661 inventory = player(name).method_31548();
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Items are matched by name, so "dirt" counts every dirt stack.
            if (inventory.method_5438(i).getItem().name.equals(item)) count += inventory.method_5438(i).method_7947();
        }
        return count;
    }

    static class_3222 player(String name) {
        return Main.player(name);
    }

    /** alice (the local client's) and bob, linked with a chain. */
    static void linked() {
        // alice joins first and so is the local client.
        run("join alice", "join bob 2 64 0", "give alice chain", "use alice bob");
    }
}
