// Stand-in for the game's hurt animation packet; the game is not served here.
package net.minecraft;

public record class_8043(String entity) implements class_2596 {
    /**
     * Keeps a name or UUID text, not the game's entity id and yaw.
     */
    public class_8043(class_1309 entity) {
        this(entity instanceof class_1657 player ? player.name : entity.method_5667().toString());
    }
}
