/*
 * Backs a recipe editor screen. Its 81-slot grid and single result slot hold display copies rather
 * than moved items, and the player's inventory follows them. Menu slot indices run 0–80 for the
 * grid, 81 for the result, 82–108 for the main inventory and 109–117 for the hotbar;
 * quickMoveStack and clicked depend on this layout. One constructor takes the recipe values as
 * arguments. The other reads them from MenuDataHolder, so that holder must be filled before this
 * menu is built. Grid clicks place copies of the carried stack without consuming it, and
 * shift-clicks from the inventory drop one-item copies into the active grid area.
 */
package com.example.modrecipe.menu;

import com.example.modrecipe.client.MenuDataHolder;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ModRecipeMenu extends AbstractContainerMenu {

    /**
     * Always sized for a 9×9 grid; gridSize only limits where shift-clicked copies land, not how
     * many slots exist.
     */
    private final Container recipeGrid = new SimpleContainer(81);
    private final Container recipeResult = new SimpleContainer(1);
    private final ItemStack targetItem;
    private int gridSize = 3;
    private boolean shapeless = false;
    private int outputCount = 1;

    public ModRecipeMenu(int windowId, Inventory playerInventory, ItemStack targetItem, int gridSize, boolean shapeless, int outputCount, List<ItemStack> existingIngredients) {
        super(ModMenuTypes.MOD_RECIPE_MENU.get(), windowId);
        this.targetItem = targetItem.copy();
        this.gridSize = gridSize;
        this.shapeless = shapeless;
        this.outputCount = outputCount;
        // Result slot shows the target's item at the output count, e.g. count 4 gives a stack of
        // 4.
        this.recipeResult.setItem(0, new ItemStack(targetItem.getItem(), outputCount));

        // At most 81 ingredients are copied in list order; extras are ignored, and if fewer are
        // given the remaining slots stay empty.
        for (int i = 0; i < Math.min(existingIngredients.size(), 81); i++) {
            this.recipeGrid.setItem(i, existingIngredients.get(i).copy());
        }

        addSlots(playerInventory);
    }

    public ModRecipeMenu(int windowId, Inventory playerInventory) {
        this(windowId, playerInventory, null);
    }

    public ModRecipeMenu(int windowId, Inventory playerInventory, FriendlyByteBuf extraData) {
        super(ModMenuTypes.MOD_RECIPE_MENU.get(), windowId);

        // The FriendlyByteBuf is never read; all values come from the holder, and a null result
        // falls back to an empty target, a 3×3 shaped grid and output count 1.
        MenuDataHolder.Data data = MenuDataHolder.drain();
        if (data != null) {
            this.targetItem = data.targetItem();
            this.gridSize = data.gridSize();
            this.shapeless = data.shapeless();
            this.outputCount = data.outputCount();
        } else {
            this.targetItem = ItemStack.EMPTY;
            this.gridSize = 3;
            this.shapeless = false;
            this.outputCount = 1;
        }

        // With an empty target the result slot is left empty instead of holding an item built from
        // it.
        if (!targetItem.isEmpty()) {
            this.recipeResult.setItem(0, new ItemStack(targetItem.getItem(), outputCount));
        }

        if (data != null) {
            for (int i = 0; i < Math.min(data.ingredients().size(), 81); i++) {
                this.recipeGrid.setItem(i, data.ingredients().get(i).copy());
            }
        }

        addSlots(playerInventory);
    }

    private void addSlots(Inventory playerInventory) {
        // 9 slots x 9 slots grid
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 9; ++col) {
                int index = row * 9 + col;
                // Slot position is 18 pixels per cell from (12, 18), so column 8, row 8 sits at
                // (156, 162).
                this.addSlot(new Slot(recipeGrid, index, 12 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return true;
                    }

                    @Override
                    public int getMaxStackSize() {
                        return 64;
                    }
                });
            }
        }

        // Output slot
        this.addSlot(new Slot(recipeResult, 0, 202, 90) {
            // Neither placing nor taking is allowed, so the result slot only displays the target.
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });

        // Player inventory (3 rows)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9–35 are the main rows; 0–8, added next, are the hotbar.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 24 + col * 18, 188 + row * 18));
            }
        }

        // Player hotbar
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 24 + col * 18, 246));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // Indices 82 and up are player slots; the source stack is copied, so the player keeps it.
        if (slotIndex >= 82) {
            Slot slot = this.slots.get(slotIndex);
            if (slot.hasItem()) {
                ItemStack stack = slot.getItem().copy();
                stack.setCount(1);
                // Only the top-left gridSize by gridSize area is searched, but indices still use a
                // row stride of 9, e.g. row 1, col 2 is slot 11.
                // Place a single copy in the first empty slot of the active grid area
                for (int r = 0; r < this.gridSize; r++) {
                    for (int c = 0; c < this.gridSize; c++) {
                        int gridIdx = r * 9 + c;
                        Slot gridSlot = this.slots.get(gridIdx);
                        // When every cell of the active area is filled, nothing is placed and the
                        // source slot is unchanged.
                        if (!gridSlot.hasItem()) {
                            gridSlot.set(stack);
                            return ItemStack.EMPTY;
                        }
                    }
                }
            }
        } else if (slotIndex < 81) {
            this.slots.get(slotIndex).set(ItemStack.EMPTY);
        }
        // Returning EMPTY makes the vanilla shift-click loop stop after one call.
        return ItemStack.EMPTY;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Grid clicks never touch the carried stack, so items are copied into the grid, not moved.
        if (slotId >= 0 && slotId < 81) {
            Slot slot = this.slots.get(slotId);
            ItemStack carried = this.getCarried();
            if (!carried.isEmpty()) {
                ItemStack copy = carried.copy();
                if (clickType == ClickType.QUICK_MOVE) {
                    copy.setCount(carried.getCount());
                } else {
                    // A right-click (button 1) places one item; any other button places the whole
                    // carried count.
                    copy.setCount(button == 1 ? 1 : carried.getCount());
                }
                slot.set(copy);
            } else if (button == 1 || clickType == ClickType.QUICK_MOVE) {
                slot.set(ItemStack.EMPTY);
            } else {
                if (slot.hasItem()) {
                    ItemStack current = slot.getItem();
                    // A left-click with an empty hand adds one, e.g. 3 becomes 4, until the item's
                    // max stack size.
                    if (current.getCount() < current.getMaxStackSize()) {
                        current.grow(1);
                        slot.set(current);
                    }
                }
            }
        } else {
            // The result slot and player slots keep vanilla click handling.
            super.clicked(slotId, button, clickType, player);
        }
    }

    /**
     * The screen's grid size buttons send the size as the button id, so the server's menu places
     * shift-clicked copies in the same active grid as the client's.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        setGridSize(id);
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open no matter where the player is.
        return true;
    }

    public ItemStack getTargetItem() {
        return targetItem;
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public boolean isShapeless() {
        return shapeless;
    }

    public void setShapeless(boolean shapeless) {
        this.shapeless = shapeless;
    }

    public int getOutputCount() {
        return outputCount;
    }

    public void setOutputCount(int outputCount) {
        this.outputCount = outputCount;
        // The result stack is rebuilt so the displayed count follows the new value.
        this.recipeResult.setItem(0, new ItemStack(targetItem.getItem(), outputCount));
    }

    public Container getRecipeGrid() {
        // Returns the live container, so changes made through it show in the grid slots.
        return recipeGrid;
    }
}
