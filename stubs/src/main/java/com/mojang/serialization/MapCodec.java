// Stand-in for Mojang's datafixerupper: a codec for a JSON object, built on a decoder that throws on bad input.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    public MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    public Codec<A> codec() {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                try {
                    return DataResult.success(decoder.apply(((JsonElement) input).getAsJsonObject()));
                } catch (RuntimeException e) {
                    return DataResult.error(e.toString());
                }
            }
        };
    }
}
