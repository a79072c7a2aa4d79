/*
 * Shows the best times and the best wealth taken from the settings, in a list that scrolls one row
 * at a time. enter copies the values in, render draws them only on a forced repaint, and onKey
 * scrolls or, on key 5, saves and leaves. VISIBLE_ROWS and SCROLL_RANGE are statics that every
 * constructor recomputes from the current fonts and screen height.
 */
package unnamed;

/**
 * Fixed table of 13 rows, scrolled one row at a time. Rows 0 and 10 are centred headings in the
 * large font, and rows 1, 4 and 7 are city names in the bold font. Rows 2, 3, 5, 6, 8 and 9 are
 * times shown as m:ss. Rows 11 and 12 are money amounts.
 */
public class RecordsScreen implements Screen {

    /**
     * Row labels. Rows 2, 5 and 8 and rows 3, 6 and 9 repeat the same two level names.
     */
    public String[] names;
    /**
     * Milliseconds for rows 2 to 9 and money for rows 11 and 12. The heading and city rows stay 0.
     */
    public int[] times;
    public int scrollOffset;
    public GameContext context;
    public GameSettings settings;
    public static int RECORD_COUNT = 13;
    public static int VISIBLE_ROWS = 11;
    public static int SCROLL_RANGE = RECORD_COUNT - VISIBLE_ROWS;

    public RecordsScreen(GameContext gameContext, GameSettings gameSettings) {
        names = new String[RECORD_COUNT];
        times = new int[RECORD_COUNT];
        context = gameContext;
        settings = gameSettings;
        names[0] = "Time";
        names[1] = "Amsterdam";
        names[2] = "Amateur";
        names[3] = "Expert";
        names[4] = "Rome";
        names[5] = "Amateur";
        names[6] = "Expert";
        names[7] = "Paris";
        names[8] = "Amateur";
        names[9] = "Expert";
        names[10] = "Wealthiest";
        names[11] = "Amateur";
        names[12] = "Expert";
        // Example: with height 176 and line heights 12, 14 and 16, the result is 2816 / 236 = 11,
        // which gives 9 visible rows and SCROLL_RANGE 4. VISIBLE_ROWS is kept at or below
        // RECORD_COUNT, because render reads names[scrollOffset + index].
        int avCellHgt = ((16 * context.screenHeight) / (2 * context.plainFont.getLineHeight() + 6 * context.boldFont.getLineHeight() + 8 * context.largeFont.getLineHeight()));

        VISIBLE_ROWS = (avCellHgt - 2);
        VISIBLE_ROWS = Math.min(VISIBLE_ROWS, RECORD_COUNT);

        SCROLL_RANGE = RECORD_COUNT - VISIBLE_ROWS;
    }

    public final void onTick(int ms) {
    }

    public final void render(Painter g, boolean force) {

        // Without force nothing is drawn, so each change goes through requestRepaint.
        if (force) {
            g.setColor(0xFFFFFF);
            g.clearScreen();

            int cursorY = 3;
            GameMain.drawOutlinedText(g, "Top Records", g.getWidth() >> 1, cursorY, 0xC91A21,
                    0x000000, context.largeFont);

            cursorY += context.largeFont.getLineHeight();
            g.setColor(0x000000);

            // Each row moves cursorY down by its own font's line height, so rows differ in height.
            for (int index = 0; index < VISIBLE_ROWS; index++) {
                if (scrollOffset + index == 0 || scrollOffset + index == 10) {

                    g.setFont(context.largeFont);

                    int x = (g.getWidth() - context.largeFont.measureString(names[scrollOffset + index])) / 2;

                    g.drawText(names[scrollOffset + index], x, cursorY);
                    cursorY += context.largeFont.getLineHeight();
                } else if (scrollOffset + index != 1 && scrollOffset + index != 4 && scrollOffset + index != 7) {

                    if (scrollOffset + index < 10) {
                        // Example: 125000 ms is 125 seconds, which gives 2 minutes and 5 seconds,
                        // shown as 2:05.
                        int totalSeconds = this.times[scrollOffset + index] / 1000;

                        int mins = totalSeconds / 60;
                        int secs = totalSeconds % 60;
                        g.setFont(context.plainFont);
                        int x = ScreenLayout.TEXT_X;
                        g.drawText(names[scrollOffset + index], x, cursorY);

                        String value;

                        if (secs < 10) {
                            value = mins + ":0" + secs;
                        } else {
                            value = mins + ":" + secs;
                        }

                        // Values are right-aligned 10 pixels from a fixed width of 176, not from
                        // the screen width.
                        g.drawText(value, 176 - context.plainFont.measureString(value) - 10, cursorY);
                        cursorY += context.plainFont.getLineHeight();
                    } else {

                        g.setFont(context.plainFont);
                        int x = ScreenLayout.TEXT_X;
                        g.drawText(names[scrollOffset + index], x, cursorY);

                        String value = "$" + times[scrollOffset + index];

                        g.drawText(value, 176 - context.plainFont.measureString(value) - 10, cursorY);
                        cursorY += context.plainFont.getLineHeight();
                    }
                } else {

                    g.setFont(context.boldFont);
                    int x = ScreenLayout.TEXT_X;
                    g.drawText(names[scrollOffset + index], x, cursorY);

                    cursorY += context.boldFont.getLineHeight();
                }
            }

            paintScrollBar(g);
            GameMain.drawBottomRightText(g, "Back", context.boldFont);
        }
    }

