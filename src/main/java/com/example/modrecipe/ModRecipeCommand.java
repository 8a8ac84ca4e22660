/*
 * Registers the /modrecipe command, which requires permission level 2. Without arguments, it opens
 * a recipe editor for the player's main-hand item, prefilled from the first existing recipe that
 * makes the item or else a blank 3x3 shaped grid. "reload" sends a JEI refresh payload to every
 * online player. "debug" sends a debug payload only to the player who ran it.
 */
package com.example.modrecipe;

import com.example.modrecipe.menu.ModRecipeMenu;
import com.example.modrecipe.network.EnableDebugPayload;
import com.example.modrecipe.network.OpenRecipeMenuPayload;
import com.example.modrecipe.network.TriggerJeiRefreshPayload;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

public class ModRecipeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("modrecipe")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("reload")
                        .executes((context) -> {
                            CommandSourceStack source = context.getSource();
                            int count = 0;
                            // One payload per online player. The count is returned as the command
                            // result and shown in the message, so 0 means nobody was online.
                            for (net.minecraft.server.level.ServerPlayer p : source.getServer().getPlayerList().getPlayers()) {
                                net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(p, new TriggerJeiRefreshPayload());
                                count++;
                            }
                            final int finalCount = count;
                            source.sendSuccess(() -> Component.literal("§aJEI atualizado para " + finalCount + " jogador(es)!"), false);
                            return finalCount;
                        })
                )
                .then(Commands.literal("debug")
                        .executes((context) -> {
                            CommandSourceStack source = context.getSource();
                            // Throws when the command comes from a non-player source such as the
                            // console, and Brigadier reports that as a command failure.
                            net.minecraft.server.level.ServerPlayer player = source.getPlayerOrException();
                            net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, new EnableDebugPayload());
                            source.sendSuccess(() -> Component.literal("§eIniciando diagnóstico JEI..."), false);
                            return 1;
                        })
                )
                .executes((context) -> {
                    CommandSourceStack source = context.getSource();
                    try {
                        net.minecraft.server.level.ServerPlayer player = source.getPlayerOrException();

                        ItemStack held = player.getMainHandItem();
                        // An empty hand ends the command with result 0 before any recipe lookup.
                        if (held.isEmpty()) {
                            source.sendFailure(Component.literal("Você precisa estar segurando um item na mão principal!"));
                            return 0;
                        }

                        // Null when no recipe makes the held item, in which case the defaults
                        // below stay in place.
                        DynamicRecipeManager.ExistingRecipeInfo existing = DynamicRecipeManager.findExistingRecipe(source.getServer().getRecipeManager(), held, source.getServer().registryAccess());

                        int gridSize = 3;
                        boolean shapeless = false;
                        int outputCount = 1;
                        // Blank 81-slot grid with the same stride-9 layout that
                        // DynamicRecipeManager reads and writes.
                        List<ItemStack> ingredients = new ArrayList<>();
                        for (int i = 0; i < 9 * 9; i++) {
                            ingredients.add(ItemStack.EMPTY);
                        }

                        if (existing != null) {
                            gridSize = existing.gridSize;
                            shapeless = existing.shapeless;
                            outputCount = existing.outputCount;
                            // Reuses the list built by findExistingRecipe rather than copying it.
                            ingredients = existing.ingredients;
                        }

                        // The lambdas below need effectively final variables, so the chosen values
                        // are copied into these.
                        final int fGridSize = gridSize;
                        final boolean fShapeless = shapeless;
                        final int fOutputCount = outputCount;
                        final List<ItemStack> fIngredients = ingredients;

                        // 1. Envia o payload de abertura ANTES de abrir o menu
                        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
                                new OpenRecipeMenuPayload(held, fGridSize, fShapeless, fOutputCount, fIngredients));

                        // 2. Abre o menu no servidor
                        player.openMenu(new SimpleMenuProvider((windowId, playerInv, p) -> {
                            // The server menu is built from the same held stack and values that
                            // went to the client in the payload above, so both sides start from
                            // the same grid.
                            return new ModRecipeMenu(windowId, playerInv, held, fGridSize, fShapeless, fOutputCount, fIngredients);
                        }, Component.literal("Editar Receita - " + held.getHoverName().getString())));

                        return 1;
                    } catch (Exception e) {
                        ModRecipe.LOGGER.error("Error executing /modrecipe command", e);
                        // Any other failure is logged in full and its message is shown to the
                        // player, with result 0.
                        source.sendFailure(Component.literal("§cErro ao executar comando: " + e.getMessage()));
                        return 0;
                    }
                })
        );
    }
}
