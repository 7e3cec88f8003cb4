// Stand-in for the game's Camera, at the local player's eyes; the game is not served here.
package net.minecraft;

public record class_4184(class_310 client) {
    public class_243 method_71156() {
        return client.field_1724.method_73189().method_1031(0, 1.62, 0);
    }
}
