// Stand-in for the Fabric API's ServerPlayNetworking, which is not served here: encodes with the registered codec and sends the bytes.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
        player.field_13987.sendPayload(id, buf.toByteArray());
    }
}
