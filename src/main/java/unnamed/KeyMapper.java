package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public class KeyMapper {


    private static Hashtable getTable = new Hashtable();
    private static Hashtable nokiaTable = new Hashtable();

    /**
     * Listed codes take priority over the canvas's own mapping. Codes 48–57 are the digit keys, 42
     * is '*' and 35 is '#'. Several codes share a result, for example -5 and -10 both give 8.
     * Unlisted codes fall through to Canvas.getGameAction.
     */
    public static int getGameAction(Canvas canvas, int keyCode) {

        switch (keyCode) {
            case 48:
            case 49:
            case 51:
                return 0;
            case -50:
            case -6:
            case 52:
                return 2;
            case 54:
            case -8:
                return 5;
            case 50:
                return 1;
            case 53:
            case -5:
                return 8;
            case 55: {
                return 9;
            }
            case 57: {
                return 10;
            }
            case 56: {
                return 6;
            }

            case -7: {
                return 5;
            }

            case -10: {
                return 8;
            }

            case 42: {
                return 11;
            }

            case 35: {
                return 12;
            }
        }

        return canvas.getGameAction(keyCode);
    }
}
