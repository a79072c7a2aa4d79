/*
 * On enter, the logo is taken from the shared ImageCache, or created from its path when the cache
 * lacks it, and a new timer is built. enter must therefore run before onTick or render. render
 * draws only on a full pass: a white background, the logo centred, and the lines stacked upward
 * from the bottom edge in the small font. exit drops the timer and any logo the screen created
 * itself.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Shows a logo and three legal lines. It moves on to screen nextScreen after timeoutMs or on key
 * 4, 5 or 18.
 */
public class SplashScreen implements Screen {
    public Image logo;
    public ScreenManager screenManager;
    public ImageCache imageCache;
    public SoundManager soundManager;
    public String imagePath;
    public String musicPath;
    public int nextScreen;
    public int timeoutMs;
    public Ticker timer;
    public boolean logoOwned;
    public GameFont font;

    /**
     * musicPath is always null here, so enter starts no clip.
     */
    public SplashScreen(GameContext context, int timeoutMs, String image, int nextScreen) {
        // Only the services are kept from the context; the timer is created later, in enter.
        this.screenManager = context.screenManager;
        this.imageCache = context.images;
        this.soundManager = context.soundManager;
        this.timeoutMs = timeoutMs;
        this.imagePath = image;
        this.musicPath = null;
        this.font = context.smallFont;
        this.nextScreen = nextScreen;
    }

    public final void onTick(int dt) {
        if (this.timer.tick(dt))
            screenManager.switchScreen(nextScreen);
    }

    public final void render(Painter painter, boolean full) {
        if (full) {
            painter.setColor(0xFFFFFF);
            painter.clearScreen();
            int imageX = (painter.getWidth() - this.logo.getWidth()) / 2;
            int imageY = (painter.getHeight() - this.logo.getHeight()) / 2;
            painter.drawImage(this.logo, imageX, imageY);
            painter.setColor(0);

            painter.setFont(this.font);
            String str1 = "TM & \u00a9 2004 EXAMPLE STUDIOS.";
            // Each line is centred by its measured width, and this first line sits three line
            // heights above the bottom, so with 12-pixel lines on a 128-pixel screen its top is at
            // 92.
            painter.drawText(str1, (painter.getWidth() - this.font.measureString(str1)) / 2, painter.getHeight() - 3 * this.font.getLineHeight());
            String str2 = "SAMPLE MEDIA GROUP LTD.";
            painter.drawText(str2, (painter.getWidth() - this.font.measureString(str2)) / 2, painter.getHeight() - 2 * this.font.getLineHeight());
            String str3 = "ALL RIGHTS RESERVED.";
            painter.drawText(str3, (painter.getWidth() - this.font.measureString(str3)) / 2, painter.getHeight() - this.font.getLineHeight());
        }
    }

    public final void enter() {
        logo = imageCache.get(imagePath);
        // logoOwned records that the image came from createImage rather than from the cache, so
        // exit releases only an image the screen made itself.
        logoOwned = false;
        if (logo == null) {
            logoOwned = true;
            try {
                // This image is not added to the cache, so each entry loads the file again when
                // the cache lacks it.
                logo = Image.createImage(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A new Ticker on each entry restarts the countdown from timeoutMs.
        timer = new Ticker(timeoutMs);
        if (musicPath != null)
            soundManager.playClip(musicPath);
    }

    public final void exit() {
        // With the timer null, onTick must not run again until enter has run.
        timer = null;
        if (logoOwned)
            logo = null;
    }

    public final void onKey(int key) {
        switch (key) {
            case 4:
            case 5:
            case Laser.KEY_SELECT:
                screenManager.switchScreen(nextScreen);
                break;
        }
    }

    public final void onKeyRelease(int key) { }

    public final void pause() { }

    public final void resume() { }
}
