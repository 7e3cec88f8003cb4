// Stand-in for the game's SavedDataType (id, constructor, codec; the data fixer is not used); the game is not served here.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public record class_10741<T extends class_18>(String id, Supplier<T> constructor, Codec<T> codec, Object dataFixTypes) {
}
