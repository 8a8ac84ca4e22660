/*
 * Carries the editor's recipe from client to server. There the handler saves and registers it
 * through DynamicRecipeManager on the server thread and tells the sending player in chat whether
 * that worked. The codec mirrors OpenRecipeMenuPayload field for field, with optional stack codecs
 * so that empty grid cells and an empty target pass.
 */
package com.example.modrecipe.network;

import com.example.modrecipe.DynamicRecipeManager;
import com.example.modrecipe.ModRecipe;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-bound recipe from the editor; ingredients are all 81 cells, read by the server up to gridSize.
 */
public record SaveRecipePayload(ItemStack targetItem, int gridSize, boolean shapeless, int outputCount,
                                List<ItemStack> ingredients) implements CustomPacketPayload {

    public static final Type<SaveRecipePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, "save_recipe"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SaveRecipePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStack.OPTIONAL_STREAM_CODEC, SaveRecipePayload::targetItem,
                    ByteBufCodecs.VAR_INT, SaveRecipePayload::gridSize,
                    ByteBufCodecs.BOOL, SaveRecipePayload::shapeless,
                    ByteBufCodecs.VAR_INT, SaveRecipePayload::outputCount,
                    ItemStack.OPTIONAL_LIST_STREAM_CODEC, SaveRecipePayload::ingredients,
                    SaveRecipePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SaveRecipePayload payload, IPayloadContext ctx) {
        // Saving touches the world folder and the server's recipe manager, so it runs on the server thread.
        ctx.enqueueWork(() -> {
            // The cast relies on this payload arriving on the server, where the context's player
            // is the sending ServerPlayer.
            ServerPlayer player = (ServerPlayer) ctx.player();
            try {
                // Any exception from the save lands in the catch below, including the refusal of
                // an empty shaped grid. The green message is sent only after saveAndRegisterRecipe
                // returns.
                DynamicRecipeManager.saveAndRegisterRecipe(player.server, payload.targetItem(), payload.gridSize(),
                        payload.shapeless(), payload.outputCount(), payload.ingredients());
                player.sendSystemMessage(Component.literal("§aReceita salva para " + payload.targetItem().getHoverName().getString() + "!"));
            } catch (Exception e) {
                ModRecipe.LOGGER.error("Failed to save recipe", e);
                // When the exception has no message, the concatenation shows the text "null".
                player.sendSystemMessage(Component.literal("§cErro ao salvar receita: " + e.getMessage()));
            }
        });
    }
}
