// Stand-in for the game's Holder; the game is not served here.
package net.minecraft;

public record class_6880<T>(T value) {
}
