// Stand-in for the game's RenderTypes factory; the game is not served here.
package net.minecraft;

public class class_12249 {
    public static class_1921 method_75994(class_2960 atlas) {
        return new class_1921("cutout", atlas);
    }
}
