// Stand-in for the game's MoverType; the game is not served here.
package net.minecraft;

public enum class_1313 {
    field_6305
}
