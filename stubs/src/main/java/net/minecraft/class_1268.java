// Stand-in for the game's InteractionHand; the game is not served here.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
