/*
 * Hooks the head of class_1309's method_6130 and may override its integer result for class_3222
 * instances in a group. The player's group is the first set in ChainManager.connectedGroups
 * holding its method_5667 UUID. Other members are looked up through the server's player list, and
 * if any qualifies as safe, the return value is set, which cancels the original method.
 */
package norverix.mixin;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import norverix.ChainManager;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_6130", at = @At("HEAD"), cancellable = true)
    private void onDecreaseAirSupply(int air, CallbackInfoReturnable<Integer> cir) {
        class_1297 entity = (class_1297) (Object) this;
        // Any other entity falls through to the original method.
        if (!(entity instanceof class_3222 player)) return;

        Set<UUID> group = null;
        for (Set<UUID> g : ChainManager.connectedGroups) {
            if (g.contains(player.method_5667())) {
                group = g;
                break;
            }
        }

        // With no group, nothing is set and the original result stands.
        if (group == null) return;

        boolean anyoneCanBreathe = false;
        for (UUID uuid : group) {
            if (uuid.equals(player.method_5667())) continue;
            
            class_3222 partner = player.method_51469().method_8503().method_3760().method_14602(uuid);
            if (partner == null) continue;

            // A partner counts as safe when method_5869 is false or it has the
            // class_1294.field_5923 effect.
            boolean partnerSafe = !partner.method_5869() || partner.method_6059(class_1294.field_5923);
            if (partnerSafe) {
                anyoneCanBreathe = true;
                break;
            }
        }

        if (anyoneCanBreathe) {
            int maxAir = 300;
            // Adds 4 and caps at 300; for example, 298 gives 300 and 10 gives 14.
            int newAir = Math.min(maxAir, air + 4);
            cir.setReturnValue(newAir);
        }
    }
}
