// Stand-in for Minecraft's Packet: handled by the listener on the side it is sent to.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
