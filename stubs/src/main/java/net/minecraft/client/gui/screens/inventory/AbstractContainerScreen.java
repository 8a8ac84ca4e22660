// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's slots, finds the slot under the mouse and sends
// slot clicks to the menu (shift gives QUICK_MOVE).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        for (Slot slot : menu.slots) guiGraphics.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        if (hoveredSlot != null) {
            int x = leftPos + hoveredSlot.x;
            int y = topPos + hoveredSlot.y;
            guiGraphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
        }
        // Both labels are drawn here in white, and the second always reads "Inventory"; Minecraft
        // draws them in renderLabels, which subclasses may override, using the player inventory's
        // own title.
        guiGraphics.drawString(title.getString(), leftPos + titleLabelX, topPos + titleLabelY, 0xFFFFFFFF);
        guiGraphics.drawString("Inventory", leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFFFFFFFF);
        guiGraphics.renderItem(menu.getCarried(), mouseX - 8, mouseY - 8);
    }

    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (hoveredSlot == null || !hoveredSlot.hasItem()) return;
        String name = hoveredSlot.getItem().getHoverName().getString();
        guiGraphics.fill(mouseX + 10, mouseY - 12, mouseX + 14 + name.length() * 5, mouseY, 0xF0100010);
        guiGraphics.drawString(name, mouseX + 12, mouseY - 11, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null) return false;
        // Only the client's menu gets the click; Minecraft goes through
        // MultiPlayerGameMode.handleInventoryMouseClick, which also sends it to the server's menu.
        menu.clicked(slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }
}
