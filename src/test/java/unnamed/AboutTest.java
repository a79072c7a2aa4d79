package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutShowsTheMidletVersionScrollsAndGoesBack() {
        ListScreen about = (ListScreen) show(3);
        assertTrue(about.item.indexOf("Version " + VERSION + "\n") > 0);
        paint();
        press(DOWN);
        press(DOWN);
        assertEquals(2, about.scrollOffset);
        press(UP);
        assertEquals(1, about.scrollOffset);
        press(UP);
        press(UP);
        assertEquals(0, about.scrollOffset);
        press(RIGHT_SOFT);
        assertTrue(screen() instanceof GameScreen);
    }
}
