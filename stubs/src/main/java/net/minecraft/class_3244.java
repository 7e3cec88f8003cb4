// Stand-in for the game's ServerGamePacketListenerImpl: a player's connection, printing what it sends; the game is not served here.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.Main;

public class class_3244 {
    public final class_3222 field_14140;
    /** The local client's end of this connection, when the player is the local client's. */
    public class_634 client;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void method_14364(class_2596 packet) {
        Main.print("packet to " + field_14140.name + ": " + packet);
    }

    public void sendPayload(class_2960 id, byte[] data) {
        Main.print("packet to " + field_14140.name + ": " + id + " (" + data.length + " bytes)");
        if (client != null) ClientPlayNetworking.handle(client, id, data);
    }
}
