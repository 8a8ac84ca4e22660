/*
 * Client screen for ModRecipeMenu that edits a recipe on a 9x9 slot grid of which only the
 * top-left N by N cells are usable, N being 3, 5, 7 or 9. Side buttons set that size, toggle
 * shaped or shapeless, step the output count within 1 to 64 and save; saving sends a
 * SaveRecipePayload with all 81 grid stacks and the menu's settings, then closes the container.
 * Each frame, render syncs button states and the type label from the menu before drawing, renderBg
 * dims cells outside the grid, and mouseClicked drops clicks on them.
 */
package com.example.modrecipe.client;

import com.example.modrecipe.menu.ModRecipeMenu;
import com.example.modrecipe.network.SaveRecipePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ModRecipeScreen extends AbstractContainerScreen<ModRecipeMenu> {

    private Button btn3x3;
    private Button btn5x5;
    private Button btn7x7;
    private Button btn9x9;
    private Button btnType;
    private Button btnSave;

    /**
     * Panel size is set before init so the base class centers leftPos and topPos on a 260 by 276
     * panel.
     */
    public ModRecipeScreen(ModRecipeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 260;
        this.imageHeight = 276;
        this.inventoryLabelY = 176;
        this.titleLabelX = 12;
        this.titleLabelY = 6;
    }

    @Override
    protected void init() {
        super.init();
        
        // Widget positions are offsets from the centered panel's corner, so they depend on
        // super.init having run; the controls form a column starting at x + 180.
        int x = leftPos;
        int y = topPos;

        // Botoes de grade
        btn3x3 = addRenderableWidget(Button.builder(Component.literal("3x3"), b -> selectGridSize(3))
                .bounds(x + 180, y + 18, 32, 16).build());
        btn5x5 = addRenderableWidget(Button.builder(Component.literal("5x5"), b -> selectGridSize(5))
                .bounds(x + 214, y + 18, 32, 16).build());
        btn7x7 = addRenderableWidget(Button.builder(Component.literal("7x7"), b -> selectGridSize(7))
                .bounds(x + 180, y + 36, 32, 16).build());
        btn9x9 = addRenderableWidget(Button.builder(Component.literal("9x9"), b -> selectGridSize(9))
                .bounds(x + 214, y + 36, 32, 16).build());

        // Botao de tipo
        btnType = addRenderableWidget(Button.builder(Component.literal("Shaped"), b -> {
            // Flips the flag on the menu only; the label follows in render, replacing the initial
            // Shaped text.
            this.menu.setShapeless(!this.menu.isShapeless());
        }).bounds(x + 180, y + 56, 66, 16).build());

        // Botoes de quantidade do output
        addRenderableWidget(Button.builder(Component.literal("-"), b -> adjustOutputCount(-1))
                .bounds(x + 180, y + 90, 18, 18).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> adjustOutputCount(1))
                .bounds(x + 224, y + 90, 18, 18).build());

        // Botao salvar
        btnSave = addRenderableWidget(Button.builder(Component.literal("Salvar"), b -> saveRecipe())
                .bounds(x + 180, y + 120, 66, 20).build());
    }

    /**
     * The size is set on this menu and sent to the server's, whose shift-click uses it too.
     */
    private void selectGridSize(int size) {
        menu.setGridSize(size);
        // The size itself is the button id passed to handleInventoryButtonClick, so pressing 7x7
        // sends id 7.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, size);
    }

    private void adjustOutputCount(int amount) {
        int current = menu.getOutputCount();
        // Clamped to 1..64: at 64 the + button leaves 64, and at 1 the - button leaves 1.
        int next = Math.max(1, Math.min(64, current + amount));
        menu.setOutputCount(next);
    }

    /**
     * Sends all 81 grid stacks whatever the grid size, in container order, 9 per row, so cells
     * outside the active size are included too.
     */
    private void saveRecipe() {
        List<ItemStack> ingredients = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            ingredients.add(menu.getRecipeGrid().getItem(i));
        }

        // Without a connection nothing is sent, yet the container is still closed below.
        if (minecraft != null && minecraft.getConnection() != null) {
            minecraft.getConnection().send(new SaveRecipePayload(
                    menu.getTargetItem(),
                    menu.getGridSize(),
                    menu.isShapeless(),
                    menu.getOutputCount(),
                    ingredients));
        }

        if (minecraft != null && minecraft.player != null) {
            minecraft.player.closeContainer();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Set before super.render so buttons draw in this frame's state: the button for the
        // current size is inactive, so size 5 leaves only 3x3, 7x7 and 9x9 clickable.
        int currentSize = menu.getGridSize();
        btn3x3.active = (currentSize != 3);
        btn5x5.active = (currentSize != 5);
        btn7x7.active = (currentSize != 7);
        btn9x9.active = (currentSize != 9);

        // The label follows the menu flag every frame, so any change to it shows at once.
        btnType.setMessage(Component.literal(menu.isShapeless() ? "Sem Forma" : "Com Forma"));

        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;

        // Fundo semi-transparente
        guiGraphics.fill(x, y, x + imageWidth, y + imageHeight, 0xE6121214);
        guiGraphics.fill(x, y, x + imageWidth, y + 1, 0xFF3B82F6);
        guiGraphics.fill(x, y + imageHeight - 1, x + imageWidth, y + imageHeight, 0xFF8B5CF6);
        guiGraphics.fill(x, y, x + 1, y + imageHeight, 0xFF3B82F6);
        guiGraphics.fill(x + imageWidth - 1, y, x + imageWidth, y + imageHeight, 0xFF8B5CF6);

        int activeGrid = menu.getGridSize();

        // Menu slots 0 to 80 are the grid, 81 is the output and higher indexes are player slots;
        // grid row and column come from the container slot, so slot 40 is row 4, column 4, active
        // for sizes 5 and up.
        for (Slot slot : menu.slots) {
            if (slot.index < 81) {
                int row = slot.getContainerSlot() / 9;
                int col = slot.getContainerSlot() % 9;
                boolean isActive = (row < activeGrid && col < activeGrid);

                int slotX = x + slot.x;
                int slotY = y + slot.y;

                if (isActive) {
                    // Slot da grade ativa
                    guiGraphics.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFF1E293B);
                    // The outline starts one pixel outside the 16 by 16 cell so it frames it at 18
                    // by 18.
                    guiGraphics.renderOutline(slotX - 1, slotY - 1, 18, 18, 0xFF06B6D4);
                } else {
                    // Slot da grade inativa: fundo escuro
                    guiGraphics.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFF0F172A);
                    guiGraphics.renderOutline(slotX - 1, slotY - 1, 18, 18, 0xFF334155);
                    // Aplicar overlay escuro semi-transparente por cima para dar efeito de "ghost" no GUI
                    guiGraphics.fill(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0x99000000);
                }
            } else if (slot.index == 81) {
                // Slot de output
                int slotX = x + slot.x;
                int slotY = y + slot.y;
                guiGraphics.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFF2A2415);
                guiGraphics.renderOutline(slotX - 1, slotY - 1, 18, 18, 0xFFEAB308);
            } else {
                // Slots de player: cinza
                int slotX = x + slot.x;
                int slotY = y + slot.y;
                guiGraphics.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFF18181B);
                guiGraphics.renderOutline(slotX - 1, slotY - 1, 18, 18, 0xFF3F3F46);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks on grid cells outside the active size are dropped before the base class sees
        // them, so items can't be placed or taken there; the test matches renderBg's row and
        // column check.
        if (this.hoveredSlot != null && this.hoveredSlot.index < 81) {
            int row = hoveredSlot.getContainerSlot() / 9;
            int col = hoveredSlot.getContainerSlot() % 9;
            int activeGrid = menu.getGridSize();
            if (row >= activeGrid || col >= activeGrid) {
                return false;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Consumes any scroll inside the panel so it never reaches the base handler; outside it,
        // scrolling is handled as usual.
        if (isHoveringScreen(mouseX, mouseY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Half-open bounds: the right and bottom edges at leftPos + imageWidth and topPos +
     * imageHeight count as outside.
     */
    private boolean isHoveringScreen(double mouseX, double mouseY) {
        return mouseX >= this.leftPos && mouseX < this.leftPos + this.imageWidth &&
               mouseY >= this.topPos && mouseY < this.topPos + this.imageHeight;
    }
}
