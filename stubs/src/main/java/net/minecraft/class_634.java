// Stand-in for the game's ClientPacketListener, the client's end of the connection; the game is not served here.
package net.minecraft;

public record class_634(class_310 client) {
}
