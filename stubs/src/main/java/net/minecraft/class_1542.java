// Stand-in for the game's ItemEntity: an item dropped into the level; the game is not served here.
package net.minecraft;

import net.minecraft.server.Main;

public class class_1542 {
    public final class_1799 stack;
    public class_1297 thrower;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this.stack = stack;
        Main.print("item dropped: " + stack + " at " + new class_243(x, y, z) + " in " + level.method_27983());
    }

    public void method_6975() {
    }

    public void method_6981(class_1297 thrower) {
        this.thrower = thrower;
    }
}
