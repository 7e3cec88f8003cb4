// Stand-in for the game's AbstractTexture; the game is not served here.
package net.minecraft;

public class class_1044 {
}
