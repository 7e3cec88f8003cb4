/*
 * Sets up the client side: it starts ClientChainManager and the chain render pipeline. It also
 * empties ClientChainManager.clientChains both on disconnect and whenever the server sends
 * ChainResetPayload, so chains from an earlier connection are not kept.
 */
package norverix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class NorveRixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientChainManager.register();
        ChainRenderPipeline pipeline = new ChainRenderPipeline();
        pipeline.onInitializeClient();

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            System.out.println("NorveRix: [CLIENT] Disconnected. Clearing chains.");
            ClientChainManager.clientChains.clear();
        });

        ClientPlayNetworking.registerGlobalReceiver(ChainResetPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                ClientChainManager.clientChains.clear();
            });
        });
    }
}
