// Stand-in for the game's MobEffect; the game is not served here.
package net.minecraft;

public record class_1291(String name) {
}
