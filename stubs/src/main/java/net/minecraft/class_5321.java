// Stand-in for the game's ResourceKey (dimension keys, compared by reference); the game is not served here.
package net.minecraft;

public class class_5321<T> {
    public final String name;

    public class_5321(String name) {
        this.name = name;
    }

    /**
     * Just the name; the game's key prints its registry and location.
     */
    @Override
    public String toString() {
        return name;
    }
}
