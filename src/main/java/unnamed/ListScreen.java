/*
 * Shows a title and a long text wrapped into lines, scrolling one line per key press, with a
 * scrollbar when the text does not fit and a Back label that returns to a fixed screen. enter
 * wraps the text and exit drops the lines, so render and onKey depend on enter having run. Drawing
 * happens only on a full refresh or after enter or a scroll key sets dirty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ListScreen implements Screen
{
    public ScreenManager manager;
    public GameFont font;
    public GameFont backFont;
    public GameFont titleFont;
    public int screenWidth;
    public int screenHeight;
    public int backScreenId;
    public String title;
    public String text;
    public int textColor;
    public int backgroundColor;
    public int borderColor;
    public int trackColor;
    public int thumbColor;
    /**
     * Wrapped lines, rebuilt by each enter and null after exit.
     */
    public TextWrapper entries;
    public int scrollOffset;
    public boolean dirty;

    public ListScreen(GameContext g, String title, String text, int unusedColor1, int unusedColor2, int textColor, int backgroundColor, int borderColor, int trackColor, int thumbColor, int backScreenId)
    {
        this.manager = g.screenManager;
        this.font = g.plainFont;
        this.backFont = g.boldFont;
        this.titleFont = g.largeFont;
        this.screenWidth = g.screenWidth;
        this.screenHeight = g.screenHeight;
        this.title = title;
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.trackColor = trackColor;
        this.thumbColor = thumbColor;
        this.backScreenId = backScreenId;
    }

    public final void onTick(int t)
    {
    }

    public final void render(Painter g, boolean refresh)
    {
        if (refresh || this.dirty)
        {
            g.setColor(this.backgroundColor);
            g.clearScreen();
            int y = 3;
            g.setFont(this.titleFont);
            g.setColor(0x000000);
            // black outline around the title
            for (int dy = -1; dy < 2; dy++)
                for (int dx = -1; dx < 2; dx++)
                    g.drawTextAligned(this.title, g.getWidth() / 2 + dx, y + dy, Graphics.TOP|Graphics.HCENTER);
            g.setColor(0xC91A21);
            g.drawTextAligned(this.title, g.getWidth() / 2, y, Graphics.TOP|Graphics.HCENTER);
            y += this.titleFont.getLineHeight();
            g.setColor(this.textColor);
            g.setFont(this.font);
            Vector lines = this.entries.getLines();
            // Lines stop above the bottom band kept for the Back label: y must stay under the
            // height minus the title line height minus 10.
            for (int i = this.scrollOffset; i < lines.size() && y < g.getHeight() - this.titleFont.getLineHeight() - 10; i++, y += this.font.getLineHeight())
            {
                g.drawText((String) lines.elementAt(i), 1, y);
            }
            if (this.hasMoreEntries())
            {
                this.paintScrollbar(g);
            }
            g.setColor(0x999999);
            g.setFont(this.backFont);
            g.drawText("Back", g.getWidth() - this.backFont.measureString("Back") - 4, g.getHeight() - this.backFont.getLineHeight());
            this.dirty = false;
        }
    }

    public final void enter()
    {
        // The wrap width leaves 1 pixel at the left, where lines start, and 5 at the right for the
        // 4-pixel scrollbar.
        this.entries = new TextWrapper(this.text, this.font, this.screenWidth - 1 - 5);
        this.scrollOffset = 0;
        this.dirty = true;
    }

    public final void exit()
    {
        this.entries = null;
    }

    public final void onKey(int k)
    {
        switch (k)
        {
        // Key 0 scrolls up and key 1 scrolls down, each clamped to 0 through maxScroll; key 5
        // leaves for backScreenId.
        case 0:
            this.scrollOffset--;
            if (this.scrollOffset < 0)
            {
                this.scrollOffset = 0;
            }
            this.dirty = true;
            break;

        case 1:
            this.scrollOffset++;
            if (this.scrollOffset > this.maxScroll())
            {
                this.scrollOffset = this.maxScroll();
            }
            this.dirty = true;
            break;

        case 5:
            this.manager.switchScreen(this.backScreenId);
            break;
        }
    }

    public final void onKeyRelease(int k)
    {
    }

    public final void pause()
    {
    }

    public final void resume()
    {
    }

    /**
     * visible counts the rows render draws. Example: height 208 with line heights of 13 shows 13
     * lines. For 30 lines, 30 - 13 is 17, which brings the last line to the bottom row. A negative
     * result gives 0.
     */
    private final int maxScroll()
    {
        int visible = (this.screenHeight - 2 * this.titleFont.getLineHeight() - 14) / this.font.getLineHeight() + 1;
        int max = this.entries.getLines().size() - visible;
        if (max < 0) return 0;
        return max;
    }

    /**
     * Counts the rows that fit above the Back label. Example: a height of 208 with line heights of
     * 13 gives 195 / 13 = 15, so the scrollbar appears from 16 lines on.
     */
    private final boolean hasMoreEntries()
    {
        int displayed = (this.screenHeight - this.backFont.getLineHeight()) / this.font.getLineHeight();
        return displayed < this.entries.getLines().size();
    }

    /**
     * A 4-pixel border column on the right edge holds a 2-pixel track, both kept one back-font
     * line away from the top and from the bottom.
     */
    private final void paintScrollbar(Painter g)
    {
        g.setColor(this.borderColor);
        g.fillRect(this.screenWidth - 4, this.backFont.getLineHeight(), 4, this.screenHeight - 2 * this.backFont.getLineHeight());
        g.setColor(this.trackColor);
        g.fillRect(this.screenWidth - 3, 1 + this.backFont.getLineHeight(), 2, this.screenHeight - 2 - 2 * this.backFont.getLineHeight());
        int trackHeight = this.screenHeight - 2 - 2 * this.backFont.getLineHeight();
        // The thumb is the visible share of the track. Example: height 208, line heights 13 and 30
        // lines give a track of 180, (208 - 26 - 10) / 13 = 13 rows, and a thumb of 13 * 180 / 30
        // = 78.
        int thumbHeight = (this.screenHeight - 2 * this.backFont.getLineHeight() - 10) / this.font.getLineHeight() * trackHeight / this.entries.getLines().size();
        // The thumb top moves linearly with scrollOffset: with the numbers above it is 14 at
        // offset 0 and 102 * 17 / 17 + 14 = 116 at offset 17, so the thumb ends at 194, the bottom
        // of the track.
        int thumbY = (this.screenHeight - 2 - thumbHeight - 2 * this.backFont.getLineHeight()) * this.scrollOffset / this.maxScroll() + 1 + this.backFont.getLineHeight();
        g.setColor(this.thumbColor);
        g.fillRect(this.screenWidth - 3, thumbY, 2, thumbHeight);
    }
}
