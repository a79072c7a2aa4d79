/*
 * Checks the About list screen, screen 3. Its text holds the version line from the descriptor the
 * emulator writes, Up and Down move its scroll offset, and the right soft key returns to the menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutShowsTheMidletVersionScrollsAndGoesBack() {
        ListScreen about = (ListScreen) show(3);
        assertTrue(about.text.indexOf("Version " + VERSION + "\n") > 0);
        paint();
        press(DOWN);
        press(DOWN);
        assertEquals(2, about.scrollOffset);
        press(UP);
        assertEquals(1, about.scrollOffset);
        // From offset 1, two presses of Up end at 0, so scrolling stops at the top.
        press(UP);
        press(UP);
        assertEquals(0, about.scrollOffset);
        press(RIGHT_SOFT);
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void scrolledToTheEndTheLastLineShowsOnTheBottomRow() {
        phone(320, 240);
        try {
            ListScreen about = (ListScreen) show(3);
            for (int i = 0; i < 80; i++)
                press(DOWN);
            // 240 pixels leave 14 rows of 14 between the title and Back; the last line takes the last
            assertEquals(about.entries.getLines().size() - 14, about.scrollOffset);
        } finally {
            // Puts the host's own phone back, so later tests do not run on this small screen.
            phone(0, 0);
        }
    }
}
