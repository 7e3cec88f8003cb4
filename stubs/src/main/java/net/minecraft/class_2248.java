// Stand-in for the game's Block; the game is not served here.
package net.minecraft;

public class class_2248 {
    public final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this, 0);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** What breaking the block in this state drops. */
    public java.util.List<class_1799> drops(class_2680 state) {
        return java.util.List.of();
    }
}
