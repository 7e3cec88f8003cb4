// Stand-in for the Fabric API's GameRuleBuilder, which is not served here.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.function.Function;

import net.minecraft.class_12279;
import net.minecraft.class_2960;

public record GameRuleBuilder<T>(T defaultValue, Function<String, T> parser) {
    public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
        return new GameRuleBuilder<>(defaultValue, Boolean::parseBoolean);
    }

    public class_12279<T> buildAndRegister(class_2960 id) {
        class_12279<T> rule = new class_12279<>(id, defaultValue, parser);
        class_12279.REGISTRY.put(id.toString(), rule);
        return rule;
    }
}
