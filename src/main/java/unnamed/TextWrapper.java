/*
 * Splits text into lines that fit within maxWidth pixels in a GameFont and stores them as a Vector
 * of strings at construction. Lines break at spaces and at newline characters, and a single word
 * wider than the whole width is cut between characters. Spaces at a break are left out of both the
 * line that ends and the line that follows.
 */
package unnamed;

import java.util.Vector;

public class TextWrapper {
    public Vector lines;

    public TextWrapper(String text, GameFont font, int maxWidth) {
        this.lines = new Vector();
        wrap(text, font, maxWidth);
    }

    public final Vector getLines() {
        return lines;
    }

    private final void wrap(String text, GameFont font, int maxWidth) {
        lines.removeAllElements();

        int pos = 0;
        while (pos < text.length()) {
            int lineStart = pos;
            int lineEnd = pos;

            // Takes the whole first word, up to the next space or newline.
            while (pos < text.length() && !isBreak(text.charAt(pos))) {
                pos++;
            }

            int width = font.measureSubstring(text, lineStart, pos);
            // A word wider than the line is trimmed one character at a time from its end until it
            // fits, and the rest starts the next line; a 70-pixel word in a 50-pixel width with
            // 10-pixel characters loses two characters.
            if (width > maxWidth) {
                do {
                    pos--;
                    width -= font.measureChar(text.charAt(pos));
                } while (width > maxWidth);
                lineEnd = pos;
            } else {
                boolean moveToNextWord = false;

                do {
                    int wordStart = pos;
                    // Skips a run of spaces after a word; wordStart still marks where the run
                    // began, so a line ends before its trailing spaces.
                    while (pos < text.length() && text.charAt(pos) == ' ') {
                        pos++;
                    }

                    if (pos == text.length()) {
                        lineEnd = wordStart;
                        moveToNextWord = true;
                    } else {
                        switch (text.charAt(pos)) {
                            default:
                                // Also ends the line if the spaces alone push it past maxWidth.
                                if (font.measureSubstring(text, lineStart, pos) > maxWidth) {
                                    lineEnd = wordStart;
                                    moveToNextWord = true;
                                }
                                break;
                            // A newline ends the line and is consumed, so it never appears inside
                            // a line.
                            case '\n':
                                lineEnd = wordStart;
                                pos++;
                                moveToNextWord = true;
                                break;
                        }
                    }

                    if (!moveToNextWord) {
                        int nextWordStart = pos;
                        do {
                            pos++;
                        } while (pos < text.length() && !isBreak(text.charAt(pos)));

                        // If adding the next word overflows, the line stops before the spaces and
                        // pos is left at that word, so the word starts the next line; "aa bb" that
                        // is too wide becomes "aa" and "bb".
                        if (font.measureSubstring(text, lineStart, pos) > maxWidth) {
                            lineEnd = wordStart;
                            pos = nextWordStart;
                            moveToNextWord = true;
                        }
                    }
                } while (!moveToNextWord);
            }

            lines.addElement(text.substring(lineStart, lineEnd));
        }
    }

    public final boolean isBreak(char c) {
        return c == ' ' || c == '\n';
    }
}
