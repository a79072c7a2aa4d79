package unnamed;

import game.GameMidlet;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game in MicroEmulator's headless host, as a phone would, then holds
 * its frame loop so that each test steps time and sends keys itself.
 */
public class Emulator {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public static final String VERSION = "9.8.7";

    private static GameMidlet midlet;

    private static String[] phone = {};

    /**
     * The running game, started again when a test has ended it.
     */
    public static GameMidlet game() {
        if (midlet == null || !midlet.controller.isRunning()) {
            // A new MIDlet class loader would give fresh statics; the system one keeps them.
            SoundManager.clipCount = 0;
            String[] start = {"--appclassloader", "system", "--propertiesjad", descriptor(), "game.GameMidlet"};
            String[] args = new String[phone.length + start.length];
            System.arraycopy(phone, 0, args, 0, phone.length);
            System.arraycopy(start, 0, args, phone.length, start.length);
            Headless.main(args);
            midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
            midlet.controller.paused = true;
            // lets a frame already under way finish before the test paints
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
        }
        return midlet;
    }

    /**
     * Stops the running game, so that the next starts on a phone whose screen has the given size,
     * or on the host's own phone for 0 by 0.
     */
    public static void phone(int width, int height) {
        game().controller.stop();
        if (width == 0)
            phone = new String[] {"--device", "org/microemu/device/default/device.xml"};
        else
            phone = new String[] {"--resizableDevice", "" + width, "" + height};
    }

    /**
     * The application properties the host hands the MIDlet, as a jar's manifest would.
     */
    private static String descriptor() {
        try {
            File jad = File.createTempFile("security", ".jad");
            jad.deleteOnExit();
            FileWriter out = new FileWriter(jad);
            out.write("MIDlet-Name: Security\nMIDlet-Version: " + VERSION + "\n");
            out.close();
            return jad.getPath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static GameContext context() {
        return game().controller.context;
    }

    public static Screen screen() {
        return game().controller.screenManager.currentScreen;
    }

    public static Screen show(int id) {
        game().controller.screenManager.switchScreen(id);
        return screen();
    }

    /**
     * Advances the game as its frame loop does, in 40 ms frames.
     */
    public static void tick(int ms) {
        GameController c = game().controller;
        for (int t = 0; t < ms; t += 40) {
            c.screenManager.updateScreen(40);
            c.events.processPending(40);
        }
    }

    public static void press(int keyCode) {
        game().controller.canvas.keyPressed(keyCode);
        game().controller.canvas.keyReleased(keyCode);
    }

    /**
     * Starts a round from the main menu's New Game, through the loading screen.
     */
    public static LevelScene startRound(int difficulty) {
        GameScreen menu = (GameScreen) show(1);
        menu.settings.difficulty = (byte) difficulty;
        press(SELECT);
        tick(5200);
        return (LevelScene) screen();
    }

    /**
     * A pathing cell's column or row as a fixed-point position.
     */
    public static int cell(int n) {
        return n * GameSettings.CELL_SIZE;
    }

    public static void place(GameObject actor, int col, int row) {
        actor.reset();
        actor.setPosition(cell(col), cell(row));
    }

    public static Image paint() {
        Image image = Image.createImage(context().screenWidth, context().screenHeight);
        game().controller.screenManager.paintScreen(Painter.attach(image.getGraphics()));
        return image;
    }

    /**
     * Whether any pixel of the rectangle has the colour, as text drawn in it would.
     */
    public static boolean drawn(Image image, int x, int y, int w, int h, int colour) {
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                if (pixel(image, i, j) == colour)
                    return true;
        return false;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
