// Stand-in for the game's ServerPlayerGameMode (the block being mined); the game is not served here.
package net.minecraft;

public class class_3225 {
    public class_2338 field_20327 = new class_2338(0, 0, 0);
    public boolean field_14003;
}
