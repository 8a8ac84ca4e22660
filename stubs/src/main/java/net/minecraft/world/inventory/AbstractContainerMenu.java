// Stand-in for Minecraft's AbstractContainerMenu: slots, the stack carried on the cursor, and the default
// PICKUP and QUICK_MOVE clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = new NonNullList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** A menu button pressed on the client; true when the menu handled it. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /**
     * Shift-click moves the slot's stack with quickMoveStack. A left click picks up the whole stack, puts
     * down all that is carried, merges the same item or swaps; a right click picks up half or puts down one.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            // Called once; Minecraft repeats quickMoveStack while it returns a non-empty stack of
            // the slot's item.
            quickMoveStack(player, slotId);
            return;
        }
        ItemStack held = slot.getItem();
        if (carried.isEmpty()) {
            if (!held.isEmpty() && slot.mayPickup(player)) {
                carried = held.split(button == 1 ? (held.getCount() + 1) / 2 : held.getCount());
                slot.set(held.isEmpty() ? ItemStack.EMPTY : held);
            }
        } else if (slot.mayPlace(carried)) {
            int amount = button == 1 ? 1 : carried.getCount();
            if (held.isEmpty()) {
                slot.set(carried.split(Math.min(amount, slot.getMaxStackSize())));
            } else if (ItemStack.isSameItem(held, carried)) {
                int room = Math.min(slot.getMaxStackSize(), held.getMaxStackSize()) - held.getCount();
                held.grow(carried.split(Math.max(0, Math.min(amount, room))).getCount());
            } else if (slot.mayPickup(player)) {
                slot.set(carried);
                carried = held;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }
}
