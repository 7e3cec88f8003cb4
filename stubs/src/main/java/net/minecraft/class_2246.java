// Stand-in for the game's Blocks; the game is not served here.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2302 field_10293 = new class_2302("wheat", class_1802.field_8861, class_1802.field_8317);
}
