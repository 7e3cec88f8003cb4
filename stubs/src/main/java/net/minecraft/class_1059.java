// Stand-in for the game's TextureAtlas: every sprite gets a blank placeholder region, no art; the game is not served here.
package net.minecraft;

public class class_1059 extends class_1044 {
    public static final class_2960 field_5275 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");

    public class_1058 method_4608(class_2960 sprite) {
        return new class_1058(sprite, 0.0f, 1.0f, 0.0f, 1.0f);
    }
}
