// Stand-in for the game's MinecraftServer: the levels overworld, the_nether and the_end, saving into a world folder; the game is not served here.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final Path worldDir;
    public final Map<String, class_3218> levels = new LinkedHashMap<>();
    public final class_3324 playerList = new class_3324();
    public final class_1928 gameRules = new class_1928();
    public class_26 storage;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public void method_3735() {
        storage = new class_26(worldDir.resolve("data"));
        for (var key : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            levels.put(key.name, new class_3218(this, key));
        }
    }

    public class_3218 method_30002() {
        return levels.get("overworld");
    }

    public class_3324 method_3760() {
        return playerList;
    }

    /**
     * Runs the task at once on the calling thread, unlike the game's server, which queues a task
     * submitted from another thread and runs it later on the server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void start() {
        method_3735();
        for (ServerLifecycleEvents.ServerStarted listener : ServerLifecycleEvents.SERVER_STARTED.handlers()) {
            listener.onServerStarted(this);
        }
        Main.print("server started in " + worldDir);
    }

    /** One game tick: each level, then each living player. */
    public void tick() {
        levels.values().forEach(class_3218::tick);
        for (class_3222 player : new ArrayList<>(playerList.players)) {
            if (player.method_5805()) player.tick();
        }
    }

    public void stop() {
        for (ServerLifecycleEvents.ServerStopping listener : ServerLifecycleEvents.SERVER_STOPPING.handlers()) {
            listener.onServerStopping(this);
        }
        for (class_3222 player : new ArrayList<>(playerList.players)) {
            Main.leave(player.name);
        }
        storage.save();
        Main.print("server stopped, world saved");
    }
}
