package unnamed;

import game.GameMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Display;

public class GameController {

    public GameCanvas canvas;
    public volatile boolean running;
    public GameContext gameState;
    public ImageCache camera;
    public DataStore menu;
    public ScreenManager gameView;
    public GameFont layerBack;
    public GameFont layerMid;
    public GameFont layerFront;
    public GameFont layerOverlay;
    public SoundManager soundManager;
    public EventScheduler input;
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
        gameState = new GameContext();
        gameView = new ScreenManager(this);
        layerBack = new GameFont('\u0001');
        layerMid = new GameFont('\u0002');
        layerFront = new GameFont('\u0003');
        layerOverlay = new GameFont('\u0004');
        soundManager = new SoundManager();
        camera = new ImageCache();
        input = new EventScheduler();
        menu = new DataStore();
        random = new RandomGenerator();
        canvas = new GameCanvas(this, gameView);
        Painter.instance.setWidth(canvas.getWidth());
        Painter.instance.setHeight(canvas.getHeight());

        gameState.view = gameView;
        gameState.layerBackRef = layerBack;
        gameState.layerMidRef = layerMid;
        gameState.layerFrontRef = layerFront;
        gameState.layerOverlayRef = layerOverlay;
        gameState.physics = camera;
        gameState.soundManagerRef = soundManager;
        gameState.inputRef = input;
        gameState.menuRef = menu;
        gameState.randomRef = random;
        gameState.screenWidth = Painter.instance.getWidth();
        gameState.screenHeight = Painter.instance.getHeight();
    }

    public final String getAppProperty2(String s) {
        return midlet.getAppProperty(s);
    }

    public final synchronized void start(int i) {
        this.running = true;
        this.paused = false;
        gameView.saveState(gameState);
        gameView.switchScreen(i);

        display.setCurrent(canvas);

        startTime = System.currentTimeMillis();
        timer.schedule(new GameLoopTask(this, this), 0L);
    }

    public final synchronized void stop() {
        timer.cancel();
        gameView.clearScreen();
        gameView.restoreState(gameState);
        this.running = false;
    }

    public final synchronized void pause() {
        if(!paused) {
            this.paused = true;
            this.gameView.dispatchHide();
        }
    }

    public final synchronized void resume() {

        if(paused) {
            this.gameView.dispatchShow();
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

    public final void setScreen(GameMain gameScreen) {
        gameView.setScreenFactory(gameScreen);

    }

    public final void setPendingTime(long time) {
        pendingTime = time;
    }
}
