package unnamed;

import javax.microedition.lcdui.Font;

public class GameFont {
    public Font font;

    public GameFont(char kind) {
        switch (kind) {
            default:
                font = Font.getFont(64, 0, 0);
                break;
            case '\u0002':
                font = Font.getFont(64, 1, 0);
                break;
            case '\u0004':
                font = Font.getFont(64, 0, 8);
                break;
            case '\u0003':
                font = Font.getFont(64, 1, 16);
                break;
        }
    }

    public final int measureString(String s) {
        return font.stringWidth(s);
    }

    public final int measureChar(char c) {
        return font.charWidth(c);
    }

    public final int measureSubstring(String s, int startIndex, int endIndex) {
        return font.substringWidth(s, startIndex, endIndex - startIndex);
    }

    public final int getLineHeight() {
        return font.getHeight();
    }

    public final Font getFont() {
        return font;
    }
}
