/*
 * Carries the editor's starting state from server to client and parks it in MenuDataHolder for the
 * menu's client constructor. STREAM_CODEC writes the five fields in record order and rebuilds the
 * record from them in the same order. The handler copies the fields into a MenuDataHolder.Data on
 * the main thread. The order of events matters: this payload must be handled before the menu
 * opens, because the constructor drains the holder once and a late payload would wait for the next
 * menu.
 */
package com.example.modrecipe.network;

import com.example.modrecipe.ModRecipe;
import com.example.modrecipe.client.MenuDataHolder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-bound editor state, sent just before the menu opens; ingredients are the 81 cells of the 9x9 grid.
 */
public record OpenRecipeMenuPayload(ItemStack targetItem, int gridSize, boolean shapeless, int outputCount,
                                    List<ItemStack> ingredients) implements CustomPacketPayload {

    public static final Type<OpenRecipeMenuPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, "open_recipe_menu"));

    /**
     * The optional stack codecs let empty stacks through, so an empty target and the empty cells
     * among the 81 encode without error. The strict stack codecs would reject them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenRecipeMenuPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStack.OPTIONAL_STREAM_CODEC, OpenRecipeMenuPayload::targetItem,
                    ByteBufCodecs.VAR_INT, OpenRecipeMenuPayload::gridSize,
                    ByteBufCodecs.BOOL, OpenRecipeMenuPayload::shapeless,
                    ByteBufCodecs.VAR_INT, OpenRecipeMenuPayload::outputCount,
                    ItemStack.OPTIONAL_LIST_STREAM_CODEC, OpenRecipeMenuPayload::ingredients,
                    OpenRecipeMenuPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenRecipeMenuPayload payload, IPayloadContext ctx) {
        // Queued like the other handlers, so the data is in place when the menu's client constructor drains it.
        ctx.enqueueWork(() -> MenuDataHolder.set(new MenuDataHolder.Data(payload.targetItem(), payload.gridSize(),
                payload.shapeless(), payload.outputCount(), payload.ingredients())));
    }
}
