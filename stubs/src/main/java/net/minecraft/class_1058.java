// Stand-in for the game's TextureAtlasSprite (its region of the atlas); the game is not served here.
package net.minecraft;

public record class_1058(class_2960 id, float method_4594, float method_4577, float method_4593, float method_4575) {
}
