// Stand-in for NeoForge's common setup event, posted on the mod bus; queued work runs at once on the one thread here.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
