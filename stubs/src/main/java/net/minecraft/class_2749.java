// Stand-in for the game's health update packet; the game is not served here.
package net.minecraft;

public record class_2749(float health, int food, float saturation) implements class_2596 {
}
