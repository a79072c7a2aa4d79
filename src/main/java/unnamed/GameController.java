package unnamed;

import game.GameMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Display;

public class GameController {

    public GameCanvas canvas;
    public volatile boolean running;
    public GameContext context;
    public ImageCache images;
    public DataStore store;
    public ScreenManager screenManager;
    public GameFont plainFont;
    public GameFont boldFont;
    public GameFont largeFont;
    public GameFont smallFont;
    public SoundManager soundManager;
    public EventScheduler events;
    public RandomGenerator random;
    public GameMidlet midlet;
    public long pendingTime;
    public boolean paused;
    public long startTime;

    public Display display;
    public Timer timer;


    public GameController(GameMidlet midlet, Display display) {

        this.midlet = midlet;
        this.display = display;

        timer = new Timer();
        running = false;
        paused = false;
        context = new GameContext();
        screenManager = new ScreenManager(this);
        plainFont = new GameFont('\u0001');
        boldFont = new GameFont('\u0002');
        largeFont = new GameFont('\u0003');
        smallFont = new GameFont('\u0004');
        soundManager = new SoundManager();
        images = new ImageCache();
        events = new EventScheduler();
        store = new DataStore();
        random = new RandomGenerator();
        canvas = new GameCanvas(this, screenManager);
        Painter.instance.setWidth(canvas.getWidth());
        Painter.instance.setHeight(canvas.getHeight());

        context.screenManager = screenManager;
        context.plainFont = plainFont;
        context.boldFont = boldFont;
        context.largeFont = largeFont;
        context.smallFont = smallFont;
        context.images = images;
        context.soundManager = soundManager;
        context.events = events;
        context.store = store;
        context.random = random;
        context.screenWidth = Painter.instance.getWidth();
        context.screenHeight = Painter.instance.getHeight();
    }

    public final String getAppProperty(String s) {
        return midlet.getAppProperty(s);
    }

    public final synchronized void start(int i) {
        this.running = true;
        this.paused = false;
        screenManager.createScreens(context);
        screenManager.switchScreen(i);

        display.setCurrent(canvas);

        startTime = System.currentTimeMillis();
        timer.schedule(new GameLoopTask(this, this), 0L);
    }

    public final synchronized void stop() {
        timer.cancel();
        screenManager.clearScreen();
        screenManager.releaseScreens(context);
        this.running = false;
    }

    public final synchronized void pause() {
        if(!paused) {
            this.paused = true;
            this.screenManager.dispatchHide();
        }
    }

    public final synchronized void resume() {

        if(paused) {
            this.screenManager.dispatchShow();
            startTime = System.currentTimeMillis();
            this.paused = false;
        }
    }

    public final synchronized void exit() {
        midlet.quit();
    }

    public final boolean isRunning() {
        return running;
    }

    public final void setScreens(GameMain screens) {
        screenManager.setScreenFactory(screens);

    }

    public final void setPendingTime(long time) {
        pendingTime = time;
    }
}
