// Stand-in for the game's SoundEvents; the game is not served here.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_24063 = new class_3414("block.chain.place");
    public static final class_3414 field_24064 = new class_3414("block.chain.step");
    public static final class_3414 field_16865 = new class_3414("chain shortening");
    public static final class_3414 field_19198 = new class_3414("chain break");
    public static final class_3414 field_15115 = new class_3414("entity.player.hurt");
}
