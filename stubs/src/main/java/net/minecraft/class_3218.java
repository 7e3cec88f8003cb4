// Stand-in for the game's ServerLevel; the game is not served here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public final List<class_3222> players = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_1928 method_64395() {
        return server.gameRules;
    }

    public class_26 method_17983() {
        return server.storage;
    }

    /**
     * Only fires the start-of-tick event and advances game time, where the game also ticks blocks
     * and entities and fires an end-of-tick event.
     */
    public void tick() {
        for (ServerTickEvents.StartWorldTick listener : ServerTickEvents.START_WORLD_TICK.handlers()) {
            listener.onStartTick(this);
        }
        gameTime++;
    }
}
