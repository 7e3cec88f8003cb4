// Stand-in for the game's DeltaTracker; the game is not served here (frames are drawn right after a tick).
package net.minecraft;

public class class_9779 {
    /**
     * Always 1, ignoring the flag; the game gives the partial tick.
     */
    public float method_60637(boolean ignoreFrozen) {
        return 1.0f;
    }
}
