// Stand-in for the game's LightLayer; the game is not served here.
package net.minecraft;

public enum class_1944 {
    field_9284, field_9282
}
