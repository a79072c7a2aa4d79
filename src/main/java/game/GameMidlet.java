/*
 * A MIDlet that builds one GameController and one GameMain, links them, and forwards each platform
 * lifecycle call to the controller. startApp starts the controller the first time it runs and
 * resumes it on later calls. quit stops the controller before telling the platform that the app
 * has ended.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameController;
import unnamed.GameMain;

public class GameMidlet extends MIDlet {
    public GameController controller;
    public GameMain screens;

    public GameMidlet() {
        this.controller = new GameController(this, Display.getDisplay(this));
        this.screens = new GameMain();
        this.controller.setScreens(this.screens);
    }

    public void startOrResume() {
        if (!this.controller.isRunning())
            this.controller.start(0);
        else
            this.controller.resume();
    }

    public void pauseApp() {
        this.controller.pause();
    }

    public void destroyApp(boolean ignored) {
        this.controller.stop();
    }

    public void quit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void startApp() {
        startOrResume();
    }
}
