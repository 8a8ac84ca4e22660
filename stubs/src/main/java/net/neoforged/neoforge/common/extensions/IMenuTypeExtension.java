// Stand-in for NeoForge's IMenuTypeExtension: a menu type whose client menu gets a buffer of extra data.
package net.neoforged.neoforge.common.extensions;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    /** No extra data is sent here, so the buffer is empty. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>((containerId, inventory) -> factory.create(containerId, inventory, new RegistryFriendlyByteBuf(Unpooled.buffer())));
    }
}
