// Stand-in for the game's AbstractContainerMenu; the game is not served here (no inventory screen to update).
package net.minecraft;

public class class_1703 {
    public void method_7623() {
    }
}
