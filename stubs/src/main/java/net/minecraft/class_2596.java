// Stand-in for the game's Packet; the game is not served here.
package net.minecraft;

public interface class_2596 {
}
