// Stand-in for the game's CropBlock (ages 0 to 7, ripe at 7); the game is not served here.
package net.minecraft;

import java.util.List;

public class class_2302 extends class_2248 {
    private final class_1792 crop;
    private final class_1792 seeds;

    public class_2302(String name, class_1792 crop, class_1792 seeds) {
        super(name);
        this.crop = crop;
        this.seeds = seeds;
    }

    public boolean method_9825(class_2680 state) {
        return state.age() >= 7;
    }

    public class_2680 method_9828(int age) {
        return new class_2680(this, age);
    }

    @Override
    public List<class_1799> drops(class_2680 state) {
        // Fixed drops here; the game's loot table adds a random number of extra seeds.
        return method_9825(state) ? List.of(new class_1799(crop), new class_1799(seeds)) : List.of(new class_1799(seeds));
    }
}
