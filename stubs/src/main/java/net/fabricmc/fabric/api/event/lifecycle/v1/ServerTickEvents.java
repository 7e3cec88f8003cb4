// Stand-in for the Fabric API's ServerTickEvents, which is not served here.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    public static final Event<StartWorldTick> START_WORLD_TICK = new Event<>();

    public interface StartWorldTick {
        void onStartTick(class_3218 level);
    }
}
