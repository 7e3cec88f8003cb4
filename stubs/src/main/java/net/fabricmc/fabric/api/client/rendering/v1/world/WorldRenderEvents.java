// Stand-in for the Fabric API's WorldRenderEvents, which is not served here.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>();

    public interface AfterEntities {
        void afterEntities(Context context);
    }

    /**
     * Context carries only matrices and consumers; Fabric's render context offers far more.
     */
    public record Context(class_4587 matrices, class_4597 consumers) {
    }
}
