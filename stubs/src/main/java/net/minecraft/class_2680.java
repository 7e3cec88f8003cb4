// Stand-in for the game's BlockState (a block and, for crops, its age); the game is not served here.
package net.minecraft;

public record class_2680(class_2248 block, int age) {
    public class_2248 method_26204() {
        return block;
    }

    @Override
    public String toString() {
        return block instanceof class_2302 ? block.name + "[age=" + age + "]" : block.name;
    }
}
