// Stand-in for the game's ThrownEnderpearl: its owner lands where it hits; the game is not served here.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

public class class_1684 extends class_1297 {
    private final class_1297 owner;

    public class_1684(class_1937 level, class_1297 owner) {
        super(level, UUID.randomUUID());
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }

    public void method_7488(class_239 result) {
        // The game also hurts the owner on landing; this stub does not.
        if (owner instanceof class_3222 player && player.method_5805() && level instanceof class_3218 serverLevel) {
            class_243 at = result.location;
            player.method_48105(serverLevel, at.field_1352, at.field_1351, at.field_1350, Set.of(), player.yaw, player.pitch, false);
            player.field_6017 = 0;
        }
        removed = true;
    }
}
