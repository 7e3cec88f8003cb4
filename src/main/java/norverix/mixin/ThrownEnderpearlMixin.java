/*
 * Runs after class_1684's method_7488 and moves the owning class_3222's group partners to the
 * owner's position. The group is the first set in ChainManager.connectedGroups containing the
 * owner's UUID. Each other member that is found online, passes method_5805 and shares the owner's
 * method_51469 world is placed with method_5859, has its velocity zeroed and has field_6017 reset.
 */
package norverix.mixin;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_239;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import norverix.ChainManager;

@Mixin(class_1684.class)
public abstract class ThrownEnderpearlMixin {
    /**
     * TAIL means the owner coordinates read below are taken after the original method body has
     * finished.
     */
    @Inject(at = @At("TAIL"), method = "method_7488")
    private void onPearlTeleport(class_239 result, CallbackInfo ci) {
        class_1684 pearl = (class_1684) (Object) this;
        class_1297 owner = pearl.method_24921();
        if (!(owner instanceof class_3222 player)) return;

        Set<UUID> group = null;
        for (Set<UUID> g : ChainManager.connectedGroups) {
            if (g.contains(player.method_5667())) {
                group = g;
                break;
            }
        }

        if (group != null) {
            for (UUID partnerUUID : group) {
                if (partnerUUID.equals(player.method_5667())) continue;
                
                class_3222 partner = player.method_51469().method_8503().method_3760().method_14602(partnerUUID);
                // Only coordinates are copied, so partners in a different method_51469 object stay
                // where they are.
                if (partner != null && partner.method_5805() && partner.method_51469() == player.method_51469()) {
                    partner.method_5859(player.method_23317(), player.method_23318(), player.method_23321());
                    partner.method_18800(0, 0, 0);
                    partner.field_6017 = 0;
                }
            }
        }
    }
}
