/*
 * Builds and holds the game's five screens and the shared settings object, wiring each screen to
 * the context given to createScreens. getScreen then indexes that array. The class also preloads
 * music and sound-effect resources, and offers static helpers that draw outlined text and small
 * grey labels in the bottom corners. createScreens must run before getScreen can return a screen,
 * and releaseScreens sets every slot and the settings back to null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameMain {

    /**
     * These paths are static but not final, so any code can reassign them at run time.
     */
    public static String topRecordsPath = "/toprecords.dat";
    public static String menuSettingsPath = "/menusettings.dat";

    public final static String themeMusicPath = "/theme_music.mid";
    public final static String mansionMusicPath = "/mansion_music.mid";
    public final static String museumMusicPath = "/museum_music.mid";
    public final static String trainMusicPath = "/train_music.mid";



    /**
     * Sets the length of the screens array and the bound of the release loop, so a sixth screen
     * added in createScreens needs this raised first.
     */
    private final int numScreens = 5;


    /**
     * Slots are screen ids: 0 splash, 1 game, 2 level scene, 3 about list, 4 records.
     */
    public Screen[] screens;
    public GameSettings settings;
    public GameContext context;


    public GameMain() {
        screens = new Screen[numScreens];
    }

    public final void createScreens(GameContext context) {
        this.context = context;

        // The settings must exist before the screens in slots 1, 2 and 4 are built, because each
        // of them receives it.
        settings = new GameSettings(context);

        screens[0] = new SplashScreen(context, 1500, "/Splash.png", 1);
        screens[1] = new GameScreen(context, settings);
        screens[2] = new LevelScene(context, settings);

        // The version line is read when this runs, through the screen manager's MIDlet-Version
        // application property, so the about text holds whatever that property had then.
        screens[3] = new ListScreen(context, "About",
                "Ocean's Twelve\n"
                + "\n"
                + "Prove your skill and mettle and pull off three separate heists and accumulate wealth! When you have mastered this, demonstrate your mastery by playing on Expert mode and escaping back to the entrance once you have pulled off each heist.\n"
                + "\n"
                + "Most of the security guards can be easily evaded, but watch out for the special security guards who will follow you until they catch you.\n"
                + "\n"
                + "Collect the keys on each level to open doors and disable laser security systems, but trip a laser, and additional pursuit guards will come after you!\n"
                + "\n"
                + "Each $500 you collect will gain a new smoke grenade, and each $2500 you collect will gain you a new life.\n"
                + "\n"
                + "Use the joystick to move up, left, right or down.\n"
                + "\n"
                + "Use the 5 key to drop a smoke grenade to temporarily render a guard helpless.\n"
                + "\n"
                + "Use the left soft key to pause the game.\n"
                + "\n"
                + "© Example Studios Ltd.\n"
                + "All rights reserved\n"
                + "\n"
                + "Version " + context.screenManager.getAppProperty("MIDlet-Version") + "\n"
                + "\n"
                + "Support\n"
                + "support@studio.example\n"
                + "\n"
                + "Senior Project Manager\n"
                + "Dana Reyes\n"
                + "\n"
                + "Producer\n"
                + "Lee Hart\n"
                + "\n"
                + "Lead Game Designer\n"
                + "Sam Porter\n"
                + "\n"
                + "Tech Lead\n"
                + "Kim Ortega\n"
                + "\n"
                + "Programmer\n"
                + "Pat Lindqvist\n"
                + "\n"
                + "Art\n"
                + "Rene Sato\n"
                + "\n"
                + "Audio\n"
                + "Chris Vale\n"
                + "\n"
                + "Quality Assurance\n"
                + "Jordan Fisk\n"
                + "\n"
                + "Special Thanks To: Taylor Quinn, Morgan Ellis, Casey Brandt\n"
                + ".", 0x00999999, 0x00ffffff, 0x00000000, 0x00ffffff, 0x00000000, 0x00ffffff, 0x00999999, 1);

        screens[4] = new RecordsScreen(context, settings);
    }

    public final void releaseScreens(GameContext context) {
        for (int i = 0; i < numScreens; i++) {
            screens[i] = null;
        }
        settings = null;
    }

    /**
     * There is no bounds check, so an id outside 0 to 4 throws ArrayIndexOutOfBoundsException. The
     * result is null before createScreens or after releaseScreens.
     */
    public final Screen getScreen(int id) {
        return screens[id];
    }

    public final void loadImages(ImageCache imageCache) {
    }

    public final void releaseImages(ImageCache imageCache) {
        // Empties the image cache on every call.
        imageCache.clear();
    }


    /**
     * The four music files are loaded through the path constants above, then the five effects by
     * literal path.
     */
    public final void preloadSounds(SoundManager soundManager) {
        soundManager.load(themeMusicPath);
        soundManager.load(museumMusicPath);
        soundManager.load(mansionMusicPath);
        soundManager.load(trainMusicPath);
        soundManager.load("/pri_objective.amr");
        soundManager.load("/alarm.amr");
        soundManager.load("/death.amr");
        soundManager.load("/security_door_opening.amr");
        soundManager.load("/system_reactivating.amr");
    }

    public final void releaseSounds(SoundManager soundManager) {
        soundManager.stopAll();
    }

    /**
     * The text is centred horizontally on x, with its top edge at y.
     */
    public static void drawOutlinedText(Painter painter, String text, int x, int y, int foreColor, int outlineColor, GameFont font) {
        painter.setFont(font);
        painter.setColor(outlineColor);
        // draw the text shifted one pixel in every direction to build the outline
        for (int offsetY = -1; offsetY < 2; offsetY++) {
            for (int offsetX = -1; offsetX < 2; offsetX++) {
                painter.drawTextAligned(text, x + offsetX, y + offsetY, Graphics.TOP|Graphics.HCENTER);
            }
        }
        painter.setColor(foreColor);
        painter.drawTextAligned(text, x, y, Graphics.TOP|Graphics.HCENTER);
    }

    public static void drawBottomLeftText(Painter painter, String text, GameFont font) {
        painter.setColor(0x00999999);
        painter.setFont(font);
        // The text sits 4 pixels from the left edge, and its line starts one line-height above the
        // bottom, so a single line just fits on screen.
        painter.drawText(text, 4, painter.getHeight() - font.getLineHeight());
    }

    public static void drawBottomRightText(Painter painter, String text, GameFont font) {
        painter.setColor(0x00999999);
        painter.setFont(font);
        // This mirrors the 4-pixel margin on the right. For example, on a 176-pixel-wide screen,
        // text 40 pixels wide starts at x = 176 - 40 - 4 = 132.
        painter.drawText(text, painter.getWidth() - font.measureString(text) - 4, painter.getHeight() - font.getLineHeight());
    }
}
