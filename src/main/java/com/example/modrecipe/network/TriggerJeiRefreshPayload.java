/*
 * Tells the client to refresh JEI. The handler sets ClientEvents.jeiRefreshCountdown to 5 on the
 * main thread, and the refresh itself is left to the code that reads that countdown. The body is
 * empty, so the codec writes nothing and decodes by making a new instance.
 */
package com.example.modrecipe.network;

import com.example.modrecipe.ModRecipe;
import com.example.modrecipe.client.ClientEvents;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-bound signal with no payload body, sent by /modrecipe reload.
 */
public record TriggerJeiRefreshPayload() implements CustomPacketPayload {

    public static final Type<TriggerJeiRefreshPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, "trigger_jei_refresh"));

    public static final StreamCodec<ByteBuf, TriggerJeiRefreshPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {},
                    buf -> new TriggerJeiRefreshPayload()
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TriggerJeiRefreshPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Without JEI loaded there is nothing to refresh, so the countdown is left untouched.
            if (!ModList.get().isLoaded("jei")) {
                return;
            }
            // Same five-tick delay as EnableDebugPayload, without the debug chat.
            ClientEvents.jeiRefreshCountdown = 5;
        });
    }
}
