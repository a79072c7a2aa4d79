/*
 * Thin drawing layer over one shared Graphics, reached through the static instance and attach.
 * attach must be called with the current Graphics before any drawing. setFont stores a GameFont
 * and sets its Font on that Graphics. width and height come only from their setters, not from the
 * Graphics, and clearScreen fills that area in the current colour.
 */
package unnamed;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Painter {
    public static Painter instance = new Painter();

    public Graphics graphics;
    public int width;
    public int height;
    public GameFont font;

    public static Painter attach(Graphics graphics) {
        instance.setGraphics(graphics);
        return instance;
    }

    public final void setGraphics(Graphics graphics) {
        this.graphics = graphics;
        DirectUtils.getDirectGraphics(this.graphics);
    }

    public final void clearScreen() {
        this.graphics.fillRect(0, 0, width, height);
    }

    public final void drawHLine(int x, int y, int len) {
        // len counts pixels including both ends, so len 5 at x 10 draws from x 10 to x 14.
        graphics.drawLine(x, y, x + len - 1, y);
    }

    public final void drawImage(Image image, int x, int y) {
        graphics.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
    }

    public final void drawImageAnchor(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    public final void drawText(String text, int x, int y) {
        graphics.drawString(text, x, y, Graphics.TOP|Graphics.LEFT);
    }

    public final void drawTextAligned(String text, int x, int y, int anchor) {
        // VCENTER asks for the text to be centred vertically on y
        if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
            // The VCENTER bit is replaced with TOP and y is raised by half the line height,
            // because drawString does not accept VCENTER; a 16-pixel line at y 40 is drawn with
            // its top at 32. A font must already be set through setFont.
            graphics.drawString(text, x, y - font.getLineHeight() / 2, anchor & ~Graphics.VCENTER | Graphics.TOP);
        } else {
            graphics.drawString(text, x, y, anchor);
        }
    }

    public final void drawVLine(int x, int y, int len) {
        // Same inclusive length as drawHLine, running downward from y.
        graphics.drawLine(x, y, x, y + len - 1);
    }

    public final void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    public final int getClipHeight() {
        return graphics.getClipHeight();
    }

    public final int getClipWidth() {
        return graphics.getClipWidth();
    }

    public final int getClipX() {
        return graphics.getClipX();
    }

    public final int getClipY() {
        return graphics.getClipY();
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final GameFont getFont() {
        return font;
    }

    /**
     * Replaces the whole clip instead of intersecting it, which is why TileLayer saves the old
     * clip and restores it afterwards.
     */
    public final void setClip(int x, int y, int w, int h) {
        graphics.setClip(x, y, w, h);
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    public final void setHeight(int h) {
        height = h;
    }

    public final void setWidth(int w) {
        width = w;
    }

    public final void setFont(GameFont font) {
        this.font = font;
        graphics.setFont(this.font.getFont());
    }
}
