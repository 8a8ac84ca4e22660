/*
 * An empty client-bound network payload that turns on debug mode for the recipe refresher and
 * schedules a refresh. The codec writes no bytes and reads a fresh instance. The handler runs on
 * the main thread and does nothing unless the mod with id jei is loaded. Otherwise it shows a chat
 * message, sets the refresher's debug flag and starts a five-tick countdown in ClientEvents.
 */
package com.example.modrecipe.network;

import com.example.modrecipe.ModRecipe;
import com.example.modrecipe.client.ClientEvents;
import com.example.modrecipe.client.JeiRecipeRefresher;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record EnableDebugPayload() implements CustomPacketPayload {

    public static final Type<EnableDebugPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, "enable_debug"));

    public static final StreamCodec<ByteBuf, EnableDebugPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {},
                    buf -> new EnableDebugPayload()
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(EnableDebugPayload payload, IPayloadContext ctx) {
        // enqueueWork runs the body on the main thread rather than the network thread.
        ctx.enqueueWork(() -> {
            if (!ModList.get().isLoaded("jei")) {
                return;
            }
            Minecraft mc = Minecraft.getInstance();
            // The chat message needs a local player, but the flags below are set either way.
            if (mc.player != null) {
                mc.player.sendSystemMessage(Component.literal("§e[ModRecipe] Debug ativo. JEI refresh em 5 ticks..."));
            }
            JeiRecipeRefresher.debugMode = true;
            // Five ticks matches the delay the chat message announces.
            ClientEvents.jeiRefreshCountdown = 5;
        });
    }
}
