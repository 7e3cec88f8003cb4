// Stand-in for the game's DamageSource; the game is not served here.
package net.minecraft;

public record class_1282(String name) {
}
