package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. The game calls
 * getDirectGraphics and drops the result, so the Graphics it is given is handed back as it is.
 */
public class DirectUtils {

    public static Graphics getDirectGraphics(Graphics g) {
        return g;
    }
}
