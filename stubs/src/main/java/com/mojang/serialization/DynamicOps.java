// Stand-in for Mojang's datafixerupper: the data format a codec reads.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
