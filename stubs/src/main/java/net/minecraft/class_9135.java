// Stand-in for the game's ByteBufCodecs; the game is not served here.
package net.minecraft;

public class class_9135 {
    public static final class_9139<class_9129, Double> field_48553 = class_9139.of(class_9129::writeDouble, class_9129::readDouble);
}
