// Stand-in for the game's MobEffects; the game is not served here.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5923 = new class_6880<>(new class_1291("water_breathing"));
}