    public final void enter() {
        // Values are refreshed from the settings on every entry, and the list returns to the top.
        times[2] = settings.bestTimeAmsterdamAmateur;
        times[3] = settings.bestTimeAmsterdamExpert;
        times[5] = settings.bestTimeRomeAmateur;
        times[6] = settings.bestTimeRomeExpert;
        times[8] = settings.bestTimeParisAmateur;
        times[9] = settings.bestTimeParisExpert;
        times[11] = settings.bestWealthAmateur;
        times[12] = settings.bestWealthExpert;
        scrollOffset = 0;
    }

    public final void exit() {
    }

    /**
     * Key 0 scrolls up and key 1 scrolls down, clamped to 0 to SCROLL_RANGE. A repaint is
     * requested even at the limits.
     */
    public final void onKey(int keyCode) {
        switch (keyCode) {
            case 0: {
                if (scrollOffset > 0) {
                    scrollOffset--;
                }
                context.screenManager.requestRepaint();
                break;
            }
            case 1: {
                if (scrollOffset < SCROLL_RANGE) {
                    scrollOffset++;
                }
                context.screenManager.requestRepaint();
                break;
            }
            case 5: {
                // The save result is ignored, so the screen changes whether or not the write
                // succeeded.
                saveRecords();
                context.screenManager.switchScreen(1);
                break;
            }
        }
    }

    public final void onKeyRelease(int keyCode) {
        switch (keyCode) {
            default: {
                return;
            }
        }
    }

    public final void pause() {
    }

    public final void resume() {
        context.screenManager.requestRepaint();
    }

    private final boolean saveRecords() {
        ByteWriter writer = new ByteWriter();

        // Eight ints in a fixed order: three cities with two levels each, then the two wealth
        // values. This order is the record layout.
        writer.writeInt(settings.bestTimeAmsterdamAmateur);
        writer.writeInt(settings.bestTimeAmsterdamExpert);
        writer.writeInt(settings.bestTimeRomeAmateur);
        writer.writeInt(settings.bestTimeRomeExpert);
        writer.writeInt(settings.bestTimeParisAmateur);
        writer.writeInt(settings.bestTimeParisExpert);
        writer.writeInt(settings.bestWealthAmateur);
        writer.writeInt(settings.bestWealthExpert);
        
        return context.store.save(GameMain.topRecordsPath, writer);
    }

    private final void paintScrollBar(Painter g) {

        // This early return also covers SCROLL_RANGE 0, which the thumb position below divides by.
        if (VISIBLE_ROWS >= RECORD_COUNT) {
            return;
        }

        g.setColor(0x000000);
        g.fillRect(context.screenWidth - 4, context.boldFont.getLineHeight(), 4, context.screenHeight - 2 * context.boldFont.getLineHeight());
        g.setColor(0xFFFFFF);
        g.fillRect(context.screenWidth - 3, context.boldFont.getLineHeight() + 1, 2, context.screenHeight - 2 - 2 * context.boldFont.getLineHeight());

        int trackHeight = context.screenHeight - 2 - 2 * context.boldFont.getLineHeight();
        // Example: track 140 with 9 of 13 rows visible gives 1260 / 13 = 96. The thumb then
        // travels the remaining 44 pixels, reaching the bottom when scrollOffset equals
        // SCROLL_RANGE.
        int thumbHeight = (trackHeight * VISIBLE_ROWS) / RECORD_COUNT;
        int thumbY = (((context.screenHeight - 2) - thumbHeight - 2 * context.boldFont.getLineHeight()) * scrollOffset) / SCROLL_RANGE;

        g.setColor(0x999999);
        g.fillRect(context.screenWidth - 3, thumbY + 1 + context.boldFont.getLineHeight(), 2, thumbHeight);
    }
}
