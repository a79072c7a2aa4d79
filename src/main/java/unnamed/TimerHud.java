/*
 * Draws a one-line top bar in the bold font on black, with money at the left and the time, smoke
 * count and lives right-aligned from the right edge. advance, called each tick with elapsed
 * milliseconds, adds to the round time and moves the shown money toward the real amount. render
 * redraws the bar only on a full pass or when a displayed value differs from the one it last drew.
 * The last* fields start at -1, so values of 0 still count as changed on the first render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TimerHud {
    public GameContext context;
    public GameSettings settings;
    public int lastMinutes;
    public int lastSeconds;
    public int lastSmokes;
    public int lastMoney;
    public int lastLives;

    public TimerHud(GameContext context, GameSettings settings) {
        this.context = context;
        this.settings = settings;
        this.lastMinutes = -1;
        this.lastSeconds = -1;
        this.lastSmokes = -1;
        this.lastMoney = -1;
        this.lastLives = -1;
    }

    /**
     * settings.roundTime accumulates elapsed milliseconds. moneyShown moves one unit per
     * millisecond toward money and never passes it.
     */
    public final void advance(int dt) {
        settings.roundTime += dt;
        if (settings.money < settings.moneyShown) {
            // Shown money of 1000 falling toward 500 takes 500 ms of ticks to arrive.
            settings.moneyShown -= dt;
            if (settings.moneyShown < settings.money)
                settings.moneyShown = settings.money;
        } else if (settings.money > settings.moneyShown) {
            settings.moneyShown += dt;
            if (settings.moneyShown > settings.money)
                settings.moneyShown = settings.money;
        }
    }

    public final void render(Painter painter, boolean full) {
        // A round time of 125000 gives minutes 2 and seconds 5, shown as "2:05".
        int minutes = settings.roundTime / 1000 / 60;
        int seconds = settings.roundTime / 1000 % 60;
        if (full || lastMinutes != minutes || lastSeconds != seconds || lastSmokes != settings.smokes ||
                lastMoney != settings.moneyShown || lastLives != settings.lives) {
            lastMinutes = minutes;
            lastSeconds = seconds;
            lastSmokes = settings.smokes;
            lastMoney = settings.moneyShown;
            lastLives = settings.lives;

            painter.setFont(context.boldFont);
            painter.setColor(0);
            // Clears the bar to black, one pixel taller than a line, the same height that
            // getHeight reports.
            painter.fillRect(0, 0, context.screenWidth, painter.getFont().getLineHeight() + 1);
            painter.setColor(0xFFFFFF);
            painter.drawText("$" + settings.moneyShown, 1, 1);

            String timeStr;
            if (seconds < 10)
                timeStr = minutes + ":0" + seconds;
            else
                timeStr = minutes + ":" + seconds;

            painter.drawTextAligned(timeStr, context.screenWidth - 1, 1, Graphics.TOP|Graphics.RIGHT);

            // Each right-aligned item ends 20 pixels left of the previous item's left edge; with
            // width 128 and a 24-pixel time string, the smokes text ends at x 83.
            int x = context.screenWidth - 1 - painter.getFont().measureString(timeStr) - 20;
            String smokesText = "S" + settings.smokes;
            painter.drawTextAligned(smokesText, x, 1, Graphics.TOP|Graphics.RIGHT);

            // Moves 20 pixels further left of the smokes text's left edge, which is where the
            // lives text ends.
            x -= painter.getFont().measureString(smokesText) + 20;
            painter.drawTextAligned("L" + settings.lives, x, 1, Graphics.TOP|Graphics.RIGHT);
        }
    }

    public final int getHeight() {
        // Uses the bold font, so it matches the bar height that render fills.
        return context.boldFont.getLineHeight() + 1;
    }
}
