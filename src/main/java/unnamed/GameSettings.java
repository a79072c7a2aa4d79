package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds the persisted settings, the round time limits and the shared resource slots that
 * GameScreen fills while loading a round.
 */
public class GameSettings
{
    public static boolean debugMode = false;
    public GameContext game;
    public static final int ITEM_LIMIT = Laser.lookup(8);
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public byte difficulty;
    public static byte SOUND_ON = 0;
    public static byte SOUND_OFF = 1;
    public static byte SOUND_EFFECTS = 2;
    public byte soundMode;
    public int score;
    public int level;
    public Image[] tileImages = new Image[3];
    public AnimationSet[] spriteSheets = new AnimationSet[6];
    public int mapWidth;
    public int mapHeight;
    public int playerX;
    public int playerY;
    public int tileSize;
    public int hudY;
    public int hudX;
    public int roundTimeAmateur;
    public int roundTimeExpert;
    public int timeLimitAlt;
    public int timeLimitAltExpert;
    public int timeLimitShort;
    public int timeLimitMedium;
    public int bonusAmateur;
    public int bonusExpert;

    public GameSettings(GameContext g)
    {
        this.game = g;
        // Each part reads its own record, so either can be missing and fall back to defaults
        // independently.
        this.loadTimeLimits();
        this.loadSettings();
        // The slots must start null because GameScreen loads a resource only into an empty slot.
        for (int i = 0; i < 3; i++)
            this.tileImages[i] = null;
        for (int i = 0; i < 6; i++)
            this.spriteSheets[i] = null;
    }

    private final void loadTimeLimits()
    {
        // Without a record the defaults below apply. Otherwise eight ints are read in exactly this
        // order, which the writer of that record must match.
        DataReader reader = this.game.store.load(GameMain.topRecordsPath);
        if (reader == null)
        {
            this.roundTimeAmateur = 120000;
            this.roundTimeExpert = 180000;
            this.timeLimitShort = 90000;
            this.timeLimitMedium = 150000;
            this.timeLimitAlt = 105000;
            this.timeLimitAltExpert = 165000;
            this.bonusAmateur = 0;
            this.bonusExpert = 0;
        }
        else
        {
            this.roundTimeAmateur = reader.readInt();
            this.roundTimeExpert = reader.readInt();
            this.timeLimitShort = reader.readInt();
            this.timeLimitMedium = reader.readInt();
            this.timeLimitAlt = reader.readInt();
            this.timeLimitAltExpert = reader.readInt();
            this.bonusAmateur = reader.readInt();
            this.bonusExpert = reader.readInt();
        }
    }

    private final void loadSettings()
    {
        // Reads two bytes, sound mode then difficulty, matching GameScreen.saveRecord. The sound
        // manager is updated only when a record exists; with the defaults it is left as it is.
        DataReader reader = this.game.store.load(GameMain.menuSettingsPath);
        if (reader == null)
        {
            this.soundMode = SOUND_ON;
            this.difficulty = 0;
        }
        else
        {
            this.soundMode = reader.readByte();
            this.game.soundManager.setEnabled(this.soundMode != SOUND_OFF);
            this.difficulty = reader.readByte();
        }
    }
}
