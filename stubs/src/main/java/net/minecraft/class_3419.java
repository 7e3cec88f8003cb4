// Stand-in for the game's SoundSource; the game is not served here.
package net.minecraft;

public enum class_3419 {
    field_15248
}
