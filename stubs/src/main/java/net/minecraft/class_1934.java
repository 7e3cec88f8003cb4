// Stand-in for the game's GameType; the game is not served here.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220;

    public boolean method_8388() {
        return this == field_9215;
    }
}
