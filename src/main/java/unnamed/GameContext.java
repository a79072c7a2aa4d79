/*
 * Holds the services and screen size shared by screens and game objects. GameController fills in
 * every field right after construction. Until then the fields are null or zero.
 */
package unnamed;

public class GameContext {

    public ScreenManager screenManager;
    public ImageCache images;
    public SoundManager soundManager;
    public DataStore store;
    public int screenWidth;
    public int screenHeight;
    public GameFont plainFont;
    public GameFont boldFont;
    public GameFont largeFont;
    public GameFont smallFont;
    public EventScheduler events;
    public RandomGenerator random;
}
