// Stand-in for Minecraft's RegistryAccess: the registries here are static (BuiltInRegistries), so it carries nothing.
package net.minecraft.core;

public class RegistryAccess {
}
