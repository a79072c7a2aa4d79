/*
 * Runs one level at a time across a cycle of three cities: each tick it moves the hero and seven
 * actor pools (guards, patrols, projectiles, civilians, doors, loot, lasers), then draws them over
 * a scrolling tile layer below a status bar. enter preloads images and builds a level with
 * loadTiles, spawnEntities and setupLevel, then registers for game events; exit undoes each step.
 * handleEvent turns numbered game events into door and laser changes, extra guards, notices and
 * game over by setting flags. onTick reacts to those flags by running overlays and calling
 * advanceLevel, which empties the pools so the next city can be rebuilt when the round card
 * expires. onKey blocks fire presses using roundTime and the static lastRenderTime that render
 * refreshes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Level screen; state is 0 for play and 1 for paused. settings.city selects the city (0
 * Amsterdam, 1 Rome, 2 Paris) and settings.round the round. In play, onTick runs at most one
 * overlay before normal gameplay: objective notice, level-complete message, flight between cities,
 * or round and game-over card.
 */
public class LevelScene implements Screen {
    public static final byte STATE_PLAY = 0;
    public GameContext game;
    public GameSettings settings;
    public TileLayer tileMap;
    public TimerHud statusBar;
    public CollisionMap collisionMap;
    public Hero hero;
    /**
     * These pools are null until spawnEntities fills them with a fixed number of items each: 8
     * guards, 8 patrols, 8 projectiles, 20 civilians, 3 doors, 3 loot and 4 lasers. resetPools
     * empties them but keeps them allocated, while releasePools sets the fields back to null.
     */
    public ActorPool guards;
    public ActorPool patrols;
    public ActorPool projectiles;
    public ActorPool civilians;
    public ActorPool doors;
    public ActorPool loot;
    public ActorPool lasers;
    /**
     * Depth-sort buffer that render fills with the hero plus the active guards, patrols and
     * lasers. With the item counts spawnEntities gives those pools, that is at most 1 + 8 + 8 + 4
     * = 21 entries out of 64. scratchCount only has meaning during render.
     */
    public GameObject[] scratchBuffer = new GameObject[64];
    public int scratchCount;
    /**
     * Collision list passed to hero.update and to each pool's updateAll. onTick rebuilds it before
     * each call, so entries past activeCount are left over from earlier calls and are not counted.
     * The hero's list is the longest: 20 civilians + 3 loot + 4 lasers + 8 guards + 8 patrols = 43
     * entries, under the 64 slots.
     */
    public GameObject[] activeBuffer = new GameObject[64];
    public int activeCount;
    /**
     * setupLevel sets this to false, and only the end of a full play tick in onTick sets it back
     * to true. render draws nothing while it is false, so a new level first appears after its
     * actors and camera have been updated once.
     */
    public boolean initialized;
    /**
     * Event 0 sets this, and onTick clears it when shakeTicker expires. While it is set, onTick
     * adds a random jitter of up to one pixel to the camera after centring it on the hero.
     */
    public boolean shaking;
    public Ticker shakeTicker;
    public Ticker flashTicker;
    /**
     * 0 means play and 1 means the pause screen. Only enter, pause() and key 4 in onKey write it.
     * resume() leaves it at 1, so play restarts only when key 4 is pressed on the pause screen.
     */
    public int state;
    /**
     * Built with the plain font. record is called once at the end of each full play tick.
     */
    public TimeHistory frameTimer;
    public Image objectiveIcon;
    public boolean showObjectiveIcon;
    public boolean showRoundCard;
    public Ticker roundCardTicker;
    public boolean gameOver;
    /**
     * World pixel position of the objective icon, set for each city by setupLevel. render converts
     * it to fixed point and subtracts the scroll to find where to draw it, and event 3 hides it by
     * clearing showObjectiveIcon.
     */
    public int hintX;
    public int hintY;
    /**
     * Passed to guards.setSpeed every time a guard is acquired: in setupLevel, in event 1 and in
     * the Paris branch of event 3.
     */
    public int guardSpeed;
    /**
     * The three variants hold a permutation of 0, 1 and 2 written by dealKeyVariants. setupLevel
     * reads them straight after, in Amsterdam and Rome, to set the variant of each of the three
     * Loot items.
     */
    public int firstKeyVariant;
    public int secondKeyVariant;
    public int thirdKeyVariant;
    /**
     * Records which Paris door event 2 picked at random: true for door 2, false for door 1. Event
     * 3 reads it to close the other door, and setupLevel resets it to false for each Paris level.
     */
    public boolean doorTwoClosed;
    /**
     * Plane position on the map, in fixed-point units. advanceLevel sets the start point, onTick
     * moves it while flightActive is set, and render draws the plane there during the flight. The
     * round card that follows draws it again at the same spot, where it stopped.
     */
    public int flightX;
    public int flightY;
    /**
     * Plane velocity in fixed-point pixels per second; onTick scales it by each tick's fraction of
     * a second. On the Amsterdam leg, (8, 20) over the 5000 ms flight moves the plane about 40 and
     * 100 pixels, from (90, 50) to near (130, 150). On the Rome leg, (-16, -16) takes it from
     * (120, 150) to near (40, 70).
     */
    public int flightVX;
    public int flightVY;
    public boolean flightActive;
    public Ticker flightTicker;
    /**
     * Events 6 and 7 set the Extra Smoke and Extra Life prompts and reset these tickers, so a
     * repeated event restarts the full 2000 ms display.
     */
    public Ticker smokePromptTicker;
    public Ticker lifePromptTicker;
    public boolean showExtraSmoke;
    public boolean showExtraLife;
    /**
     * Event 8 sets musicPending and ignores further event 8s while it stays set. Only a full play
     * tick in onTick clears it, so the lockout does not count down during overlays or pause.
     */
    public Ticker musicTicker;
    public boolean musicPending;
    /**
     * skipPresses is the number of presses counted in the current window, and skipCounting marks
     * that a window is open. onTick advances the city when the count reaches three, and clears all
     * three fields when skipTicker expires. setupLevel clears them for every new level.
     */
    public int skipPresses;
    public Ticker skipTicker;
    public boolean skipCounting;
    /**
     * Event 3 sets objectiveNotice and event 4 sets levelComplete. Both share noticeTicker. onTick
     * handles objectiveNotice first and returns, so only one of them advances the ticker in a
     * tick, and each resets it when it finishes.
     */
    public boolean objectiveNotice;
    public boolean levelComplete;
    public Ticker noticeTicker;
    /**
     * Static, so every LevelScene instance shares one value. render writes it on each play-state
     * pass, and onKey compares it with the current time to decide whether fire presses get
     * through.
     */
    public static long lastRenderTime;

    /**
     * Ticker limits in ms: shake 500, round card 2000 (4000 after game over), flight 5000, prompts
     * 2000, music lockout 2000, skip window 500, notice 3000.
     */
    public LevelScene(GameContext gameContext, GameSettings settings) {
        // Only the tile layer, status bar, collision map, tickers and frame timer are built here.
        // The hero and pools stay null until enter calls spawnEntities, so onTick, render and
        // handleEvent all depend on enter having run first.
        this.game = gameContext;
        this.settings = settings;
        this.tileMap = new TileLayer(this.game);
        this.statusBar = new TimerHud(this.game, this.settings);
        this.collisionMap = new CollisionMap(this.game);
        this.shakeTicker = new Ticker(500);
        this.flashTicker = new Ticker(100);
        this.scratchCount = 0;
        this.activeCount = 0;
        this.frameTimer = new TimeHistory(gameContext.plainFont);
        this.roundCardTicker = new Ticker(2000);
        this.flightTicker = new Ticker(5000);
        this.smokePromptTicker = new Ticker(2000);
        this.lifePromptTicker = new Ticker(2000);
        this.musicTicker = new Ticker(2000);
        this.skipTicker = new Ticker(500);
        this.noticeTicker = new Ticker(3000);
    }

