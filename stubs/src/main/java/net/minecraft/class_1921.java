// Stand-in for the game's RenderType; the game is not served here.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
}
