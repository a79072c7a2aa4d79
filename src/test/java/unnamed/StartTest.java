/*
 * Checks the launch order: screen 0 is the splash, still shown after 1400 ms of ticks and replaced
 * by the menu GameScreen by 1520 ms.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashShowsThenTheMenuAfterOneAndAHalfSeconds() {
        assertTrue(Emulator.show(0) instanceof SplashScreen);
        assertEquals(0x1E3C78, Emulator.pixel(Emulator.paint(), 88, 110));
        Emulator.tick(1400);
        assertTrue(Emulator.screen() instanceof SplashScreen);
        Emulator.tick(120);
        assertTrue(Emulator.screen() instanceof GameScreen);
    }
}
