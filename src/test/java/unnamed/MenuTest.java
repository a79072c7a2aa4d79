/*
 * Drives the splash, screen 0, and the main menu, screen 1, by key presses: stepping through its
 * six items with wrap, cycling sound, toggling difficulty, the two-step exit, and pausing when the
 * canvas is hidden.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.Map;

import org.junit.Test;

public class MenuTest {

    @Test
    public void softKeyOrSelectLeavesTheSplashAtOnce() {
        show(0);
        press(LEFT_SOFT);
        assertTrue(screen() instanceof GameScreen);
        show(0);
        press(SELECT);
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void leftAndRightStepThroughTheItemsAndWrapBothWays() {
        GameScreen menu = (GameScreen) show(1);
        for (int i = 1; i <= 5; i++) {
            press(RIGHT);
            assertEquals(i, menu.selection);
        }
        // Right from the last item, 5, wraps to 0, and Left from 0 wraps back to 5.
        press(RIGHT);
        assertEquals(0, menu.selection);
        press(LEFT);
        assertEquals(5, menu.selection);
        // the menu background is drawn on the full repaint that a step asks for
        assertEquals(0x202830, pixel(paint(), 88, 20));
        press(LEFT);
        press(SELECT);
        assertTrue(screen() instanceof ListScreen);
    }

    @Test
    public void soundCyclesDifficultyTogglesAndBothComeBackOnTheNextStart() {
        GameScreen menu = (GameScreen) show(1);
        menu.settings.soundMode = GameSettings.SOUND_ON;
        menu.settings.difficulty = 0;
        // Two steps right reach item 2, where Select cycles sound from on to off, effects and on
        // again.
        press(RIGHT);
        press(RIGHT);
        press(SELECT);
        assertEquals(GameSettings.SOUND_OFF, menu.settings.soundMode);
        assertFalse(context().soundManager.isEnabled());
        // Cleared first, so a null after the next press shows the theme was not started.
        SoundPlayer.currentMidi = null;
        press(SELECT);
        assertEquals(GameSettings.SOUND_EFFECTS, menu.settings.soundMode);
        // effects only: the theme does not start
        assertNull(SoundPlayer.currentMidi);
        press(SELECT);
        assertEquals(GameSettings.SOUND_ON, menu.settings.soundMode);
        // Sets sound back to off, then item 3 toggles difficulty to 1.
        press(SELECT);
        press(RIGHT);
        press(SELECT);
        assertEquals(1, menu.settings.difficulty);
        // Settings built afresh read off and 1, so both were stored as soon as they changed.
        GameSettings next = new GameSettings(context());
        assertEquals(GameSettings.SOUND_OFF, next.soundMode);
        assertEquals(1, next.difficulty);
        press(SELECT);
        assertEquals(0, new GameSettings(context()).difficulty);
    }

    @Test
    public void exitAsksFirstThenEndsTheMidlet() throws InterruptedException {
        GameScreen menu = (GameScreen) show(1);
        GameController controller = game().controller;
        Thread loop = frameLoop();
        // Left from item 0 wraps to item 5, whose Select asks for confirmation in state 2. The
        // right soft key backs out to state 1, and the left soft key then confirms.
        press(LEFT);
        press(SELECT);
        assertEquals(2, menu.state);
        press(RIGHT_SOFT);
        assertEquals(1, menu.state);
        press(SELECT);
        press(LEFT_SOFT);
        assertFalse(controller.running);
        assertNull(controller.screenManager.currentScreen);
        // the game's frame loop ends with it
        loop.join(1000);
        assertFalse(loop.isAlive());
    }

    /**
     * The thread with a GameLoopTask frame on its stack, or null when none has one.
     */
    private static Thread frameLoop() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().equals(GameLoopTask.class.getName()))
                    return thread.getKey();
        return null;
    }

    @Test
    public void hideAndShowPauseAndResumeTheScreenAndAKeyBringsTheMusicBack() {
        LevelScene level = startRound(0);
        level.settings.soundMode = GameSettings.SOUND_ON;
        GameController c = game().controller;
        // Set as a running frame loop would leave them, before the canvas is hidden.
        c.startTime = System.currentTimeMillis();
        c.paused = false;
        c.canvas.hideNotify();
        assertTrue(c.paused);
        assertEquals(1, level.state);
        assertTrue(SoundManager.muted);
        c.canvas.showNotify();
        // Paused again so the test keeps stepping time itself. A key then resumes the level and
        // unmutes.
        c.paused = true;
        press(LEFT_SOFT);
        assertEquals(0, level.state);
        assertFalse(SoundManager.muted);
    }
}
