// Stand-in for the game's BlockPos; the game is not served here.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()), (int) Math.floor(pos.method_10215()));
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
