// Stand-in for Minecraft's NonNullList: a list, optionally filled up front with a default value.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Accepts nulls here; Minecraft's throws.
 */
public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        for (int i = 0; i < size; i++) list.add(fill);
        return list;
    }
}
