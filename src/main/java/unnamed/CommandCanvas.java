/*
 * A canvas that also listens for commands, with a final paint and a final command handler that
 * both do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class CommandCanvas extends Canvas implements CommandListener {

    public CommandCanvas() {
    }

    public final void paint(Graphics g) {
    }

    public final synchronized void commandAction(Command c, Displayable d) {
    }

}
