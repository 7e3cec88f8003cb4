// Stand-in for the game's Minecraft client: the local client's tick (its view of the level, its player's motion) and one frame after each; the game is not served here.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_757 field_1773 = new class_757(this);
    private final class_1060 textureManager = new class_1060();
    private final class_9779 deltaTracker = new class_9779();
    /** The server's player that this client plays, while connected. */
    public class_3222 serverPlayer;
    public class_634 connection;
    public int lastFrameVertices;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_9779 method_61966() {
        return deltaTracker;
    }

    /** The game loop; the host drives ticks and frames itself. */
    public void method_1514() {
    }

    /**
     * Runs the task at once on the calling thread, where the game queues a task from another
     * thread to run later on its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void connect(class_3222 player) {
        serverPlayer = player;
        connection = new class_634(this);
        player.field_13987.client = connection;
        field_1687 = new class_638(player.level.method_27983());
        field_1724 = new class_746(field_1687, player.method_5667(), player.name);
        player.teleported = true;
    }

    public void disconnect() {
        if (connection == null) return;
        serverPlayer.field_13987.client = null;
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.handlers()) {
            listener.onPlayDisconnect(connection, this);
        }
        connection = null;
        serverPlayer = null;
        field_1687 = null;
        field_1724 = null;
    }

    /** Takes the server's view, moves the local player by its motion, runs the mod, then reports the position back. */
    public void tick() {
        if (connection == null) return;
        class_746 me = field_1724;
        class_3222 server = serverPlayer;
        if (field_1687.method_27983() != server.level.method_27983()) {
            field_1687 = new class_638(server.level.method_27983());
            me.level = field_1687;
        }
        me.tick();
        if (server.teleported) {
            me.method_5859(server.x, server.y, server.z);
            me.velocity = server.velocity;
            server.teleported = false;
        }
        field_1687.players.clear();
        field_1687.players.add(me);
        for (class_3222 other : server.method_51469().players) {
            if (other == server) continue;
            class_1657 seen = new class_1657(field_1687, other.method_5667(), other.name);
            seen.setPos(other.x, other.y, other.z);
            seen.field_6038 = other.field_6038;
            seen.field_5971 = other.field_5971;
            seen.field_5989 = other.field_5989;
            seen.pose = other.pose;
            seen.onGround = other.onGround;
            seen.field_6220 = other.field_6220;
            seen.field_6283 = other.field_6283;
            field_1687.players.add(seen);
        }
        me.method_5784(class_1313.field_6305, me.velocity);
        double friction = me.onGround ? 0.546 : 0.91;
        // In the air vertical speed only decays by 0.98 and gains no gravity, unlike the game,
        // which pulls an airborne player down each tick.
        me.velocity = new class_243(me.velocity.field_1352 * friction, me.onGround ? 0 : me.velocity.field_1351 * 0.98, me.velocity.field_1350 * friction);
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.handlers()) {
            listener.onEndTick(this);
        }
        // The position goes straight into the server player, where the game's client sends
        // movement packets for the server to check.
        server.setPos(me.x, me.y, me.z);
        server.velocity = me.velocity;
    }

    public void render() {
        if (connection == null) return;
        class_4597 buffers = new class_4597();
        WorldRenderEvents.Context context = new WorldRenderEvents.Context(new class_4587(), buffers);
        for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.handlers()) {
            listener.afterEntities(context);
        }
        lastFrameVertices = buffers.vertexCount();
    }
}
