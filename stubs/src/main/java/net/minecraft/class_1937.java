// Stand-in for the game's Level (blocks, game time, sounds); the game is not served here.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>("overworld");
    public static final class_5321<class_1937> field_25180 = new class_5321<>("the_nether");
    public static final class_5321<class_1937> field_25181 = new class_5321<>("the_end");
    protected final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected long gameTime;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public abstract boolean method_8608();

    public abstract List<? extends class_1657> method_18456();

    public MinecraftServer method_8503() {
        return null;
    }

    public long method_75260() {
        return gameTime;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * The flags are ignored and true is always returned, where the game uses the flags for updates
     * and returns false outside the world or when nothing changed.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26204() == class_2246.field_10124) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) return false;
        Main.print("block broken: " + state + " at " + pos + " in " + key);
        // Drops come from the block's drops list, not from loot tables as in the game, and no
        // break effect is played.
        if (drop) {
            for (class_1799 stack : state.method_26204().drops(state)) {
                new class_1542(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack);
            }
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        // Only prints: the except player, source, volume and pitch are ignored, where the game
        // sends the sound to players nearby.
        Main.print("sound " + sound.id() + " at " + new class_243(x, y, z) + " in " + key + (method_8608() ? " (client)" : ""));
    }

    /** Open sky and no lamps: full sky light, no block light. */
    public int method_8314(class_1944 layer, class_2338 pos) {
        return layer == class_1944.field_9284 ? 15 : 0;
    }
}
