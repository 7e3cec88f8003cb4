// Stand-in for the game's Items; the game is not served here.
package net.minecraft;

/**
 * Only these nine items exist here, where the game's Items defines every item in the game.
 */
public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 64, 0);
    public static final class_1792 field_23983 = new class_1792("chain", 64, 0);
    public static final class_1792 field_8335 = new class_1792("golden_pickaxe", 1, 32);
    public static final class_1792 field_8403 = new class_1792("iron_pickaxe", 1, 250);
    public static final class_1792 field_8187 = new class_1792("lava_bucket", 1, 0);
    public static final class_1792 field_8550 = new class_1792("bucket", 16, 0);
    public static final class_1792 field_8861 = new class_1792("wheat", 64, 0);
    public static final class_1792 field_8317 = new class_1792("wheat_seeds", 64, 0);
    public static final class_1792 field_8831 = new class_1792("dirt", 64, 0);
}