    /**
     * In play, a tick runs at most one overlay, or else a full update in this order: skip window,
     * music lockout, prompts, status bar, tile scroll, hero, each pool, then the camera. In pause
     * it only keeps sound stopped and returns. frameTimer.record is reached only when the play
     * branch breaks out of the switch.
     */
    public final void onTick(int deltaMs) {
        switch (this.state) {
            case STATE_PLAY:
                // Overlays run in priority order and each returns early. While one is showing, the
                // hero, actors, timer and camera all stand still, and frameTimer.record is not
                // reached.
                if (this.objectiveNotice) {
                    // On difficulty 0, event 3 has already recorded the best time, so the
                    // objective ends the level: when the 3000 ms notice expires, advanceLevel
                    // moves to the next city. Other difficulties only clear the notice and play
                    // goes on. The level then ends only through event 4 or the skip counter, the
                    // other two places that call advanceLevel.
                    if (this.settings.difficulty == 0) {
                        if (this.noticeTicker.tick(deltaMs)) {
                            this.objectiveNotice = false;
                            this.noticeTicker.reset();
                            advanceLevel();
                        }
                    } else if (this.noticeTicker.tick(deltaMs)) {
                        this.objectiveNotice = false;
                        this.noticeTicker.reset();
                    }
                    return;
                }
                // Event 4 has already recorded the best time by this point. When the 3000 ms
                // message runs out, advanceLevel starts the flight, or the round card after Paris.
                if (this.levelComplete) {
                    if (this.noticeTicker.tick(deltaMs)) {
                        this.levelComplete = false;
                        this.noticeTicker.reset();
                        advanceLevel();
                    }
                    return;
                }
                if (this.flightActive) {
                    // Sound is stopped on every flight tick, not just once, so any clip an event
                    // starts during the flight is cut off again on the next tick.
                    if (this.game.soundManager.isEnabled()) {
                        this.game.soundManager.stopAll();
                    }
                    // When the 5000 ms flight ends the round card takes over. The plane stays
                    // where the last tick left it, and the card draws it there.
                    if (this.flightTicker.tick(deltaMs)) {
                        this.flightTicker.reset();
                        this.flightActive = false;
                        this.showRoundCard = true;
                    } else {
                        // deltaMs is converted to fixed point before dividing so the fraction of a
                        // second survives. For a 50 ms tick, plain integer 50 / 1000 would be 0
                        // and the plane would never move, while toFixed(50) / 1000 keeps 0.05 s in
                        // fixed-point form for multiply to scale the velocity by.
                        int unit = Laser.toFixed(deltaMs) / 1000;
                        this.flightX += Laser.multiply(unit, this.flightVX);
                        this.flightY += Laser.multiply(unit, this.flightVY);
                    }
                    return;
                }
                if (this.showRoundCard) {
                    if (this.game.soundManager.isEnabled()) {
                        this.game.soundManager.stopAll();
                    }
                    if (this.roundCardTicker.tick(deltaMs)) {
                        this.roundCardTicker.reset();
                        this.showRoundCard = false;
                        // gameOver is set only by game over (event 5), which also
                        // lengthens the card to 4000 ms. The card then leaves for screen 4 instead
                        // of loading the next city.
                        if (this.gameOver) {
                            this.game.screenManager.switchScreen(4);
                        } else {
                            // Rebuild order matters. releasePools drops the hero and every pool,
                            // and loadTiles loads the new city's collision map and door flags.
                            // spawnEntities then creates fresh actors, and setupLevel places them
                            // using collisionMap.getStartX/getStartY and the new pools. setupLevel
                            // run before spawnEntities would dereference null pools.
                            releasePools();
                            loadTiles();
                            spawnEntities();
                            setupLevel();
                            // This is where music starts again once the new level exists, because
                            // every flight and card tick stopped it. The track is chosen by the
                            // city just loaded.
                            if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                switch (this.settings.city) {
                                    case GameSettings.CITY_AMSTERDAM:
                                        this.game.soundManager.loop(GameMain.mansionMusicPath);
                                        break;
                                    case GameSettings.CITY_ROME:
                                        this.game.soundManager.loop(GameMain.museumMusicPath);
                                        break;
                                    case GameSettings.CITY_PARIS:
                                        this.game.soundManager.loop(GameMain.trainMusicPath);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    return;
                }
                // Three presses of the 1 key within one skipTicker window skip to the next city. If
                // 500 ms pass without reaching three, the count starts over.
                if (this.skipPresses == 3) {
                    advanceLevel();
                    this.skipPresses = 0;
                    this.skipCounting = false;
                    this.skipTicker.reset();
                }
                if (this.skipCounting && this.skipTicker.tick(deltaMs)) {
                    this.skipPresses = 0;
                    this.skipCounting = false;
                    this.skipTicker.reset();
                }
                // Clearing musicPending ends the lockout, so the next event 8 may restart the
                // music.
                if (this.musicPending && this.musicTicker.tick(deltaMs)) {
                    this.musicTicker.reset();
                    this.musicPending = false;
                }
                // Both prompts count down only during full play ticks, so an overlay holds their
                // timers instead of using up their display time.
                if (this.showExtraSmoke && this.smokePromptTicker.tick(deltaMs)) {
                    this.showExtraSmoke = false;
                    this.smokePromptTicker.reset();
                    if (GameSettings.debugMode) {
                        this.tileMap.invalidate();
                    }
                }
                if (this.showExtraLife && this.lifePromptTicker.tick(deltaMs)) {
                    this.showExtraLife = false;
                    this.lifePromptTicker.reset();
                    if (GameSettings.debugMode) {
                        this.tileMap.invalidate();
                    }
                }
                // The status bar advances only in a full play tick, so overlays and the pause
                // screen add nothing to it.
                this.statusBar.advance(deltaMs);
                this.tileMap.updateScroll(deltaMs);
                // The hero collides with everything except projectiles
                this.activeCount = 0;
                // Each copyArray call appends at the running activeCount. The hero's list holds
                // civilians, loot, lasers, guards and patrols, in that order.
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.civilians.getActive(), this.civilians.getActiveCount());
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.loot.getActive(), this.loot.getActiveCount());
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.lasers.getActive(), this.lasers.getActiveCount());
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.guards.getActive(), this.guards.getActiveCount());
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.patrols.getActive(), this.patrols.getActiveCount());
                this.hero.update(deltaMs, this.activeBuffer, this.activeCount);
                // Guards, and then patrols, each get a list of only the active projectiles. The
                // list is rebuilt before each call, so each pool sees the projectile pool as it
                // stands at that moment.
                this.activeCount = 0;
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.projectiles.getActive(), this.projectiles.getActiveCount());
                this.guards.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                this.activeCount = 0;
                this.activeCount += copyArray(this.activeBuffer, this.activeCount, this.projectiles.getActive(), this.projectiles.getActiveCount());
                this.patrols.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                // Projectiles, civilians, loot and lasers are updated with a count of 0. The
                // buffer still holds older references, but the count passed in says none of them
                // are valid.
                this.activeCount = 0;
                this.projectiles.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                this.activeCount = 0;
                this.civilians.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                this.activeCount = 0;
                this.loot.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                this.activeCount = 0;
                this.lasers.updateAll(deltaMs, this.activeBuffer, this.activeCount);
                // In normal play the camera is centred on the hero every tick. In debug mode this
                // block is skipped, so only setupLevel centres the camera and only updateScroll
                // moves it afterwards.
                if (!GameSettings.debugMode) {
                    // The scroll is placed so the hero sits mid-screen; with a 176-pixel-wide
                    // screen, for example, scroll X is the hero's X minus 88 pixels. The vertical
                    // centre uses only the play area below the status bar. That height is halved
                    // after conversion to fixed point, so an odd height keeps its half pixel.
                    int targetX = this.hero.getX() - Laser.toFixed(this.game.screenWidth / 2);
                    int targetY = this.hero.getY() - Laser.toFixed(this.game.screenHeight - this.statusBar.getHeight()) / 2;
                    this.tileMap.setScroll(targetX, targetY);
                    if (this.shaking) {
                        if (this.shakeTicker.tick(deltaMs)) {
                            this.shaking = false;
                        } else {
                            // For a non-negative random.next(), % 3 - 1 gives -1, 0 or 1, so each
                            // tick moves the camera by at most one pixel on each axis. The jitter
                            // is added to the freshly centred scroll, so it does not build up over
                            // several ticks.
                            int shakeX = Laser.toFixed(this.game.random.next() % 3 - 1);
                            int shakeY = Laser.toFixed(this.game.random.next() % 3 - 1);
                            this.tileMap.setScroll(this.tileMap.getScrollX() + shakeX, this.tileMap.getScrollY() + shakeY);
                        }
                    }
                }
                // From here on render draws the level, because actors and camera have now been
                // updated at least once since setupLevel.
                this.initialized = true;
                break;
            case 1:
                if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.stopAll();
                }
                return;
            default:
                break;
        }
        this.frameTimer.record();
    }

    /**
     * In play this draws exactly one of: nothing (before the first full tick), a notice, the
     * flight map, the round or Game Over card, or the level itself. In pause it clears the screen
     * and draws the pause labels. Every play-state path, including each early return, refreshes
     * lastRenderTime before leaving.
     */
    public final void render(Painter g, boolean paint) {
        switch (this.state) {
            case STATE_PLAY: {
                // After setupLevel nothing is drawn until onTick has run a full tick, so actors
                // are never shown at their positions from before their first update.
                if (!this.initialized) {
                    if (this.state == STATE_PLAY) {
                        lastRenderTime = System.currentTimeMillis();
                    }
                    return;
                }
                // Notices draw only their text; this method paints no background behind them.
                // Difficulty 0 uses the objective notice as the completion message, in line with
                // onTick, which ends the level when that notice expires.
                if (this.objectiveNotice) {
                    if (this.settings.difficulty == 0) {
                        g.setColor(0xFFFFFF);
                        g.setFont(this.game.boldFont);
                        g.drawTextAligned("Level Completed!", g.getWidth() / 2, 50, Graphics.TOP|Graphics.HCENTER);
                    } else {
                        g.setColor(0xFFFFFF);
                        g.setFont(this.game.boldFont);
                        g.drawTextAligned("Objective Obtained!", g.getWidth() / 2, 50, Graphics.TOP|Graphics.HCENTER);
                        g.drawTextAligned("Return to the entrance!", g.getWidth() / 2, 70, Graphics.TOP|Graphics.HCENTER);
                    }
                    if (this.state == STATE_PLAY) {
                        lastRenderTime = System.currentTimeMillis();
                    }
                    return;
                }
                if (this.levelComplete) {
                    g.setColor(0xFFFFFF);
                    g.setFont(this.game.boldFont);
                    g.drawTextAligned("Level Completed!", g.getWidth() / 2, 50, Graphics.TOP|Graphics.HCENTER);
                    if (this.state == STATE_PLAY) {
                        lastRenderTime = System.currentTimeMillis();
                    }
                    return;
                }
                if (this.flightActive) {
                    // advanceLevel has already moved the city on, so 1 is the flight to Rome with
                    // Plane00 and 2 the flight to Paris with Plane01. City 0 has no flight.
                    switch (this.settings.city) {
                        case GameSettings.CITY_ROME: {
                            g.drawImage(this.game.images.get("/map.png"), 0, 0);
                            Image objIcon = this.game.images.get("/Plane00.png");
                            int x = Laser.fromFixed(this.flightX);
                            int y = Laser.fromFixed(this.flightY);
                            g.drawImage(objIcon, x * 176 / 176, y * 208 / 208);
                            break;
                        }
                        case GameSettings.CITY_PARIS: {
                            g.drawImage(this.game.images.get("/map.png"), 0, 0);
                            Image objIcon = this.game.images.get("/Plane01.png");
                            int x = Laser.fromFixed(this.flightX);
                            int y = Laser.fromFixed(this.flightY);
                            g.drawImage(objIcon, x * 176 / 176, y * 208 / 208);
                            break;
                        }
                        default:
                            break;
                    }
                    GameMain.drawBottomLeftText(g, "Pause", this.game.boldFont);
                    if (this.state == STATE_PLAY) {
                        lastRenderTime = System.currentTimeMillis();
                    }
                    return;
                }
                if (this.showRoundCard) {
                    String cityLabel = null;
                    String locationLabel = null;
                    // Game over draws only its text: no map, no labels and no Pause label. This
                    // fits onKey, which ignores key 4 while gameOver is set, so the card always
                    // runs on to screen 4.
                    if (this.gameOver) {
                        g.setColor(0xFFFFFF);
                        g.setFont(this.game.boldFont);
                        g.drawTextAligned("Game Over", g.getWidth() / 2, g.getHeight() / 2, Graphics.TOP|Graphics.HCENTER);
                    } else {
                        // Amsterdam marks the city with a dot at a fixed spot. Rome and Paris draw
                        // the plane at flightX and flightY, which keep the values the last flight
                        // tick left.
                        switch (this.settings.city) {
                            case GameSettings.CITY_AMSTERDAM: {
                                g.drawImage(this.game.images.get("/map.png"), 0, 0);
                                g.drawImage(this.game.images.get("/dot.png"), 95 * 176 / 176, 40 * 208 / 208);
                                cityLabel = "Amsterdam";
                                locationLabel = "The Netherlands";
                                break;
                            }
                            case GameSettings.CITY_ROME: {
                                g.drawImage(this.game.images.get("/map.png"), 0, 0);
                                Image objIcon = this.game.images.get("/Plane00.png");
                                int x = Laser.fromFixed(this.flightX);
                                int y = Laser.fromFixed(this.flightY);
                                g.drawImage(objIcon, x * 176 / 176, y * 208 / 208);
                                cityLabel = "Rome";
                                locationLabel = "Italy";
                                break;
                            }
                            case GameSettings.CITY_PARIS: {
                                g.drawImage(this.game.images.get("/map.png"), 0, 0);
                                Image objIcon = this.game.images.get("/Plane01.png");
                                int x = Laser.fromFixed(this.flightX);
                                int y = Laser.fromFixed(this.flightY);
                                g.drawImage(objIcon, x * 176 / 176, y * 208 / 208);
                                cityLabel = "Paris";
                                locationLabel = "France";
                                break;
                            }
                            default:
                                break;
                        }
                        // The round number is settings.round, which advanceLevel increments only
                        // on the wrap from Paris back to Amsterdam.
                        String levelInfo = "( Round " + this.settings.round + " )";
                        GameMain.drawOutlinedText(g, cityLabel, g.getWidth() / 2, 80, 0xC91A21, 0, this.game.largeFont);
                        GameMain.drawOutlinedText(g, locationLabel, g.getWidth() / 2, 100, 0xC91A21, 0, this.game.boldFont);
                        GameMain.drawOutlinedText(g, levelInfo, g.getWidth() / 2, 120, 0xC91A21, 0, this.game.boldFont);
                        GameMain.drawBottomLeftText(g, "Pause", this.game.boldFont);
                    }
                    if (this.state == STATE_PLAY) {
                        lastRenderTime = System.currentTimeMillis();
                    }
                    return;
                }
                // getHeight is the HUD height. The play area is clipped to the rows below it
                // and the HUD to the rows above, so neither draws over the other.
                int hudY = this.statusBar.getHeight();
                g.setClip(0, hudY, this.game.screenWidth, this.game.screenHeight - hudY);
                // Draw order decides what overlaps what: tiles, doors, the objective icon,
                // civilians, loot, the depth-sorted movers, projectiles, and finally the prompts.
                // Each later group covers the ones drawn before it.
                this.tileMap.render(g, paint);
                GameObject[] doorList = this.doors.getActive();
                int doorCount = this.doors.getActiveCount();
                for (int i = 0; i < doorCount; i++) {
                    doorList[i].render(g, 0, hudY, this.tileMap);
                }
                if (this.showObjectiveIcon) {
                    // hintX and hintY are plain pixels while the scroll is in fixed point. The
                    // hint is therefore converted up, offset by the scroll, and converted back to
                    // screen pixels.
                    int drawX = Laser.fromFixed(Laser.toFixed(this.hintX) - this.tileMap.getScrollX());
                    int drawY = Laser.fromFixed(Laser.toFixed(this.hintY) - this.tileMap.getScrollY());
                    g.drawImage(this.objectiveIcon, drawX, drawY);
                }
                GameObject[] civArray = this.civilians.getActive();
                int civCount = this.civilians.getActiveCount();
                for (int i = 0; i < civCount; i++) {
                    civArray[i].render(g, 0, hudY, this.tileMap);
                }
                GameObject[] lootList = this.loot.getActive();
                int lootCount = this.loot.getActiveCount();
                for (int i = 0; i < lootCount; i++) {
                    lootList[i].render(g, 0, hudY, this.tileMap);
                }
                // Moving actors are drawn in depth order
                this.scratchCount = 0;
                // The hero is put in first, then guards, patrols and lasers. sortByY then reorders
                // them all together, so the hero can end up at any position in the list.
                this.scratchBuffer[this.scratchCount++] = this.hero;
                this.scratchCount += copyArray(this.scratchBuffer, this.scratchCount, this.guards.getActive(), this.guards.getActiveCount());
                this.scratchCount += copyArray(this.scratchBuffer, this.scratchCount, this.patrols.getActive(), this.patrols.getActiveCount());
                this.scratchCount += copyArray(this.scratchBuffer, this.scratchCount, this.lasers.getActive(), this.lasers.getActiveCount());
                // Ascending Y means actors lower on the map are drawn later and appear in front of
                // those above them.
                sortByY(this.scratchBuffer, this.scratchCount);
                for (int i = 0; i < this.scratchCount; i++) {
                    this.scratchBuffer[i].render(g, 0, hudY, this.tileMap);
                }
                // Projectiles are left out of the sort and drawn after every mover, so they always
                // appear over guards, patrols, lasers and the hero.
                GameObject[] bombList = this.projectiles.getActive();
                int bombCount = this.projectiles.getActiveCount();
                for (int i = 0; i < bombCount; i++) {
                    bombList[i].render(g, 0, hudY, this.tileMap);
                }
                if (this.showExtraSmoke) {
                    g.setColor(0xFFFFFF);
                    g.setFont(this.game.boldFont);
                    g.drawTextAligned("Extra Smoke!", g.getWidth() / 2, ScreenLayout.EXTRA_SMOKE_Y, Graphics.TOP|Graphics.HCENTER);
                }
                if (this.showExtraLife) {
                    g.setColor(0xFFFFFF);
                    g.setFont(this.game.boldFont);
                    g.drawTextAligned("Extra Life!", g.getWidth() / 2, ScreenLayout.EXTRA_LIFE_Y, Graphics.TOP|Graphics.HCENTER);
                }
                // The status bar is drawn after the play area, clipped to its own rows. The clip
                // is then set back to the full screen so the Pause label at the bottom is not cut
                // off.
                g.setClip(0, 0, this.game.screenWidth, hudY);
                this.statusBar.render(g, paint);
                g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                GameMain.drawBottomLeftText(g, "Pause", this.game.boldFont);
                break;
            }
            case 1:
                // The pause screen fills the screen with white and shows Resume and Quit. In this
                // state onKey takes key 4 to return to play and key 5 to leave for screen 1.
                g.setColor(0xFFFFFF);
                g.clearScreen();
                GameMain.drawOutlinedText(g, "Game Paused", g.getWidth() / 2, g.getHeight() / 2, 0xC91A21, 0, this.game.largeFont);
                GameMain.drawBottomLeftText(g, "Resume", this.game.boldFont);
                GameMain.drawBottomRightText(g, "Quit", this.game.boldFont);
                break;
            default:
                break;
        }
        // Every play-state render refreshes lastRenderTime; onKey uses it to drop fire presses once
        // rendering has stalled for over 500 ms.
        if (this.state == STATE_PLAY) {
            lastRenderTime = System.currentTimeMillis();
        }
    }

    /**
     * Deals 0, 1 and 2 out once each across firstKeyVariant, secondKeyVariant and
     * thirdKeyVariant, so the three Loot items placed after it get distinct variants. This holds
     * only while random.next() is non-negative, because % keeps the sign of its left operand.
     */
    private final void dealKeyVariants() {
        // Each case puts the two values the first draw did not take into the other two slots.
        // Example: a first value of 1 and a second draw of 1 set secondKeyVariant to 1, which is
        // then replaced by 2, with thirdKeyVariant 0, so the result is (1, 2, 0).
        this.firstKeyVariant = this.game.random.next() % 3;
        switch (this.firstKeyVariant) {
            case 0:
                // Here secondKeyVariant is 1 or 2, and thirdKeyVariant takes the other one, giving
                // (0, 1, 2) or (0, 2, 1).
                this.secondKeyVariant = this.game.random.next() % 2 + 1;
                if (this.secondKeyVariant == 1) {
                    this.thirdKeyVariant = 2;
                    break;
                }
                this.thirdKeyVariant = 1;
                break;
            case 1:
                this.secondKeyVariant = this.game.random.next() % 2;
                if (this.secondKeyVariant == 0) {
                    this.thirdKeyVariant = 2;
                    break;
                }
                this.thirdKeyVariant = 0;
                this.secondKeyVariant = 2;
                break;
            case 2:
                // With a first value of 2, a draw of 0 gives (2, 0, 1) and a draw of 1 gives (2,
                // 1, 0).
                this.secondKeyVariant = this.game.random.next() % 2;
                if (this.secondKeyVariant == 0) {
                    this.thirdKeyVariant = 1;
                    break;
                }
                this.thirdKeyVariant = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Places the actors for the city in settings.city. spawnEntities must already have filled
     * fresh pools, and loadTiles must have loaded the matching collision map. Door acquisition
     * order fixes the indices handleEvent uses. Only city 0 assigns guardSpeed; cities 1 and 2 keep
     * whatever value it already had.
     */
    private final void setupLevel() {
        // Each branch first resets the skip counter, the objective hint, initialized and
        // roundTime. It then puts the hero on the start cell of the collision map loadTiles just
        // loaded, and finally adds guards, patrol paths, doors, civilians, loot and lasers.
        switch (this.settings.city) {
            case GameSettings.CITY_AMSTERDAM: {
                // Guard speed rises with the round: 25 in round 1, 29 in round 2, and 32 from
                // round 3 on, since the default repeats round 3's value.
                switch (this.settings.round) {
                    case 1:
                        this.guardSpeed = 25;
                        break;
                    case 2:
                        this.guardSpeed = 29;
                        break;
                    case 3:
                        this.guardSpeed = 32;
                        break;
                    default:
                        this.guardSpeed = 32;
                        break;
                }
                this.skipCounting = false;
                this.skipPresses = 0;
                this.skipTicker.reset();
                this.objectiveIcon = this.game.images.get("/Safe.png");
                this.showObjectiveIcon = true;
                this.hintX = 222;
                this.hintY = 253;
                // Cleared so render shows nothing until onTick has run one full tick on the new
                // layout.
                this.initialized = false;
                // roundTime restarts at 0 each level. recordBestTime compares it with the stored
                // best, and onKey blocks fire while it is at most 750.
                this.settings.roundTime = 0;
                this.hero.setPosition(this.collisionMap.getStartX(), this.collisionMap.getStartY());
                // In debug mode onTick never centres the camera, so it is centred on the start
                // position once here. In normal play the first full tick does this.
                if (GameSettings.debugMode) {
                    int targetX = this.hero.getX() - Laser.toFixed(this.game.screenWidth / 2);
                    int targetY = this.hero.getY() - Laser.toFixed(this.game.screenHeight - this.statusBar.getHeight()) / 2;
                    this.tileMap.setScroll(targetX, targetY);
                }
                this.hero.setObjective(224, 264, 208, 32);
                // One guard starts here. In Amsterdam, event 1 adds more at these same
                // coordinates, drawn from the 8 guards the pool holds.
                this.guards.acquire(Laser.toFixed(408), Laser.toFixed(400));
                this.guards.setSpeed(this.guardSpeed);
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path7.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path8.dat");
                ((Door) this.doors.acquire(Laser.toFixed(272), Laser.toFixed(272))).open(0);
                ((Door) this.doors.acquire(Laser.toFixed(272), Laser.toFixed(347))).open(1);
                // These twenty civilians use all 20 items spawnEntities put in the civilian pool,
                // so this list cannot grow without a larger pool.
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(376));
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(296));
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(96));
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(72));
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(48));
                this.civilians.acquire(Laser.toFixed(336), Laser.toFixed(88));
                this.civilians.acquire(Laser.toFixed(312), Laser.toFixed(48));
                this.civilians.acquire(Laser.toFixed(328), Laser.toFixed(256));
                this.civilians.acquire(Laser.toFixed(328), Laser.toFixed(280));
                this.civilians.acquire(Laser.toFixed(136), Laser.toFixed(112));
                this.civilians.acquire(Laser.toFixed(136), Laser.toFixed(48));
                this.civilians.acquire(Laser.toFixed(32), Laser.toFixed(48));
                this.civilians.acquire(Laser.toFixed(32), Laser.toFixed(80));
                this.civilians.acquire(Laser.toFixed(32), Laser.toFixed(112));
                this.civilians.acquire(Laser.toFixed(32), Laser.toFixed(200));
                this.civilians.acquire(Laser.toFixed(32), Laser.toFixed(232));
                this.civilians.acquire(Laser.toFixed(56), Laser.toFixed(200));
                this.civilians.acquire(Laser.toFixed(56), Laser.toFixed(232));
                this.civilians.acquire(Laser.toFixed(104), Laser.toFixed(384));
                this.civilians.acquire(Laser.toFixed(104), Laser.toFixed(408));
                // Must come after dealKeyVariants, whose permutation supplies the three variants.
                dealKeyVariants();
                ((Loot) this.loot.acquire(Laser.toFixed(312), Laser.toFixed(176))).setVariant(this.firstKeyVariant);
                ((Loot) this.loot.acquire(Laser.toFixed(176), Laser.toFixed(160))).setVariant(this.secondKeyVariant);
                ((Loot) this.loot.acquire(Laser.toFixed(48), Laser.toFixed(400))).setVariant(this.thirdKeyVariant);
                // The four lasers use every item in the laser pool and get indices 0 to 3 in the
                // order they are acquired. In Amsterdam, both event 1 and event 2 with value 2
                // remove all four at once.
                Laser laser = (Laser) this.lasers.acquire(Laser.toFixed(396), Laser.toFixed(128));
                laser.configure(Laser.toFixed(396), Laser.toFixed(128), Laser.toFixed(112), 2, Laser.toFixed(24));
                laser.setThickness(Laser.toFixed(15));
                laser.setIndex(0);
                Laser laser2 = (Laser) this.lasers.acquire(Laser.toFixed(252), Laser.toFixed(280));
                laser2.configure(Laser.toFixed(252), Laser.toFixed(280), Laser.toFixed(72), 2, Laser.toFixed(36));
                laser2.setThickness(Laser.toFixed(15));
                laser2.setIndex(1);
                Laser laser3 = (Laser) this.lasers.acquire(Laser.toFixed(64), Laser.toFixed(324));
                laser3.configure(Laser.toFixed(64), Laser.toFixed(324), Laser.toFixed(128), 4, Laser.toFixed(24));
                laser3.setThickness(Laser.toFixed(15));
                laser3.setIndex(2);
                Laser laser4 = (Laser) this.lasers.acquire(Laser.toFixed(152), Laser.toFixed(384));
                laser4.configure(Laser.toFixed(152), Laser.toFixed(384), Laser.toFixed(224), 4, Laser.toFixed(24));
                laser4.setThickness(Laser.toFixed(15));
                laser4.setIndex(3);
                break;
            }
            // Rome places one guard, six of the eight patrol paths, one door, 18 civilians, three
            // loot items and two lasers.
            case GameSettings.CITY_ROME: {
                this.skipCounting = false;
                this.skipPresses = 0;
                this.skipTicker.reset();
                this.objectiveIcon = this.game.images.get("/egg.png");
                this.showObjectiveIcon = true;
                this.hintX = 232;
                this.hintY = 270;
                this.settings.roundTime = 0;
                this.initialized = false;
                this.hero.setPosition(this.collisionMap.getStartX(), this.collisionMap.getStartY());
                if (GameSettings.debugMode) {
                    int targetX = this.hero.getX() - Laser.toFixed(this.game.screenWidth / 2);
                    int targetY = this.hero.getY() - Laser.toFixed(this.game.screenHeight - this.statusBar.getHeight()) / 2;
                    this.tileMap.setScroll(targetX, targetY);
                }
                this.hero.setObjective(232, 270, 216, 416);
                this.guards.acquire(Laser.toFixed(240), Laser.toFixed(40));
                this.guards.setSpeed(this.guardSpeed);
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path1.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path2.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path3.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path4.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path5.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path6.dat");
                ((Door) this.doors.acquire(Laser.toFixed(236), Laser.toFixed(122))).open(0);
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(400));
                this.civilians.acquire(Laser.toFixed(312), Laser.toFixed(344));
                this.civilians.acquire(Laser.toFixed(312), Laser.toFixed(392));
                this.civilians.acquire(Laser.toFixed(360), Laser.toFixed(304));
                this.civilians.acquire(Laser.toFixed(360), Laser.toFixed(240));
                this.civilians.acquire(Laser.toFixed(408), Laser.toFixed(192));
                this.civilians.acquire(Laser.toFixed(264), Laser.toFixed(40));
                this.civilians.acquire(Laser.toFixed(224), Laser.toFixed(80));
                this.civilians.acquire(Laser.toFixed(216), Laser.toFixed(192));
                this.civilians.acquire(Laser.toFixed(256), Laser.toFixed(192));
                this.civilians.acquire(Laser.toFixed(216), Laser.toFixed(264));
                this.civilians.acquire(Laser.toFixed(256), Laser.toFixed(264));
                this.civilians.acquire(Laser.toFixed(144), Laser.toFixed(128));
                this.civilians.acquire(Laser.toFixed(96), Laser.toFixed(256));
                this.civilians.acquire(Laser.toFixed(96), Laser.toFixed(296));
                this.civilians.acquire(Laser.toFixed(40), Laser.toFixed(400));
                this.civilians.acquire(Laser.toFixed(112), Laser.toFixed(400));
                this.civilians.acquire(Laser.toFixed(160), Laser.toFixed(400));
                dealKeyVariants();
                ((Loot) this.loot.acquire(Laser.toFixed(152), Laser.toFixed(336))).setVariant(this.firstKeyVariant);
                ((Loot) this.loot.acquire(Laser.toFixed(400), Laser.toFixed(48))).setVariant(this.secondKeyVariant);
                ((Loot) this.loot.acquire(Laser.toFixed(72), Laser.toFixed(88))).setVariant(this.thirdKeyVariant);
                // Only two lasers exist here. Event 2 with value 0 or 1 releases whichever laser
                // is first in the active list, so two such events remove both.
                Laser laser5 = (Laser) this.lasers.acquire(Laser.toFixed(204), Laser.toFixed(176));
                laser5.configure(Laser.toFixed(204), Laser.toFixed(176), Laser.toFixed(32), 2, Laser.toFixed(60));
                laser5.setThickness(Laser.toFixed(15));
                laser5.setIndex(0);
                Laser laser6 = (Laser) this.lasers.acquire(Laser.toFixed(204), Laser.toFixed(224));
                laser6.configure(Laser.toFixed(204), Laser.toFixed(224), Laser.toFixed(32), 2, Laser.toFixed(60));
                laser6.setThickness(Laser.toFixed(15));
                laser6.setIndex(1);
                break;
            }
            // Paris uses all three doors in the pool. Index 0 answers event 2 with value 0.
            // Indices 1 and 2 are the pair from which event 2 picks one at random and event 3
            // closes the other.
            case GameSettings.CITY_PARIS: {
                this.skipCounting = false;
                this.skipPresses = 0;
                this.skipTicker.reset();
                this.doorTwoClosed = false;
                this.objectiveIcon = this.game.images.get("/egg.png");
                this.showObjectiveIcon = true;
                this.hintX = 408;
                this.hintY = 376;
                this.initialized = false;
                this.settings.roundTime = 0;
                this.hero.setPosition(this.collisionMap.getStartX(), this.collisionMap.getStartY());
                if (GameSettings.debugMode) {
                    int targetX = this.hero.getX() - Laser.toFixed(this.game.screenWidth / 2);
                    int targetY = this.hero.getY() - Laser.toFixed(this.game.screenHeight - this.statusBar.getHeight()) / 2;
                    this.tileMap.setScroll(targetX, targetY);
                }
                this.hero.setObjective(408, 380, 32, 232);
                // Two guards start here. On non-zero difficulty, event 3 adds a third at the first
                // guard's position.
                this.guards.acquire(Laser.toFixed(208), Laser.toFixed(56));
                this.guards.acquire(Laser.toFixed(208), Laser.toFixed(392));
                this.guards.setSpeed(this.guardSpeed);
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path9.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path10.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path11.dat");
                ((PatrolPath) this.patrols.obtain()).load("/patrol_path12.dat");
                ((Door) this.doors.acquire(Laser.toFixed(282), Laser.toFixed(51))).open(0);
                ((Door) this.doors.acquire(Laser.toFixed(282), Laser.toFixed(341))).open(1);
                ((Door) this.doors.acquire(Laser.toFixed(350), Laser.toFixed(229))).open(2);
                // Paris places 15 civilians and two loot items with fixed variants 0 and 1, so
                // dealKeyVariants is not called.
                this.civilians.acquire(Laser.toFixed(400), Laser.toFixed(96));
                this.civilians.acquire(Laser.toFixed(400), Laser.toFixed(192));
                this.civilians.acquire(Laser.toFixed(400), Laser.toFixed(488));
                this.civilians.acquire(Laser.toFixed(400), Laser.toFixed(336));
                this.civilians.acquire(Laser.toFixed(304), Laser.toFixed(48));
                this.civilians.acquire(Laser.toFixed(304), Laser.toFixed(144));
                this.civilians.acquire(Laser.toFixed(304), Laser.toFixed(288));
                this.civilians.acquire(Laser.toFixed(224), Laser.toFixed(240));
                this.civilians.acquire(Laser.toFixed(224), Laser.toFixed(320));
                this.civilians.acquire(Laser.toFixed(184), Laser.toFixed(120));
                this.civilians.acquire(Laser.toFixed(184), Laser.toFixed(304));
                this.civilians.acquire(Laser.toFixed(128), Laser.toFixed(200));
                this.civilians.acquire(Laser.toFixed(64), Laser.toFixed(144));
                this.civilians.acquire(Laser.toFixed(88), Laser.toFixed(336));
                this.civilians.acquire(Laser.toFixed(64), Laser.toFixed(400));
                ((Loot) this.loot.acquire(Laser.toFixed(176), Laser.toFixed(360))).setVariant(0);
                ((Loot) this.loot.acquire(Laser.toFixed(400), Laser.toFixed(48))).setVariant(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts a run. It clears every overlay flag, preloads the images that render and setupLevel
     * fetch by path, and builds the level for the current city. Only then does it register for
     * input.
     */
    public final void enter() {
        this.gameOver = false;
        // A Game Over in the last run set 4000 ms; round cards last 2000 ms.
        this.roundCardTicker.setLimit(2000);
        this.showRoundCard = false;
        this.flightActive = false;
        this.showExtraSmoke = false;
        this.showExtraLife = false;
        this.musicPending = false;
        this.skipCounting = false;
        this.objectiveNotice = false;
        this.levelComplete = false;
        this.skipPresses = 0;
        // Preloads ten images. exit removes exactly these ten paths again, so the two lists must
        // change together.
        this.game.images.load("/egg.png");
        this.game.images.load("/Safe.png");
        this.game.images.load("/door00.png");
        this.game.images.load("/door02.png");
        this.game.images.load("/TrainDoor02.png");
        this.game.images.load("/TrainDoor01.png");
        this.game.images.load("/map.png");
        this.game.images.load("/dot.png");
        this.game.images.load("/Plane00.png");
        this.game.images.load("/Plane01.png");
        loadTiles();
        spawnEntities();
        setupLevel();
        this.game.events.register(this);
        // These settings counters are zeroed after setupLevel. money is the value event 5
        // saves as the wealth record, and smokes is the count spent by each key-13 projectile.
        this.settings.money = 0;
        // These settings counters are written here and nowhere else in this class, so they carry
        // over through every city and round of a run until the next enter.
        this.settings.mapHeight = 0;
        this.settings.playerX = 0;
        this.settings.moneyShown = 0;
        this.settings.smokes = 5;
        this.settings.lives = 3;
        // Play starts at once, but render still draws nothing until the first full tick, because
        // setupLevel cleared initialized.
        this.state = STATE_PLAY;
        if (this.settings.soundMode == GameSettings.SOUND_ON) {
            this.game.soundManager.loop(GameMain.mansionMusicPath);
        }
    }

    /**
     * Undoes enter in turn: removes the same ten images, stops sound, stops receiving events and
     * drops the hero and every pool. After this, onTick and render would find null pools, so enter
     * must run again before the scene is used.
     */
    public final void exit() {
        this.game.images.remove("/egg.png");
        this.game.images.remove("/Safe.png");
        this.game.images.remove("/door00.png");
        this.game.images.remove("/door02.png");
        this.game.images.remove("/TrainDoor02.png");
        this.game.images.remove("/TrainDoor01.png");
        this.game.images.remove("/map.png");
        this.game.images.remove("/dot.png");
        this.game.images.remove("/Plane00.png");
        this.game.images.remove("/Plane01.png");
        if (this.game.soundManager.isEnabled()) {
            this.game.soundManager.stopAll();
        }
        this.game.events.unregister(this);
        releasePools();
        this.objectiveIcon = null;
    }

    public final void onKey(int keyCode) {
        // When sound is muted and the sound setting is on, any key press here unmutes, reloads the
        // clips and restarts the current city's track. The key itself is then handled as usual.
        if (SoundManager.muted) {
            if (this.settings.soundMode == GameSettings.SOUND_ON) {
                SoundManager.muted = false;
                this.game.soundManager.stopAll();
                this.game.soundManager.loadClips();
                if (this.settings.city == GameSettings.CITY_AMSTERDAM) {
                    this.game.soundManager.loop(GameMain.mansionMusicPath);
                }
                if (this.settings.city == GameSettings.CITY_ROME) {
                    this.game.soundManager.loop(GameMain.museumMusicPath);
                }
                if (this.settings.city == GameSettings.CITY_PARIS) {
                    this.game.soundManager.loop(GameMain.trainMusicPath);
                }
            }
        }
        long now = System.currentTimeMillis();
        // Fire, and the select key which maps to it, is dropped in three cases: while a notice,
        // round card or level-complete message is up; while roundTime is at most 750; and when the
        // last play-state render was more than 500 ms ago. render refreshes lastRenderTime, so a
        // stalled display also blocks fire.
        if (this.state == STATE_PLAY && (keyCode == Laser.KEY_FIRE || keyCode == Laser.KEY_SELECT) && (this.showRoundCard || this.objectiveNotice || this.levelComplete || this.settings.roundTime <= 750 || now - lastRenderTime > 500)) {
            return;
        }
        // Map alternate key codes onto the four directions
        int key = keyCode == Laser.KEY_SELECT ? Laser.KEY_FIRE : keyCode;
        // Example: code 16 becomes direction 1, while codes 0 to 3 pass through unchanged as the
        // direction indices hero.pressDirection takes.
        if (key == 10) {
            key = 0;
        } else if (key == 16) {
            key = 1;
        } else if (key == 12) {
            key = 2;
        } else if (key == 14) {
            key = 3;
        }
        if (key == 9) {
            return;
        }
        switch (this.state) {
            case STATE_PLAY:
                switch (key) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // Direction presses are recorded even while an overlay freezes the hero,
                        // so its held directions are up to date when play resumes.
                        this.hero.pressDirection(key);
                        return;
                    // Key 4 pauses, except after game over, so the Game Over card always runs on
                    // to its switch to screen 4.
                    case 4:
                        if (!this.gameOver) {
                            if (this.game.soundManager.isEnabled()) {
                                this.game.soundManager.stopAll();
                            }
                            this.state = 1;
                            this.game.screenManager.requestRepaint();
                        }
                        return;
                    case 9:
                        if (this.state == STATE_PLAY && !this.flightActive && !this.showRoundCard) {
                            this.skipPresses++;
                            this.skipCounting = true;
                            this.skipTicker.reset();
                        }
                        return;
                    // Acquires a projectile at the hero's position while smokes, the remaining
                    // count, is above zero.
                    case Laser.KEY_FIRE:
                        if (this.settings.smokes > 0) {
                            this.settings.smokes--;
                            this.projectiles.acquire(this.hero.getX(), this.hero.getY());
                        }
                        return;
                    default:
                        return;
                }
            // In pause, key 4 returns to play and restarts the city track only when no flight or
            // round card is showing, since those overlays stop sound on every tick. Key 5 leaves
            // for screen 1.
            case 1:
                switch (key) {
                    case 4:
                        if (!this.showRoundCard && !this.flightActive && this.settings.soundMode == GameSettings.SOUND_ON) {
                            switch (this.settings.city) {
                                case GameSettings.CITY_AMSTERDAM:
                                    this.game.soundManager.loop(GameMain.mansionMusicPath);
                                    break;
                                case GameSettings.CITY_ROME:
                                    this.game.soundManager.loop(GameMain.museumMusicPath);
                                    break;
                                case GameSettings.CITY_PARIS:
                                    this.game.soundManager.loop(GameMain.trainMusicPath);
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.state = STATE_PLAY;
                        this.game.screenManager.requestRepaint();
                        return;
                    case 5:
                        this.game.screenManager.switchScreen(1);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Uses the same key mapping as onKey but without the fire gate or mute handling, and in any
     * state. A direction released while paused or during an overlay is therefore still cleared on
     * the hero.
     */
    public final void onKeyRelease(int keyCode) {
        int key = keyCode == Laser.KEY_SELECT ? Laser.KEY_FIRE : keyCode;
        if (key == 10) {
            key = 0;
        } else if (key == 16) {
            key = 1;
        } else if (key == 12) {
            key = 2;
        } else if (key == 14) {
            key = 3;
        }
        switch (key) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.hero.releaseDirection(key);
                return;
            default:
                return;
        }
    }

    /**
     * All four directions are released, so none stays held through the pause. The state then
     * switches to the pause screen; sound is stopped only when the sound setting is on.
     */
    public final void pause() {
        this.hero.releaseDirection(0);
        this.hero.releaseDirection(1);
        this.hero.releaseDirection(2);
        this.hero.releaseDirection(3);
        if (this.settings.soundMode == GameSettings.SOUND_ON) {
            this.game.soundManager.stopAll();
        }
        this.state = 1;
    }

    /**
     * Only requests a repaint. The state stays 1, so the pause screen shows until key 4 is
     * pressed.
     */
    public final void resume() {
        this.game.screenManager.requestRepaint();
    }

    /**
     * Event 0 starts a camera shake; 1 adds a guard; 2 changes doors or lasers depending on city
     * and value; 3 marks the objective; 4 completes the level; 5 ends the game; 6 and 7 show
     * prompts; 8 restarts the music. Only event 2 reads value.
     */
    public final void handleEvent(int event, int value, Object msg) {
        switch (event) {
            case 0:
                this.shaking = true;
                this.shakeTicker.reset();
                this.flashTicker.reset();
                return;
            // The extra guard appears at the city's first guard position with the current
            // guardSpeed. In Amsterdam every laser is removed at the same time; in Paris this
            // event does nothing.
            case 1:
                switch (this.settings.city) {
                    case GameSettings.CITY_AMSTERDAM:
                        this.guards.acquire(Laser.toFixed(408), Laser.toFixed(400));
                        this.guards.setSpeed(this.guardSpeed);
                        this.lasers.releaseAll();
                        return;
                    case GameSettings.CITY_ROME:
                        this.guards.acquire(Laser.toFixed(240), Laser.toFixed(40));
                        this.guards.setSpeed(this.guardSpeed);
                        return;
                    default:
                        return;
                }
            case 2:
                switch (this.settings.city) {
                    case GameSettings.CITY_AMSTERDAM:
                        // Amsterdam: value 2 removes every laser. Value 0 closes door 0 and clears
                        // the row-38 cells loadTiles flagged; any other value closes door 1 and
                        // clears the row-48 cells.
                        if (value == 2) {
                            if (this.game.soundManager.isEnabled()) {
                                this.game.soundManager.playClip("/system_reactivating.amr");
                                if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                    // The clip plays first. Event 8 is then invoked through
                                    // game.events with 2000 so the music comes back through its
                                    // lockout path. Both happen only when the sound manager is
                                    // enabled.
                                    this.game.events.invoke(8, 2000);
                                }
                            }
                            this.lasers.releaseAll();
                            return;
                        }
                        if (this.game.soundManager.isEnabled()) {
                            this.game.soundManager.playClip("/security_door_opening.amr");
                            if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                this.game.events.invoke(8, 2000);
                            }
                        }
                        GameObject[] doorArray = this.doors.getActive();
                        if (value == 0) {
                            ((Door) doorArray[0]).close();
                            this.collisionMap.clearFlag(33, 38, (byte) 1);
                            this.collisionMap.clearFlag(34, 38, (byte) 1);
                            this.collisionMap.clearFlag(35, 38, (byte) 1);
                            return;
                        }
                        ((Door) doorArray[1]).close();
                        this.collisionMap.clearFlag(33, 48, (byte) 1);
                        this.collisionMap.clearFlag(34, 48, (byte) 1);
                        this.collisionMap.clearFlag(35, 48, (byte) 1);
                        return;
                    // Rome: values 0 and 1 each release the first active laser, whatever its
                    // index. Value 2 closes the only door and clears the three row-15 cells
                    // loadTiles flagged with 2.
                    case GameSettings.CITY_ROME:
                        switch (value) {
                            case 0:
                            case 1:
                                if (this.game.soundManager.isEnabled()) {
                                    this.game.soundManager.playClip("/system_reactivating.amr");
                                    if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                        this.game.events.invoke(8, 2000);
                                    }
                                }
                                GameObject[] laserArray = this.lasers.getActive();
                                this.lasers.release(laserArray[0]);
                                return;
                            case 2:
                                if (this.game.soundManager.isEnabled()) {
                                    this.game.soundManager.playClip("/security_door_opening.amr");
                                    if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                        this.game.events.invoke(8, 2000);
                                    }
                                }
                                ((Door) this.doors.getActive()[0]).close();
                                this.collisionMap.clearFlag(28, 15, (byte) 2);
                                this.collisionMap.clearFlag(29, 15, (byte) 2);
                                this.collisionMap.clearFlag(30, 15, (byte) 2);
                                return;
                            default:
                                return;
                        }
                    case GameSettings.CITY_PARIS:
                        if (this.game.soundManager.isEnabled()) {
                            this.game.soundManager.playClip("/security_door_opening.amr");
                            if (this.settings.soundMode == GameSettings.SOUND_ON) {
                                this.game.events.invoke(8, 2000);
                            }
                        }
                        // Value 0 closes door 0 and clears its cells. Any other value picks door 2
                        // or door 1 at random and records the choice in doorTwoClosed. When event 3
                        // arrives later, it closes whichever of the two was not chosen here.
                        if (value == 0) {
                            ((Door) this.doors.getActive()[0]).close();
                            this.collisionMap.clearFlag(34, 11, (byte) 4);
                            this.collisionMap.clearFlag(34, 12, (byte) 4);
                            this.collisionMap.clearFlag(37, 11, (byte) 8);
                            this.collisionMap.clearFlag(37, 12, (byte) 8);
                            return;
                        } else if (this.game.random.next() % 2 == 0) {
                            ((Door) this.doors.getActive()[2]).close();
                            this.collisionMap.clearFlag(43, 29, (byte) 2);
                            this.collisionMap.clearFlag(44, 29, (byte) 2);
                            this.collisionMap.clearFlag(45, 29, (byte) 2);
                            this.collisionMap.clearFlag(46, 29, (byte) 2);
                            this.collisionMap.clearFlag(43, 30, (byte) 1);
                            this.collisionMap.clearFlag(44, 30, (byte) 1);
                            this.collisionMap.clearFlag(45, 30, (byte) 1);
                            this.collisionMap.clearFlag(46, 30, (byte) 1);
                            this.doorTwoClosed = true;
                            return;
                        } else {
                            ((Door) this.doors.getActive()[1]).close();
                            this.collisionMap.clearFlag(34, 47, (byte) 4);
                            this.collisionMap.clearFlag(34, 48, (byte) 4);
                            this.collisionMap.clearFlag(37, 47, (byte) 8);
                            this.collisionMap.clearFlag(37, 48, (byte) 8);
                            this.doorTwoClosed = false;
                            return;
                        }
                    default:
                        return;
                }
            // Hides the objective icon and starts the 3000 ms notice. On difficulty 0 the best
            // time is recorded now, because that notice ends the level. On other difficulties,
            // Paris also adds a guard and closes its remaining door, while the other cities only
            // play the objective clip.
            case 3:
                this.showObjectiveIcon = false;
                this.objectiveNotice = true;
                if (this.settings.difficulty == 0) {
                    recordBestTime();
                    return;
                } else if (this.settings.city == GameSettings.CITY_PARIS) {
                    if (this.game.soundManager.isEnabled()) {
                        this.game.soundManager.playClip("/pri_objective.amr");
                        if (this.settings.soundMode == GameSettings.SOUND_ON) {
                            this.game.events.invoke(8, 2000);
                        }
                    }
                    this.guards.acquire(Laser.toFixed(208), Laser.toFixed(56));
                    this.guards.setSpeed(this.guardSpeed);
                    // doorTwoClosed true means door 2 was already closed by event 2, so door 1 is
                    // the one left; otherwise door 2 is.
                    if (this.doorTwoClosed) {
                        ((Door) this.doors.getActive()[1]).close();
                        this.collisionMap.clearFlag(34, 47, (byte) 4);
                        this.collisionMap.clearFlag(34, 48, (byte) 4);
                        this.collisionMap.clearFlag(37, 47, (byte) 8);
                        this.collisionMap.clearFlag(37, 48, (byte) 8);
                        return;
                    }
                    ((Door) this.doors.getActive()[2]).close();
                    this.collisionMap.clearFlag(43, 29, (byte) 2);
                    this.collisionMap.clearFlag(44, 29, (byte) 2);
                    this.collisionMap.clearFlag(45, 29, (byte) 2);
                    this.collisionMap.clearFlag(46, 29, (byte) 2);
                    this.collisionMap.clearFlag(43, 30, (byte) 1);
                    this.collisionMap.clearFlag(44, 30, (byte) 1);
                    this.collisionMap.clearFlag(45, 30, (byte) 1);
                    this.collisionMap.clearFlag(46, 30, (byte) 1);
                    return;
                } else if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.playClip("/pri_objective.amr");
                    if (this.settings.soundMode == GameSettings.SOUND_ON) {
                        this.game.events.invoke(8, 2000);
                    }
                    return;
                } else {
                    return;
                }
            // The time is recorded first; onTick then shows the completion message and advances
            // when it expires.
            case 4:
                recordBestTime();
                this.levelComplete = true;
                return;
            // Stops sound, updates the wealth record for the current difficulty, then turns the
            // round card into a Game Over card.
            case 5:
                if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.stopAll();
                }
                switch (this.settings.difficulty) {
                    case 0:
                        // Event 5 keeps the larger money per difficulty as the wealth record.
                        if (this.settings.money > this.settings.bestWealthAmateur) {
                            this.settings.bestWealthAmateur = this.settings.money;
                        }
                        break;
                    case 1:
                        if (this.settings.money > this.settings.bestWealthExpert) {
                            this.settings.bestWealthExpert = this.settings.money;
                        }
                        break;
                    default:
                        break;
                }
                // Reuses the round-card path with gameOver set. Game Over is shown for
                // 4000 ms, then onTick switches to screen 4.
                this.showRoundCard = true;
                this.gameOver = true;
                this.roundCardTicker.reset();
                // The limit is raised after the reset. enter sets it back to 2000 when the next
                // run starts.
                this.roundCardTicker.setLimit(4000);
                return;
            case 6:
                this.showExtraSmoke = true;
                this.smokePromptTicker.reset();
                return;
            case 7:
                this.showExtraLife = true;
                this.lifePromptTicker.reset();
                return;
            case 8:
                if (this.state == STATE_PLAY && !this.showRoundCard && !this.flightActive && !this.musicPending) {
                    switch (this.settings.city) {
                        case GameSettings.CITY_AMSTERDAM:
                            this.game.soundManager.loop(GameMain.mansionMusicPath);
                            break;
                        case GameSettings.CITY_ROME:
                            this.game.soundManager.loop(GameMain.museumMusicPath);
                            break;
                        case GameSettings.CITY_PARIS:
                            this.game.soundManager.loop(GameMain.trainMusicPath);
                            break;
                        default:
                            break;
                    }
                    this.musicPending = true;
                    this.musicTicker.reset();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Moves on to the next city. 0 to 1 and 1 to 2 start a 5000 ms flight; 2 wraps to 0,
     * increments the round and goes straight to the round card. resetPools empties the pools here,
     * but the new city is loaded only when the round card expires in onTick.
     */
    private final void advanceLevel() {
        // onTick calls this from three places: when the difficulty-0 objective notice expires,
        // when the level-complete message expires, and when three skip presses have been counted.
        switch (this.settings.city) {
            case GameSettings.CITY_AMSTERDAM:
                this.flightActive = true;
                this.flightX = Laser.toFixed(90);
                this.flightY = Laser.toFixed(50);
                this.flightVX = Laser.toFixed(8);
                this.flightVY = Laser.toFixed(20);
                if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.stopAll();
                }
                this.settings.city = GameSettings.CITY_ROME;
                // Only active items go back to their pools here; the hero and the pools stay
                // allocated. The flight and card overlays return before any pool update, so the
                // emptied level is never simulated before the rebuild.
                resetPools();
                return;
            case GameSettings.CITY_ROME:
                this.flightActive = true;
                this.flightX = Laser.toFixed(120);
                this.flightY = Laser.toFixed(150);
                this.flightVX = Laser.toFixed(-16);
                this.flightVY = Laser.toFixed(-16);
                if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.stopAll();
                }
                this.settings.city = GameSettings.CITY_PARIS;
                resetPools();
                return;
            case GameSettings.CITY_PARIS:
                // Paris has no flight: the card appears at once and, with city now 0, shows the
                // Amsterdam dot and the new round number.
                this.showRoundCard = true;
                if (this.game.soundManager.isEnabled()) {
                    this.game.soundManager.stopAll();
                }
                this.settings.city = GameSettings.CITY_AMSTERDAM;
                this.settings.round++;
                resetPools();
                return;
            default:
                return;
        }
    }

    // Keeps the shortest completion time per city and difficulty
    private final void recordBestTime() {
        // roundTime is the value compared, and a smaller one replaces the stored best. A stored
        // best must start above any real result for the first finish to count. Difficulties other
        // than 0 and 1 record nothing.
        switch (this.settings.city) {
            // Example: a roundTime of 41000 against a stored best of 45000 replaces it, while
            // 46000 leaves it unchanged.
            case GameSettings.CITY_AMSTERDAM:
                switch (this.settings.difficulty) {
                    case 0:
                        if (this.settings.roundTime < this.settings.bestTimeAmsterdamAmateur) {
                            this.settings.bestTimeAmsterdamAmateur = this.settings.roundTime;
                        }
                        break;
                    case 1:
                        if (this.settings.roundTime < this.settings.bestTimeAmsterdamExpert) {
                            this.settings.bestTimeAmsterdamExpert = this.settings.roundTime;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case GameSettings.CITY_ROME:
                switch (this.settings.difficulty) {
                    case 0:
                        if (this.settings.roundTime < this.settings.bestTimeRomeAmateur) {
                            this.settings.bestTimeRomeAmateur = this.settings.roundTime;
                        }
                        break;
                    case 1:
                        if (this.settings.roundTime < this.settings.bestTimeRomeExpert) {
                            this.settings.bestTimeRomeExpert = this.settings.roundTime;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case GameSettings.CITY_PARIS:
                switch (this.settings.difficulty) {
                    case 0:
                        if (this.settings.roundTime < this.settings.bestTimeParisAmateur) {
                            this.settings.bestTimeParisAmateur = this.settings.roundTime;
                        }
                        break;
                    case 1:
                        if (this.settings.roundTime < this.settings.bestTimeParisExpert) {
                            this.settings.bestTimeParisExpert = this.settings.roundTime;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * For each i it compares items[i] with every earlier entry and swaps whenever the earlier one
     * has the greater Y, which leaves the first i + 1 entries in ascending order. Example: Y
     * values 30, 10, 20 become 10, 30, 20 at i = 1 and 10, 20, 30 at i = 2. Equal values are never
     * swapped, and a count of 0 or 1 does nothing.
     */
    private final void sortByY(GameObject[] items, int count) {
        int i = 1;
        while (i < count) {
            int j = 0;
            while (j < i) {
                if (items[j].getY() > items[i].getY()) {
                    GameObject temp = items[i];
                    items[i] = items[j];
                    items[j] = temp;
                }
                j++;
            }
            i++;
        }
    }

    /**
     * Copies the first count references of src into dst starting at dstIndex and returns count, so
     * callers can add the result to their running total. A count of 0 copies nothing and returns
     * 0.
     */
    private final int copyArray(Object[] dst, int dstIndex, Object[] src, int count) {
        for (int i = 0; i < count; i++) {
            dst[dstIndex + i] = src[i];
        }
        return count;
    }

    /**
     * Builds a new hero and fills each pool by recycling new items into it, one per slot. The hero
     * is built first because each guard and patrol path is given it as its target. Sprite sheets:
     * 0 hero, 1 guard, 5 patrol path, 2 projectile, 3 civilian, 4 loot; doors and lasers get none.
     * Every actor shares this scene's collision map and tile layer.
     */
    private final void spawnEntities() {
        this.hero = new Hero(this.game, this.settings, this.settings.spriteSheets[0], this.collisionMap, null, this.tileMap);
        this.guards = new ActorPool(this.game, this.settings, 8);
        for (int i = 0; i < 8; i++) {
            Guard item = new Guard(this.game, this.settings, this.settings.spriteSheets[1], this.collisionMap, this.guards, this.tileMap);
            item.setTarget(this.hero);
            this.guards.recycle(item);
        }
        this.patrols = new ActorPool(this.game, this.settings, 8);
        for (int i = 0; i < 8; i++) {
            PatrolPath item = new PatrolPath(this.game, this.settings, this.settings.spriteSheets[5], this.collisionMap, this.patrols, this.tileMap);
            item.setTarget(this.hero);
            this.patrols.recycle(item);
        }
        this.projectiles = new ActorPool(this.game, this.settings, 8);
        for (int i = 0; i < 8; i++) {
            this.projectiles.recycle(new Projectile(this.game, this.settings, this.settings.spriteSheets[2], this.collisionMap, this.projectiles, this.tileMap));
        }
        this.civilians = new ActorPool(this.game, this.settings, 20);
        for (int i = 0; i < 20; i++) {
            this.civilians.recycle(new Civilian(this.game, this.settings, this.settings.spriteSheets[3], this.collisionMap, this.civilians, this.tileMap));
        }
        this.doors = new ActorPool(this.game, this.settings, 3);
        for (int i = 0; i < 3; i++) {
            this.doors.recycle(new Door(this.game, this.settings, null, this.collisionMap, this.doors, this.tileMap));
        }
        this.loot = new ActorPool(this.game, this.settings, 3);
        for (int i = 0; i < 3; i++) {
            this.loot.recycle(new Loot(this.game, this.settings, this.settings.spriteSheets[4], this.collisionMap, this.loot, this.tileMap));
        }
        this.lasers = new ActorPool(this.game, this.settings, 4);
        for (int i = 0; i < 4; i++) {
            this.lasers.recycle(new Laser(this.game, this.settings, null, this.collisionMap, this.lasers, this.tileMap));
        }
    }

    /**
     * Returns every active actor to its pool, leaving the hero and the pools allocated for the
     * rebuild that follows the round card.
     */
    private final void resetPools() {
        this.lasers.releaseAll();
        this.guards.releaseAll();
        this.patrols.releaseAll();
        this.loot.releaseAll();
        this.civilians.releaseAll();
        this.doors.releaseAll();
        this.projectiles.releaseAll();
    }

    /**
     * Loads tiles and the collision map for settings.city and sets flags on the door cells.
     * handleEvent clears exactly these cells when the matching door or objective event fires, so
     * both lists must change together.
     */
    private final void loadTiles() {
        switch (this.settings.city) {
            case GameSettings.CITY_AMSTERDAM:
                // tileImages index 1 is Amsterdam, 0 is Rome and 2 is Paris. Each city resets the
                // tile layer before loading, and then sets the same view below the status bar that
                // render clips the play area to.
                this.tileMap.reset();
                this.tileMap.load(this.settings.tileImages[1], "/012_Amsterdam_v0.5_tiles.dat");
                this.tileMap.setView(0, this.statusBar.getHeight(), this.game.screenWidth, this.game.screenHeight - this.statusBar.getHeight());
                this.collisionMap.load("/012_Amsterdam_PathingMap_v0.7.dat", GameSettings.CELL_SIZE);
                this.collisionMap.setFlag(33, 38, (byte) 1);
                this.collisionMap.setFlag(34, 38, (byte) 1);
                this.collisionMap.setFlag(35, 38, (byte) 1);
                this.collisionMap.setFlag(33, 48, (byte) 1);
                this.collisionMap.setFlag(34, 48, (byte) 1);
                this.collisionMap.setFlag(35, 48, (byte) 1);
                return;
            case GameSettings.CITY_ROME:
                this.tileMap.reset();
                this.tileMap.load(this.settings.tileImages[0], "/012_Rome_v1.2_tiles.dat");
                this.tileMap.setView(0, this.statusBar.getHeight(), this.game.screenWidth, this.game.screenHeight - this.statusBar.getHeight());
                this.collisionMap.load("/O12_Rome_PathingMap_v1.6.dat", GameSettings.CELL_SIZE);
                this.collisionMap.setFlag(28, 15, (byte) 2);
                this.collisionMap.setFlag(29, 15, (byte) 2);
                this.collisionMap.setFlag(30, 15, (byte) 2);
                return;
            case GameSettings.CITY_PARIS:
                this.tileMap.reset();
                this.tileMap.load(this.settings.tileImages[2], "/012_Paris_v0.8_tiles.dat");
                this.tileMap.setView(0, this.statusBar.getHeight(), this.game.screenWidth, this.game.screenHeight - this.statusBar.getHeight());
                this.collisionMap.load("/012_Paris_Pathing_v0.7.dat", GameSettings.CELL_SIZE);
                // Paris flags come in three groups that match handleEvent's clears: door 0 (rows
                // 11 and 12, flags 4 and 8), door 2 (columns 43 to 46, rows 29 and 30, flags 2 and
                // 1) and door 1 (rows 47 and 48, flags 4 and 8).
                this.collisionMap.setFlag(34, 11, (byte) 4);
                this.collisionMap.setFlag(34, 12, (byte) 4);
                this.collisionMap.setFlag(37, 11, (byte) 8);
                this.collisionMap.setFlag(37, 12, (byte) 8);
                this.collisionMap.setFlag(43, 29, (byte) 2);
                this.collisionMap.setFlag(44, 29, (byte) 2);
                this.collisionMap.setFlag(45, 29, (byte) 2);
                this.collisionMap.setFlag(46, 29, (byte) 2);
                this.collisionMap.setFlag(43, 30, (byte) 1);
                this.collisionMap.setFlag(44, 30, (byte) 1);
                this.collisionMap.setFlag(45, 30, (byte) 1);
                this.collisionMap.setFlag(46, 30, (byte) 1);
                this.collisionMap.setFlag(34, 47, (byte) 4);
                this.collisionMap.setFlag(34, 48, (byte) 4);
                this.collisionMap.setFlag(37, 47, (byte) 8);
                this.collisionMap.setFlag(37, 48, (byte) 8);
                return;
            default:
                return;
        }
    }

    /**
     * clearRefs runs on each pool while the fields still point to it, and only then are the fields
     * nulled. Afterwards the hero and every pool are null, so spawnEntities must run before the
     * next tick, render or event.
     */
    private final void releasePools() {
        this.guards.clearRefs();
        this.patrols.clearRefs();
        this.projectiles.clearRefs();
        this.civilians.clearRefs();
        this.doors.clearRefs();
        this.loot.clearRefs();
        this.lasers.clearRefs();
        this.hero = null;
        this.guards = null;
        this.patrols = null;
        this.projectiles = null;
        this.civilians = null;
        this.doors = null;
        this.loot = null;
        this.lasers = null;
    }
}
