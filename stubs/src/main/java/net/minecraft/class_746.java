// Stand-in for the game's LocalPlayer, the local client's own player; the game is not served here.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public final class_744 field_3913 = new class_744();
    public class_1934 gameMode = class_1934.field_9215;

    public class_746(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public class_1934 method_68876() {
        return gameMode;
    }
}
