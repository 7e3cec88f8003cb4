// Stand-in for the game's MutableComponent; the game is not served here.
package net.minecraft;

public record class_5250(String getString) implements class_2561 {
}
