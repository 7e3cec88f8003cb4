package norverix.mixin;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import norverix.ChainManager;
import norverix.ModGameRules;

@Mixin(class_3222.class)
public class ServerPlayerMixin {

    /**
     * Runs at HEAD, so the inventory is cleared before the original method_6078 body runs.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void onDie(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        // Se a regra de inventário estiver ATIVADA e a de vida COMPARTILHADA estiver DESATIVADA
        if (player.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY) &&
            !player.method_51469().method_64395().method_76185(ModGameRules.SHARE_VITALITY)) {
            
            Set<UUID> group = null;
            // Only the first group containing this UUID is checked.
            for (Set<UUID> g : ChainManager.connectedGroups) {
                if (g.contains(player.method_5667())) {
                    group = g;
                    break;
                }
            }

            // A group holding only this player gets the same treatment as no group at all.
            if (group == null || group.size() <= 1) {
                // Jogador solo morrendo, perde tudo normalmente.
                return;
            }
            
            // Se o jogador está em um grupo, o inventário é limpo antes da morte,
            // então nada é derrubado.
            player.method_31548().method_5448();
        }
    }
}
