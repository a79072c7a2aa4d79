package unnamed;

/**
 * Shared references for screens and objects. GameController fills every field once, during its
 * constructor.
 */
public class GameContext {

    public ScreenManager view;
    public ImageCache physics;
    public SoundManager soundManagerRef;
    public DataStore menuRef;
    public int screenWidth;
    public int screenHeight;
    public GameFont layerBackRef;
    public GameFont layerMidRef;
    public GameFont layerFrontRef;
    public GameFont layerOverlayRef;
    public EventScheduler inputRef;
    public RandomGenerator randomRef;
}
