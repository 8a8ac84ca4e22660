/*
 * Registers the recipe editor's menu type through a deferred register and binds that type to
 * ModRecipeScreen on the client. MOD_RECIPE_MENU.get() in registerScreens only works once the
 * register has filled the holder, so screen binding depends on MENUS having been registered first.
 */
package com.example.modrecipe.menu;

import com.example.modrecipe.ModRecipe;
import com.example.modrecipe.client.ModRecipeScreen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, ModRecipe.MODID);

    // The client side builds its menu through ModRecipeMenu's buffer constructor, which reads MenuDataHolder.
    public static final DeferredHolder<MenuType<?>, MenuType<ModRecipeMenu>> MOD_RECIPE_MENU =
            MENUS.register("mod_recipe_menu", () -> IMenuTypeExtension.create(ModRecipeMenu::new));

    /**
     * Handler for NeoForge's screen registration event, so that each menu of this type opened on
     * the client gets a ModRecipeScreen built around it.
     */
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(MOD_RECIPE_MENU.get(), ModRecipeScreen::new);
    }
}
