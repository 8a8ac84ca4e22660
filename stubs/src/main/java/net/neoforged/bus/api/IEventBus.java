// Stand-in for NeoForge's bus: listeners by event type, and the events posted to them.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Adds the static @SubscribeEvent methods of a class. */
    void register(Object target);

    <T extends Event> T post(T event);
}
