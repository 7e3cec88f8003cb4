// Stand-in for the game's ClientInput; the game is not served here.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = new class_10185(false);
}
