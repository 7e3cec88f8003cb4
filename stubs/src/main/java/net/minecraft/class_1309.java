// Stand-in for the game's LivingEntity (health, air under water, hands, effects); the game is not served here.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1309 extends class_1297 {
    private float health = 20.0f;
    public int field_6235, field_6254;
    public float field_6220, field_6283;
    public final Set<class_6880<class_1291>> effects = new HashSet<>();

    public class_1309(class_1937 level, UUID uuid) {
        super(level, uuid);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.clamp(health, 0.0f, method_6063());
    }

    /**
     * Fixed at 20; the game reads the max-health attribute.
     */
    public float method_6063() {
        return 20.0f;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.contains(effect);
    }

    /**
     * Always one less; Respiration can keep air in the game.
     */
    public int method_6130(int air) {
        return air - 1;
    }

    public class_1799 method_5998(class_1268 hand) {
        return class_1799.field_8037;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
    }

    public void method_23667(class_1268 hand, boolean updateSelf) {
    }

    public class_2350 method_18401() {
        return null;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** Takes damage; at 0 health the entity dies. */
    public void hurt(class_1282 source, float amount) {
        if (!method_5805()) return;
        method_6033(health - amount);
        field_6235 = field_6254 = 10;
        if (health <= 0) method_6078(source);
    }

    @Override
    public void method_5768(class_3218 level) {
        if (!method_5805()) return;
        health = 0;
        method_6078(new class_1282("kill"));
    }

    /**
     * Removes at once; the game keeps a dead entity through its death animation.
     */
    public void method_6078(class_1282 source) {
        removed = true;
    }

    /** Loses air under water unless breathing water, regains it above; drowning hurts at -20. */
    @Override
    public void tick() {
        super.tick();
        if (field_6235 > 0) field_6235--;
        if (method_5869() && !method_6059(class_1294.field_5923)) {
            air = method_6130(air);
            if (air <= -20) {
                air = 0;
                hurt(new class_1282("drown"), 2.0f);
            }
        } else {
            air = Math.min(300, air + 4);
        }
    }
}
