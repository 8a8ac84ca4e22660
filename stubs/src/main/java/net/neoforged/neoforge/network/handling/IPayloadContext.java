// Stand-in for NeoForge's IPayloadContext: who a payload came from or was sent to, and the side's work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable work);
}
