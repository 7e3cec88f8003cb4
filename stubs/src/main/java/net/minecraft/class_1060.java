// Stand-in for the game's TextureManager; the game is not served here.
package net.minecraft;

public class class_1060 {
    private final class_1059 blockAtlas = new class_1059();

    public class_1044 method_4619(class_2960 id) {
        // Other ids give null here; the game loads a texture for them.
        return id.equals(class_1059.field_5275) ? blockAtlas : null;
    }
}
