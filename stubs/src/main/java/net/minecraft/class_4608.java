// Stand-in for the game's OverlayTexture; the game is not served here.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
