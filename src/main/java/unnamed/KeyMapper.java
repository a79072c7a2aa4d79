package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public class KeyMapper {


    private static Hashtable getTable = new Hashtable();
    private static Hashtable nokiaTable = new Hashtable();

    /**
     * Listed codes take priority over the canvas's own mapping; the keys 0, 1 and 3 give no
     * action. Several codes share a result, for example -5 and -10 both give FIRE. Unlisted codes
     * fall through to Canvas.getGameAction.
     */
    public static int getGameAction(Canvas canvas, int keyCode) {

        switch (keyCode) {
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM3:
                return 0;
            case -50:
            case -6:
            case Canvas.KEY_NUM4:
                return Canvas.LEFT;
            case Canvas.KEY_NUM6:
            case -8:
                return Canvas.RIGHT;
            case Canvas.KEY_NUM2:
                return Canvas.UP;
            case Canvas.KEY_NUM5:
            case -5:
                return Canvas.FIRE;
            case Canvas.KEY_NUM7: {
                return Canvas.GAME_A;
            }
            case Canvas.KEY_NUM9: {
                return Canvas.GAME_B;
            }
            case Canvas.KEY_NUM8: {
                return Canvas.DOWN;
            }

            case -7: {
                return Canvas.RIGHT;
            }

            case -10: {
                return Canvas.FIRE;
            }

            case Canvas.KEY_STAR: {
                return Canvas.GAME_C;
            }

            case Canvas.KEY_POUND: {
                return Canvas.GAME_D;
            }
        }

        return canvas.getGameAction(keyCode);
    }
}
