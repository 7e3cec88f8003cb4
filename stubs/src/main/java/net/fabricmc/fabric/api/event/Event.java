// Stand-in for the Fabric API's Event, which is not served here: the host calls each registered handler in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) {
        handlers.add(handler);
    }

    /**
     * Fabric's Event offers invoker() instead; this stub only hands out a copy of the handlers.
     */
    public List<T> handlers() {
        return new ArrayList<>(handlers);
    }
}
