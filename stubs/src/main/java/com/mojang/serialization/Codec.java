// Stand-in for Mojang's datafixerupper: reads a value from data in some format.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
