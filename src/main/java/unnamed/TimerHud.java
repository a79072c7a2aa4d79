package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Top status bar showing money, elapsed time and the S and L values. It is redrawn only when a
 * shown value changes or on full repaint.
 */
public class TimerHud {
    public GameContext owner;
    public GameSettings state;
    public int lastMinutes;
    public int lastSeconds;
    public int lastScore;
    public int lastCoins;
    public int lastLives;

    public TimerHud(GameContext context, GameSettings state) {
        this.owner = context;
        this.state = state;
        // -1 never matches a real value, so the first render always draws.
        this.lastMinutes = -1;
        this.lastSeconds = -1;
        this.lastScore = -1;
        this.lastCoins = -1;
        this.lastLives = -1;
    }

    /**
     * state.tileSize accumulates elapsed milliseconds. playerY moves one unit per millisecond
     * toward mapWidth and never passes it.
     */
    public final void advance(int dt) {
        state.tileSize += dt;
        if (state.mapWidth < state.playerY) {
            state.playerY -= dt * 1;
            if (state.playerY < state.mapWidth)
                state.playerY = state.mapWidth;
        } else if (state.mapWidth > state.playerY) {
            state.playerY += dt * 1;
            if (state.playerY > state.mapWidth)
                state.playerY = state.mapWidth;
        }
    }

    public final void render(Painter painter, boolean full) {
        // tileSize 125000 gives minutes 2 and seconds 5, shown as "2:05".
        int minutes = state.tileSize / 1000 / 60;
        int seconds = state.tileSize / 1000 % 60;
        if (full || lastMinutes != minutes || lastSeconds != seconds || lastScore != state.hudY ||
                lastCoins != state.playerY || lastLives != state.hudX) {
            lastMinutes = minutes;
            lastSeconds = seconds;
            lastScore = state.hudY;
            lastCoins = state.playerY;
            lastLives = state.hudX;

            painter.setFont(owner.boldFont);
            painter.setColor(0);
            // The black bar is one line plus one pixel tall and erases the previous text before
            // redrawing.
            painter.fillRect(0, 0, owner.screenWidth, painter.getFont().getLineHeight() + 1);
            painter.setColor(16777215);
            painter.drawText(new StringBuffer().append("$").append(String.valueOf(state.playerY)).toString(), 1, 1);

            String timeStr;
            if (seconds < 10)
                timeStr = new StringBuffer().append("").append(String.valueOf(minutes)).append(":0").append(String.valueOf(seconds)).toString();
            else
                timeStr = new StringBuffer().append("").append(String.valueOf(minutes)).append(":").append(String.valueOf(seconds)).toString();

            // The time is right-aligned at the screen edge. The S value ends 20 pixels left of it,
            // and L ends 20 pixels left of S.
            painter.drawTextAligned(timeStr, owner.screenWidth - 1, 1, Graphics.TOP|Graphics.RIGHT);

            int x = owner.screenWidth - 1 - painter.getFont().measureString(timeStr) - 20;
            String sScore = new StringBuffer().append("S").append(String.valueOf(state.hudY)).toString();
            painter.drawTextAligned(sScore, x, 1, Graphics.TOP|Graphics.RIGHT);

            x -= painter.getFont().measureString(sScore) + 20;
            painter.drawTextAligned(new StringBuffer().append("L").append(String.valueOf(state.hudX)).toString(), x, 1, Graphics.TOP|Graphics.RIGHT);
        }
    }

    /**
     * Returns the bar height, so content can start below it.
     */
    public final int getTimerValue() {
        return owner.boldFont.getLineHeight() + 1;
    }
}
