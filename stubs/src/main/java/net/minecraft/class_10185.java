// Stand-in for the game's Input record of pressed keys (only jump is read); the game is not served here.
package net.minecraft;

public record class_10185(boolean comp_3163) {
}
