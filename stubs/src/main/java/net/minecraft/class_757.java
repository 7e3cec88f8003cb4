// Stand-in for the game's GameRenderer; the game is not served here.
package net.minecraft;

public class class_757 {
    private final class_4184 camera;

    public class_757(class_310 client) {
        this.camera = new class_4184(client);
    }

    public class_4184 method_19418() {
        return camera;
    }
}
