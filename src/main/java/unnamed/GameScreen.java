/*
 * Runs the title menu and the round loader as one screen, with three states held in state: 0 loads
 * resources, STATE_MENU shows a six-item carousel, and 2 asks whether to quit. In the menu, keys 2
 * and 3 step the selection and set arrowFlags, onKeyRelease clears those flags, and the select key
 * acts on the current item. Choosing New Game puts the screen in state 0, where each onTick loads
 * at most one resource into the shared GameSettings slots and render draws loadStep as the
 * progress bar. Sound and difficulty changes are written to the store as two bytes that
 * GameSettings.loadSettings reads back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements Screen
{
    /**
     * Menu indices of the items that change a setting; onKey saves the settings after either one
     * is selected.
     */
    public static final byte ITEM_SOUND = 2;
    public static final byte ITEM_DIFFICULTY = 3;
    /**
     * state is 0 while loading, STATE_MENU in the menu and 2 while asking about exit.
     */
    public static final byte STATE_MENU = 1;
    public GameContext game;
    public GameSettings settings;
    /**
     * Counts onTick calls in state 0 from 0 up to 100, and is also the bar width in pixels, so 100
     * fills the bar of width 100.
     */
    public int loadStep;
    /**
     * Delay before leaving the loader; built with 1000 and reset by enter, by pause and by any key
     * press while loading, so a key press postpones the switch.
     */
    public Ticker timer;
    /**
     * Bit 0x01 is set while key 2 is held and bit 0x02 while key 3 is held, and onKeyRelease clears
     * them. While a bit is set, render shifts that arrow by one pixel.
     */
    public byte arrowFlags;
    /**
     * Index of the shown menu item, 0 to 5, wrapping at both ends.
     */
    public int selection;
    public byte state;

    public GameScreen(GameContext g, GameSettings s)
    {
        this.game = g;
        this.settings = s;
        this.timer = new Ticker(1000);
        this.loadStep = 0;
    }

    /**
     * Only state 0 does work here; the menu and the exit question react to keys alone.
     */
    public final void onTick(int delta)
    {
        switch (this.state)
        {
        case 0:
            // Once all 100 steps have run, further ticks feed the timer instead of loading, and
            // the switch to screen 2 happens on the first tick that timer.tick reports true.
            if (this.loadStep == 100)
            {
                if (this.timer.tick(delta))
                {
                    // Cleared before switching so every new game starts at round 1 in city 0.
                    this.settings.city = GameSettings.CITY_AMSTERDAM;
                    this.settings.round = 1;
                    this.game.screenManager.switchScreen(2);
                }
                break;
            }
            // resources are loaded one by one on fixed steps of the progress bar
            switch (this.loadStep)
            {
            case 0:
                // Each slot is filled only while it is null, so a loader restarted by pause or by
                // a second New Game skips what is already in memory; a failed image load prints
                // its stack trace and leaves the slot null.
                if (this.settings.tileImages[0] == null)
                    try
                    {
                        this.settings.tileImages[0] = Image.createImage("/012_Rome_v1.2_tiles.png");
                    }
                    catch (Throwable x)
                    {
                        x.printStackTrace();
                    }
                break;

            case 5:
                if (this.settings.tileImages[1] == null)
                    try
                    {
                        this.settings.tileImages[1] = Image.createImage("/012_Amsterdam_v0.5_tiles.png");
                    }
                    catch (Throwable x)
                    {
                        x.printStackTrace();
                    }
                break;

            // Steps 10 to 14 and the Laser.KEY_SELECT step fill spriteSheets 0 to 5 in order, each
            // from an image and its data file.
            case 10:
                if (this.settings.spriteSheets[0] == null)
                    this.settings.spriteSheets[0] = new AnimationSet(this.game, "/player.png", "/player.dat");
                break;

            case 11:
                if (this.settings.spriteSheets[1] == null)
                    this.settings.spriteSheets[1] = new AnimationSet(this.game, "/pursuit.png", "/pursuit.dat");
                break;

            case 12:
                if (this.settings.spriteSheets[2] == null)
                    this.settings.spriteSheets[2] = new AnimationSet(this.game, "/smoke.png", "/smoke.dat");
                break;

            case 13:
                if (this.settings.spriteSheets[3] == null)
                    this.settings.spriteSheets[3] = new AnimationSet(this.game, "/loot.png", "/loot.dat");
                break;

            case 14:
                if (this.settings.spriteSheets[4] == null)
                    this.settings.spriteSheets[4] = new AnimationSet(this.game, "/key.png", "/key.dat");
                break;

            case Laser.KEY_SELECT:
                if (this.settings.spriteSheets[5] == null)
                    this.settings.spriteSheets[5] = new AnimationSet(this.game, "/patrol.png", "/patrol.dat");
                break;

            case 30:
                if (this.settings.tileImages[2] == null)
                    try
                    {
                        this.settings.tileImages[2] = Image.createImage("/012_Paris_v0.8_tiles.png");
                    }
                    catch (Throwable x)
                    {
                        x.printStackTrace();
                    }
                break;

            // Steps without a case load nothing and only advance the bar.
            default:
                break;
            }
            // Advancing after every case, loads included, gives one tick per step, so the bar
            // reaches 100 after 100 ticks however long a load takes.
            this.loadStep += 1;
            break;
        }
    }

    /**
     * full is true when the manager asks for a whole repaint; the menu draws nothing otherwise,
     * while the loader and the exit question redraw on every call.
     */
    public final void render(Painter g, boolean full)
    {
        // The y of the menu label and arrows: 208 * 187 / 208 is 187, minus half the large font's
        // line height. A line height of 14 gives 180.
        ScreenLayout.MENU_Y = 208 * 187 / 208 - this.game.largeFont.getLineHeight() / 2;
        int x, y;
        switch (this.state)
        {
        case 0:
            // The loader shows the Amsterdam round 1 card, which matches the city and round that
            // onTick sets before leaving.
            g.drawImage(this.game.images.get("/map.png"), 0, 0);
            // 95 * 176 / 176 is 95 and 40 * 208 / 208 is 40, so the dot is drawn at 95, 40.
            g.drawImage(this.game.images.get("/dot.png"), 95 * 176 / 176, 40 * 208 / 208);
            GameMain.drawOutlinedText(g, "Amsterdam", g.getWidth() / 2, 80, 0xC91A21, 0, this.game.largeFont);
            GameMain.drawOutlinedText(g, "The Netherlands", g.getWidth() / 2, 100, 0xC91A21, 0, this.game.boldFont);
            GameMain.drawOutlinedText(g, "( Round 1 )", g.getWidth() / 2, 120, 0xC91A21, 0, this.game.boldFont);

            // A white frame one pixel wider on each side and two pixels taller surrounds the bar,
            // and the black fill grows one pixel per step from x. Example: a width of 176 gives x
            // = 38, so the frame starts at 37 and spans 102 pixels, with y at screenHeight - 11.
            int w = 100, h = 2;
            x = (this.game.screenWidth - w) / 2;
            y = this.game.screenHeight - 10 - 1;
            g.setColor(0xFFFFFF);
            g.fillRect(x - 1, y, w + 2, h + 2);
            g.setColor(0x000000);
            g.fillRect(x, y + 1, this.loadStep, h);
            break;

        case STATE_MENU:
            if (full)
            {
                g.drawImage(this.game.images.get("/HUD.png"), 0, 0);

                // The sound item shows the mode currently in use, not the mode that selecting it
                // would switch to.
                String t = null;
                switch (this.selection)
                {
                case 0:
                    t = "New Game";
                    break;
                case 1:
                    t = "Top Records";
                    break;
                case ITEM_SOUND:
                    if (this.settings.soundMode == GameSettings.SOUND_ON) t = "Sound: On";
                    else if (this.settings.soundMode == GameSettings.SOUND_OFF) t = "Sound: Off";
                    else t = "Effects Only";
                    break;
                case ITEM_DIFFICULTY:
                    if (this.settings.difficulty == 0) t = "Amateur";
                    else t = "Expert";
                    break;
                case 4:
                    t = "About";
                    break;
                case 5:
                    t = "Exit";
                    break;
                default:
                    break;
                }

                x = ScreenLayout.MARGIN;
                y = ScreenLayout.MENU_Y + ScreenLayout.PADDING;
                if ((this.arrowFlags & 0x01) == 1)
                {
                    x += 1;
                    y += 1;
                }
                g.drawImageAnchor(this.game.images.get("/e.png"), x, y, Graphics.VCENTER|Graphics.LEFT);

                x = g.getWidth() - ScreenLayout.MARGIN;
                y = ScreenLayout.MENU_Y + ScreenLayout.PADDING;
                if ((this.arrowFlags & 0x02) == 2)
                {
                    x-=1;
                    y+=1;
                }
                g.drawImageAnchor(this.game.images.get("/f.png"), x, y, Graphics.VCENTER|Graphics.RIGHT);

                // The label is drawn at MENU_Y and the arrows at MENU_Y plus PADDING, both taken
                // from the value set at the top of render.
                GameMain.drawOutlinedText(g, t, g.getWidth() / 2, ScreenLayout.MENU_Y, 0xC91A21, 0, this.game.largeFont);
            }
            break;

        case 2:
            // Yes and No go to the bottom corners; onKey treats key 4 as yes and key 5 as no.
            g.setColor(0);
            g.clearScreen();
            g.setColor(0xFFFFFF);
            g.setFont(this.game.boldFont);
            g.drawTextAligned("Do you want to exit?", g.getWidth() / 2, g.getHeight() / 2, Graphics.VCENTER|Graphics.HCENTER);
            GameMain.drawBottomLeftText(g, "Yes", this.game.boldFont);
            GameMain.drawBottomRightText(g, "No", this.game.boldFont);
            break;

        default:
            break;
        }
    }

    /**
     * Always opens on the menu with the first item and a cleared loader, so coming back from
     * another screen does not resume a half-done load.
     */
    public final void enter()
    {
        this.game.images.load("/HUD.png");
        this.game.images.load("/map.png");
        this.game.images.load("/dot.png");

        // The theme starts only in full sound mode while SoundManager.muted is false; if the flag
        // is set, onKey starts the theme on the first key press.
        if (this.settings.soundMode == GameSettings.SOUND_ON)
        {
            if (!SoundManager.muted) this.game.soundManager.loop(GameMain.themeMusicPath);
        }
        this.game.images.load("/e.png");
        this.game.images.load("/f.png");

        this.state = STATE_MENU;
        this.arrowFlags = 0;
        this.selection = 0;
        this.loadStep = 0;
        this.timer.reset();
    }

    /**
     * Drops the five images that enter loaded; the resources held in GameSettings stay loaded.
     */
    public final void exit()
    {
        this.game.images.remove("/HUD.png");
        this.game.images.remove("/map.png");
        this.game.images.remove("/dot.png");
        this.game.images.remove("/e.png");
        this.game.images.remove("/f.png");
    }

    /**
     * In any state, the first key press while muted with sound on clears the mute, stops and
     * reloads the clips, then starts the theme.
     */
    public final void onKey(int k)
    {
        if (SoundManager.muted && this.settings.soundMode == GameSettings.SOUND_ON)
        {
            SoundManager.muted = false;
            this.game.soundManager.stopAll();
            this.game.soundManager.loadClips();
            this.game.soundManager.loop(GameMain.themeMusicPath);
        }
        switch (this.state)
        {
        case 0:
            this.timer.reset();
            break;

        case STATE_MENU:
            switch (k)
            {
            case 2:
                this.arrowFlags |= 0x01;
                // Adding 6 before subtracting keeps the value non-negative: from 0 it gives 5, the
                // last item.
                this.selection = (this.selection + 6 - 1) % 6;
                this.game.screenManager.requestRepaint();
                break;

            case 3:
                this.arrowFlags |= 0x02;
                this.selection = (this.selection + 1) % 6;
                this.game.screenManager.requestRepaint();
                break;

            case Laser.KEY_SELECT:
                switch (this.selection)
                {
                // New Game stops the theme and starts the loader in place; the move to the next
                // screen comes later from onTick.
                case 0:
                    if (this.settings.soundMode == GameSettings.SOUND_ON)
                        this.game.soundManager.stopAll();
                    this.state = 0;
                    break;

                case 1:
                    if (this.settings.soundMode == GameSettings.SOUND_ON)
                        this.game.soundManager.stopAll();
                    this.game.screenManager.switchScreen(4);
                    break;

                // Sound cycles on, off, effects only, then back to on; only the step back to on
                // restarts the theme, and the step to off also disables the sound manager.
                case ITEM_SOUND:
                    if (this.settings.soundMode == GameSettings.SOUND_ON)
                    {
                        this.settings.soundMode = GameSettings.SOUND_OFF;
                        this.game.soundManager.stopAll();
                        this.game.soundManager.setEnabled(false);
                    }
                    else if (this.settings.soundMode == GameSettings.SOUND_OFF)
                    {
                        this.settings.soundMode = GameSettings.SOUND_EFFECTS;
                        this.game.soundManager.setEnabled(true);
                    }
                    else
                    {
                        this.settings.soundMode = GameSettings.SOUND_ON;
                        this.game.soundManager.setEnabled(true);
                        this.game.soundManager.loop(GameMain.themeMusicPath);
                    }
                    this.game.screenManager.requestRepaint();
                    break;

                case ITEM_DIFFICULTY:
                    if (this.settings.difficulty == 0) this.settings.difficulty = 1;
                    else this.settings.difficulty = 0;
                    this.game.screenManager.requestRepaint();
                    break;

                case 4:
                    if (this.settings.soundMode == GameSettings.SOUND_ON)
                        this.game.soundManager.stopAll();
                    this.game.screenManager.switchScreen(3);
                    break;

                // The theme stops here and starts again from the No answer if sound is on.
                case 5:
                    this.state = 2;
                    if (this.settings.soundMode == GameSettings.SOUND_ON)
                        this.game.soundManager.stopAll();
                    break;
                }
                break;
            }
            break;

        case 2:
            switch (k)
            {
            case 4:
                this.saveSettings();
                this.game.screenManager.exit();
                break;

            case 5:
                this.state = STATE_MENU;
                if (this.settings.soundMode == GameSettings.SOUND_ON)
                    this.game.soundManager.loop(GameMain.themeMusicPath);
                this.game.screenManager.requestRepaint();
                break;
            }
            break;
        }
        // persist the settings whenever sound or difficulty has been changed
        if (this.state == STATE_MENU && k == Laser.KEY_SELECT && (this.selection == ITEM_DIFFICULTY || this.selection == ITEM_SOUND))
        {
            this.saveSettings();
        }
    }

    /**
     * Handled in every state, so a release that comes after the state has changed still clears the
     * arrow bit.
     */
    public final void onKeyRelease(int k)
    {
        switch (k)
        {
        case 2:
            this.arrowFlags &= ~0x01;
            this.game.screenManager.requestRepaint();
            break;

        case 3:
            this.arrowFlags &= ~0x02;
            this.game.screenManager.requestRepaint();
            break;
        }
    }

    /**
     * Hiding during the load goes back to the menu with progress 0, so the next show needs New
     * Game again; slots filled so far are kept. In the menu, hiding stops the theme.
     */
    public final void pause()
    {
        if (this.state == STATE_MENU && this.settings.soundMode == GameSettings.SOUND_ON)
            this.game.soundManager.stopAll();
        if (this.state == 0)
        {
            this.state = STATE_MENU;
            this.loadStep = 0;
            this.timer.reset();
        }
    }

    /**
     * The theme restarts only in the menu, not in the exit question; a pause during loading has
     * already set the menu state, so resuming after it also plays the theme.
     */
    public final void resume()
    {
        if (this.state == STATE_MENU && this.settings.soundMode == GameSettings.SOUND_ON)
            this.game.soundManager.loop(GameMain.themeMusicPath);
        this.game.screenManager.requestRepaint();
    }

    /**
     * Writes sound mode then difficulty as two bytes, the order loadSettings reads them in, and
     * returns what the store reports.
     */
    private final boolean saveSettings()
    {
        ByteWriter stream = new ByteWriter();
        stream.writeByte(this.settings.soundMode);
        stream.writeByte(this.settings.difficulty);
        return this.game.store.save(GameMain.menuSettingsPath, stream);
    }
}
