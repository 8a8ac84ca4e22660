// Stand-in for NeoForge: the game event bus (the launcher puts a fresh one in place for each game it starts).
package net.neoforged.neoforge.common;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    public static IEventBus EVENT_BUS = new EventBus();
}
