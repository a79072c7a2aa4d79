/*
 * Seeds best times and wealth in the menu's settings. It then checks that the records screen,
 * screen 4, lists them in its times table, scrolls within SCROLL_RANGE, saves them on Back and
 * draws down to Back on a tall screen.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RecordsTest {

    @Test
    public void topRecordsShowsScrollsAndBackSavesForTheNextStart() {
        GameSettings settings = ((GameScreen) show(1)).settings;
        settings.bestTimeAmsterdamAmateur = 83500;
        settings.bestTimeParisExpert = 65000;
        settings.bestWealthExpert = 4750;
        RecordsScreen records = (RecordsScreen) show(4);
        assertEquals(83500, records.times[2]);
        assertEquals(65000, records.times[9]);
        assertEquals(4750, records.times[12]);
        assertEquals(0xFFFFFF, pixel(paint(), 2, 100));
        // RECORD_COUNT presses of Down run past the end, and the offset stays at SCROLL_RANGE.
        for (int i = 0; i < RecordsScreen.RECORD_COUNT; i++)
            press(DOWN);
        assertEquals(RecordsScreen.SCROLL_RANGE, records.scrollOffset);
        press(UP);
        assertEquals(RecordsScreen.SCROLL_RANGE - 1, records.scrollOffset);
        press(RIGHT_SOFT);
        assertTrue(screen() instanceof GameScreen);
        GameSettings next = new GameSettings(context());
        assertEquals(83500, next.bestTimeAmsterdamAmateur);
        assertEquals(65000, next.bestTimeParisExpert);
        assertEquals(4750, next.bestWealthExpert);
    }

    @Test
    public void onATallScreenTheTableIsDrawnDownToBack() {
        phone(240, 320);
        try {
            show(4);
            Image page = paint();
            // A grey pixel in the bottom-right 46 by 20 rectangle shows that drawing reaches the
            // corner where Back sits.
            assertTrue(drawn(page, 190, 300, 46, 20, 0x999999));
        } finally {
            phone(0, 0);
        }
    }
}
