package norverix;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_12279;
import net.minecraft.class_2960;

/**
 * Both rules default to true and are registered under the norverix namespace.
 */
public class ModGameRules {
    public static final class_12279<Boolean> SHARE_INVENTORY = GameRuleBuilder.forBoolean(true)
            .buildAndRegister(class_2960.method_60655("norverix", "share_inventory"));

    public static final class_12279<Boolean> SHARE_VITALITY = GameRuleBuilder.forBoolean(true)
            .buildAndRegister(class_2960.method_60655("norverix", "share_vitality"));

    /**
     * Calling this forces class loading, which runs the static field initialisers that register
     * the rules.
     */
    public static void register() {
        // Static init loads the fields
    }
}
