// Stand-in for the game's Item (name, stack size, durability); the game is not served here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 {
    public static final Map<String, class_1792> BY_NAME = new LinkedHashMap<>();
    public final String name;
    public final int maxCount;
    public final int maxDamage;

    public class_1792(String name, int maxCount, int maxDamage) {
        this.name = name;
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        BY_NAME.put(name, this);
    }

    @Override
    public String toString() {
        return name;
    }
}
