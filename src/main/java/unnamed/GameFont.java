package unnamed;

import javax.microedition.lcdui.Font;

public class GameFont {
    public Font font;

    public GameFont(char kind) {
        switch (kind) {
            default:
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                break;
            case '\u0002':
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                break;
            case '\u0004':
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                break;
            case '\u0003':
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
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
