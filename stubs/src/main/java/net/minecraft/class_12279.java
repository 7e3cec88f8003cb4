// Stand-in for the game's GameRule (id, default value, parser); the game is not served here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public record class_12279<T>(class_2960 id, T defaultValue, Function<String, T> parser) {
    public static final Map<String, class_12279<?>> REGISTRY = new LinkedHashMap<>();
}
