package unnamed;

/**
 * Mutable statics for positions on the screens. GameScreen sets MENU_Y on every render.
 */
public class ScreenLayout {

    public static int MENU_Y = 178;
    public static int MARGIN = 6;
    public static int PADDING = 8;
    public static int TEXT_X = 10;
    public static int OFFSET_Y = 17;
    public static int EXTRA_SMOKE_Y = 70;
    public static int EXTRA_LIFE_Y = 90;
}
