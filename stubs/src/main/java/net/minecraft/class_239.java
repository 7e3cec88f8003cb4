// Stand-in for the game's HitResult; the game is not served here.
package net.minecraft;

public class class_239 {
    public final class_243 location;

    public class_239(class_243 location) {
        this.location = location;
    }
}
