// Stand-in for the game's ServerPlayer; the game is not served here.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.Main;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public final class_3225 field_13974 = new class_3225();
    public boolean creative;
    /** Set when the server moves the player, so the client takes the server's position. */
    public boolean teleported;

    public class_3222(class_3218 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public class_3218 method_51469() {
        return (class_3218) level;
    }

    public void method_64398(class_2561 message) {
        Main.print("chat to " + name + ": " + message.getString());
    }

    public boolean method_68878() {
        return creative;
    }

    @Override
    public void method_5859(double x, double y, double z) {
        super.method_5859(x, y, z);
        teleported = true;
    }

    /**
     * Moves the same object between the levels' player lists and always returns true; flags and
     * resetCamera are ignored, and no packets tell the client of the move.
     */
    public boolean method_48105(class_3218 destination, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        class_3218 origin = method_51469();
        if (origin != destination) {
            origin.players.remove(this);
            destination.players.add(this);
            level = destination;
        }
        method_5859(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        if (origin != destination) {
            for (ServerEntityWorldChangeEvents.AfterPlayerChange listener : ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.handlers()) {
                listener.afterChangeWorld(this, origin, destination);
            }
        }
        return true;
    }

    /** Dies: what is left in the inventory drops, then the death event fires. */
    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        Main.print(name + " died (" + source.name() + ")");
        // Drops the whole inventory whatever the keep-inventory game rule says, where the game
        // keeps it when that rule is on.
        class_1661 inventory = method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            method_7328(inventory.method_5438(i), true);
        }
        inventory.method_5448();
        for (ServerLivingEntityEvents.AfterDeath listener : ServerLivingEntityEvents.AFTER_DEATH.handlers()) {
            listener.afterDeath(this, source);
        }
    }
}
