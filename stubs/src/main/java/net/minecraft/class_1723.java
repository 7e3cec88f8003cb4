// Stand-in for the game's InventoryMenu; the game is not served here.
package net.minecraft;

public class class_1723 extends class_1703 {
}
