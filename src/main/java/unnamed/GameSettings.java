/*
 * Built once with a GameContext, it reads the top records and then the menu settings from the
 * store, using defaults when either record is missing. All nine resource slots start empty so that
 * GameScreen's loader fills them. GameScreen sets city and round before each new game.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds the persisted settings, the top records and the shared resource slots that
 * GameScreen fills while loading a round.
 */
public class GameSettings
{
    public static boolean debugMode = false;
    public GameContext context;
    public static final int CELL_SIZE = Laser.toFixed(8);
    public static final int CITY_AMSTERDAM = 0;
    public static final int CITY_ROME = 1;
    public static final int CITY_PARIS = 2;
    /**
     * The menu label shows Amateur for 0 and Expert for any other value.
     */
    public byte difficulty;
    /**
     * Sound modes as stored in the first settings byte; GameScreen cycles ON, OFF, EFFECTS in that
     * order.
     */
    public static byte SOUND_ON = 0;
    public static byte SOUND_OFF = 1;
    public static byte SOUND_EFFECTS = 2;
    public byte soundMode;
    public int city;
    public int round;
    /**
     * Three tile images and six sprite sheets, filled by GameScreen's loader and not cleared when
     * that screen exits.
     */
    public Image[] tileImages = new Image[3];
    public AnimationSet[] spriteSheets = new AnimationSet[6];
    public int money;
    public int mapHeight;
    public int playerX;
    public int moneyShown;
    public int roundTime;
    public int smokes;
    public int lives;
    /**
     * Best results per city and difficulty, read or defaulted together by loadRecords.
     */
    public int bestTimeAmsterdamAmateur;
    public int bestTimeAmsterdamExpert;
    public int bestTimeParisAmateur;
    public int bestTimeParisExpert;
    public int bestTimeRomeAmateur;
    public int bestTimeRomeExpert;
    public int bestWealthAmateur;
    public int bestWealthExpert;

    public GameSettings(GameContext g)
    {
        this.context = g;
        this.loadRecords();
        this.loadSettings();
        for (int i = 0; i < 3; i++)
            this.tileImages[i] = null;
        for (int i = 0; i < 6; i++)
            this.spriteSheets[i] = null;
    }

    private final void loadRecords()
    {
        // Eight ints in the order Amsterdam, Rome, Paris, each amateur then expert, then wealth
        // amateur and expert; anything that writes this record must use the same order.
        DataReader reader = this.context.store.load(GameMain.topRecordsPath);
        if (reader == null)
        {
            // Defaults used when no record exists; the times differ per city, and in each city the
            // Expert value is larger than the Amateur one.
            this.bestTimeAmsterdamAmateur = 120000;
            this.bestTimeAmsterdamExpert = 180000;
            this.bestTimeRomeAmateur = 90000;
            this.bestTimeRomeExpert = 150000;
            this.bestTimeParisAmateur = 105000;
            this.bestTimeParisExpert = 165000;
            this.bestWealthAmateur = 0;
            this.bestWealthExpert = 0;
        }
        else
        {
            this.bestTimeAmsterdamAmateur = reader.readInt();
            this.bestTimeAmsterdamExpert = reader.readInt();
            this.bestTimeRomeAmateur = reader.readInt();
            this.bestTimeRomeExpert = reader.readInt();
            this.bestTimeParisAmateur = reader.readInt();
            this.bestTimeParisExpert = reader.readInt();
            this.bestWealthAmateur = reader.readInt();
            this.bestWealthExpert = reader.readInt();
        }
    }

    private final void loadSettings()
    {
        // Reads two bytes, sound mode then difficulty, matching GameScreen.saveSettings. The sound
        // manager is updated only when a record exists; with the defaults it is left as it is.
        DataReader reader = this.context.store.load(GameMain.menuSettingsPath);
        if (reader == null)
        {
            this.soundMode = SOUND_ON;
            this.difficulty = 0;
        }
        else
        {
            this.soundMode = reader.readByte();
            this.context.soundManager.setEnabled(this.soundMode != SOUND_OFF);
            this.difficulty = reader.readByte();
        }
    }
}
