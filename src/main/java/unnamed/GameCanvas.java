/*
 * A full-screen canvas that sends painting to the screen manager and turns raw key codes into game
 * keys before dispatching them. Press and release take the same path: the code -5 is renamed to
 * -10, Laser.toGameKey is tried first, and KeyMapper is the fallback. Visibility callbacks pause
 * and resume the controller.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas {

    public GameController controller;
    
    public ScreenManager screenManager;

    /**
     * Starts true, so the first hideNotify pauses and each later showNotify resumes only once per
     * change of visibility.
     */
    public boolean shown;

    public GameCanvas(GameController controller, ScreenManager screenManager) {
        this.controller = controller;
        this.screenManager = screenManager;

        shown = true;
    }

    public final void paint(Graphics g) {
        Painter painter = Painter.attach(g);
        screenManager.paintScreen(painter);
    }

    public final void onKeyDownAction(int keyCode) {
        int gameKeyCode = Laser.toGameKey(keyCode);

        // When Laser has no game key for the code (-1), only a FIRE action from KeyMapper is
        // forwarded, as KEY_SELECT. Every other unmapped key is dispatched as -1.
        if (gameKeyCode == -1) {

            int virtualKey = KeyMapper.getGameAction(this, keyCode);

            if (virtualKey == Canvas.FIRE) {
                screenManager.dispatchKeyPress(Laser.KEY_SELECT);
            } else {
                screenManager.dispatchKeyPress(-1);
            }
        } else {
            screenManager.dispatchKeyPress(gameKeyCode);
        }
    }

    public final void onKeyUpAction(int keyCode) {
        int gameKeyCode = Laser.toGameKey(keyCode);

        if (gameKeyCode == -1) {
            int virtualKey = KeyMapper.getGameAction(this, keyCode);

            if (virtualKey == Canvas.FIRE) {
                screenManager.dispatchKeyRelease(Laser.KEY_SELECT);
            } else {
                screenManager.dispatchKeyRelease(-1);
            }
        } else {
            screenManager.dispatchKeyRelease(gameKeyCode);
        }

    }

    public final void hideNotify() {
        // The static mute flag is set on every hide, even when the canvas is already hidden.
        SoundManager.muted = true;

        if(shown) {
            shown = false;
            controller.pause();
        }
    }

    public final void showNotify() {
        if(!shown) {
            shown = true;
            controller.resume();
        }
    }

    public final void keyPressed(int keyCode) {
        // key -5 is handled as key -10
        switch (keyCode) {
            // KeyMapper gives FIRE for both -5 and -10, so the rename sends both keys through the
            // mapping as one code.
            case -5: {
                keyCode = -10;
                break;
            }
        }

        onKeyDownAction(keyCode);
    }

    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -5: {
                keyCode = -10;
                break;
            }
        }

        onKeyUpAction(keyCode);
    }
}
