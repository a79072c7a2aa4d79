/*
 * Owns the active Screen and forwards ticks, painting, key presses, key releases, hide and show to
 * it, doing nothing while no screen is active. The methods that forward to the screen, along with
 * switchScreen and clearScreen, are synchronized on the manager, so a switch cannot interleave
 * with another screen's tick, paint or key handling, and each one prints any Throwable and
 * swallows it. repaintPending carries a full-repaint request from switches, shows and
 * requestRepaint to the next paintScreen. setScreenFactory must run before createScreens,
 * releaseScreens or switchScreen, because they call the factory directly.
 */
package unnamed;

public class ScreenManager
{
    public GameController controller;
    public GameMain screenFactory;
    public Screen currentScreen;
    /**
     * Cleared only by paintScreen, after it has passed true to render once.
     */
    public boolean repaintPending;

    public ScreenManager(GameController c)
    {
        this.controller = c;
        this.screenFactory = null;
        this.currentScreen = null;
    }

    /**
     * Images and sounds are prepared before the screens are created. releaseScreens releases them
     * in the reverse order.
     */
    public final void createScreens(GameContext g)
    {
        this.screenFactory.loadImages(g.images);
        this.screenFactory.preloadSounds(g.soundManager);
        this.screenFactory.createScreens(g);
    }

    public final void releaseScreens(GameContext g)
    {
        this.screenFactory.releaseScreens(g);
        this.screenFactory.releaseSounds(g.soundManager);
        this.screenFactory.releaseImages(g.images);
    }

    /**
     * The old screen exits before the new one enters. A null from getScreen leaves no active
     * screen, and the time the switch took is reported to the controller.
     */
    public final synchronized void switchScreen(int id)
    {
        try
        {
            long start = System.currentTimeMillis();
            if (this.currentScreen != null)
            {
                this.currentScreen.exit();
            }
            this.currentScreen = this.screenFactory.getScreen(id);
            if (this.currentScreen != null)
            {
                this.currentScreen.enter();
            }
            long end = System.currentTimeMillis();
            this.controller.setPendingTime(end - start);
            this.repaintPending = true;
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    /**
     * Exits the screen without entering another and sets no repaint, so dispatches are ignored
     * until the next switchScreen.
     */
    public final synchronized void clearScreen()
    {
        try
        {
            if (this.currentScreen != null)
            {
                this.currentScreen.exit();
            }
            this.currentScreen = null;
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void updateScreen(int t)
    {
        try
        {
            if (this.currentScreen != null)
            {
                this.currentScreen.onTick(t);
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void paintScreen(Painter g)
    {
        try
        {
            if (this.currentScreen != null)
            {
                // The first paint after a request renders in full, and later ones pass false so
                // that screens can skip drawing what has not changed.
                if (this.repaintPending)
                {
                    this.currentScreen.render(g, true);
                    this.repaintPending = false;
                }
                else
                {
                    this.currentScreen.render(g, false);
                }
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void dispatchKeyPress(int k)
    {
        try
        {
            if (this.currentScreen != null)
            {
                this.currentScreen.onKey(k);
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void dispatchKeyRelease(int k)
    {
        try
        {
            if (this.currentScreen != null)
            {
                this.currentScreen.onKeyRelease(k);
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void dispatchHide()
    {
        try
        {
            if (this.currentScreen != null)
            {
                this.currentScreen.pause();
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final synchronized void dispatchShow()
    {
        try
        {
            if (this.currentScreen != null)
            {
                // Set before resume, so the next paint is a full one whether or not resume asks
                // for a repaint.
                this.repaintPending = true;
                this.currentScreen.resume();
            }
        }
        catch (Throwable x)
        {
            x.printStackTrace();
        }
    }

    public final String getAppProperty(String k)
    {
        return this.controller.getAppProperty(k);
    }

    /**
     * Synchronized, so exit waits for any dispatch in progress to finish.
     */
    public final synchronized void exit()
    {
        this.controller.exit();
    }

    public final void setScreenFactory(GameMain f)
    {
        this.screenFactory = f;
    }

    public final void requestRepaint()
    {
        this.repaintPending = true;
    }
}
