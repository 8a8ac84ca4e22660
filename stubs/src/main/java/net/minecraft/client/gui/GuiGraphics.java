// Stand-in for Minecraft's GuiGraphics: draws into an image, two image pixels per GUI pixel, that can be saved
// as PNG. An item is drawn as a square in a colour of its own, with its initial and its count.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(2, 2);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
    }

    /**
     * Corners given the wrong way round draw nothing here; Minecraft's fill swaps them first.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Text with its top at y; "§x" codes are left out. */
    public void drawString(String text, int x, int y, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.replaceAll("§.", ""), x, y + 7);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String name = stack.getHoverName().getString();
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | name.hashCode() & 0x7F7F7F);
        drawString(name.substring(0, 1), x + 2, y, 0xFFFFFFFF);
        if (stack.getCount() > 1) drawString(String.valueOf(stack.getCount()), x + 6, y + 8, 0xFFFFFF55);
    }

    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
