package unnamed;

/**
 * Mutable statics. RecordsScreen uses LINE_HEIGHT as its text x position.
 */
public class ScreenLayout {

    public static int SCREEN_WIDTH = 178;
    public static int MARGIN = 6;
    public static int PADDING = 8;
    public static int LINE_HEIGHT = 10;
    public static int SCREEN_HEIGHT = 133;
    public static int OFFSET_Y = 17;
    public static int BUTTON_Y = 70;
    public static int BUTTON_HEIGHT = 90;
}
