/*
 * Drives a whole round through the Emulator's simulated keys, clock and painting: from the menu
 * through loading, movement, pause, objectives and the flights between cities. Most tests start
 * from startRound, with argument 0 for the amateur test and 1 for the expert one, then read fields
 * of LevelScene and its settings directly. Moves are checked after 400 ms of ticks, the time each
 * test allows for one cell step.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RoundTest {

    @Test
    public void newGameLoadsBehindTheBarThenPlaysAmsterdam() {
        GameScreen menu = (GameScreen) show(1);
        // SELECT starts the new game but state stays 0; after 2000 ms loading is still under way,
        // and after a further 3200 ms the level screen is up.
        press(SELECT);
        assertEquals(0, menu.state);
        tick(2000);
        assertEquals(0x6FA8DC, pixel(paint(), 5, 60));
        assertTrue(menu.loadStep > 0 && menu.loadStep < 100);
        tick(3200);
        LevelScene level = (LevelScene) screen();
        assertEquals(0, level.settings.city);
        assertEquals(1, level.settings.round);
        assertEquals(5, level.settings.smokes);
        assertEquals(3, level.settings.lives);
        // The round opens at column 26, row 4, compared in the units that cell converts to.
        assertEquals(cell(26), level.hero.getX());
        assertEquals(cell(4), level.hero.getY());
        assertEquals(20, level.civilians.getActiveCount());
        assertEquals(4, level.lasers.getActiveCount());
        assertEquals(2, level.doors.getActiveCount());
        // HUD bar above, floor tiles below, Pause bottom left
        Image screen = paint();
        assertEquals(0x000000, pixel(screen, 60, 2));
        assertEquals(0xC8B48C, pixel(screen, 100, 120));
        assertTrue(drawn(screen, 4, screen.getHeight() - 16, 30, 16, 0x999999));
    }

    @Test
    public void inTheHostsOwnFrameLoopAHeldKeyMovesTheHero() throws InterruptedException {
        LevelScene level = startRound(0);
        GameController c = game().controller;
        // This test bypasses tick and runs the controller's own loop in real time, so the start
        // time is reset and pause cleared first; holding DOWN for 800 ms must carry the hero at
        // least two rows, and pausing before the last sleep lets the loop settle before the
        // reading.
        c.startTime = System.currentTimeMillis();
        c.paused = false;
        c.canvas.keyPressed(DOWN);
        Thread.sleep(800);
        c.canvas.keyReleased(DOWN);
        c.paused = true;
        Thread.sleep(300);
        assertTrue(level.hero.getY() >= cell(6));
    }

    @Test
    public void theHeroMovesCellByCellWhereThePathingMapAllowsAndTheViewFollows() {
        LevelScene level = startRound(0);
        press(RIGHT);
        tick(400);
        assertEquals(cell(27), level.hero.getX());
        // The view keeps the hero centred: scroll X is hero X minus half the screen width, put
        // into the same units by Laser.toFixed.
        assertEquals(level.hero.getX() - Laser.toFixed(context().screenWidth / 2), level.tileMap.getScrollX());
        // Digit '2' steps up like UP, so two steps bring the hero from row 4 to row 2, and '6'
        // steps right from 27 to 28.
        press('2');
        tick(400);
        press(UP);
        tick(400);
        assertEquals(cell(2), level.hero.getY());
        // row 1 is the outer wall
        press(UP);
        tick(400);
        assertEquals(cell(2), level.hero.getY());
        press('6');
        tick(400);
        assertEquals(cell(28), level.hero.getX());
    }

    @Test
    public void pauseShowsItsScreenResumesWhereItStoppedAndQuitsToTheMenu() {
        LevelScene level = startRound(0);
        press(LEFT_SOFT);
        assertEquals(1, level.state);
        // While paused (state 1) a second of ticks must leave roundTime unchanged; a second
        // LEFT_SOFT resumes, and RIGHT_SOFT while paused returns to the menu.
        int time = level.settings.roundTime;
        tick(1000);
        assertEquals(time, level.settings.roundTime);
        assertEquals(0xFFFFFF, pixel(paint(), 5, 60));
        press(LEFT_SOFT);
        assertEquals(0, level.state);
        press(RIGHT);
        tick(400);
        assertEquals(cell(27), level.hero.getX());
        press(LEFT_SOFT);
        press(RIGHT_SOFT);
        assertTrue(screen() instanceof GameScreen);
    }

    /**
     * Places the hero beside the objective and steps in.
     */
    private static void reachObjective(LevelScene level, int col, int row) {
        // Starting one column left lets a single RIGHT step enter the objective cell.
        place(level.hero, col - 1, row);
        press(RIGHT);
        tick(400);
        assertTrue(level.objectiveNotice);
    }

    @Test
    public void onAmateurEachObjectiveKeepsTheBestTimeAndFliesOnThroughTheCities() {
        LevelScene level = startRound(0);
        GameSettings settings = level.settings;
        // A stored best of 120000 is expected to exceed the time reached after one second, so the
        // objective must overwrite it with roundTime.
        settings.bestTimeAmsterdamAmateur = 120000;
        tick(1000);
        reachObjective(level, 28, 33);
        assertEquals(settings.roundTime, settings.bestTimeAmsterdamAmateur);
        // City 1 lands at column 27, row 52, and city 2 at column 4; its objective ends the
        // circuit with city 0, round 2, back at column 26 once the card clears.
        tick(3000);
        assertTrue(level.flightActive);
        assertEquals(1, settings.city);
        tick(7000);
        assertEquals(cell(27), level.hero.getX());
        assertEquals(cell(52), level.hero.getY());
        reachObjective(level, 29, 33);
        tick(10000);
        assertEquals(2, settings.city);
        assertEquals(cell(4), level.hero.getX());
        reachObjective(level, 51, 47);
        tick(3000);
        assertTrue(level.showRoundCard);
        assertEquals(0, settings.city);
        assertEquals(2, settings.round);
        tick(2000);
        assertEquals(cell(26), level.hero.getX());
        assertFalse(level.showRoundCard);
    }

    @Test
    public void onExpertTheLevelEndsBackAtTheEntrance() {
        LevelScene level = startRound(1);
        // On expert the objective brings no flight; stepping UP from row 5 back to the start cell
        // completes the level, records the best time, and only then starts the flight.
        level.settings.bestTimeAmsterdamExpert = 180000;
        reachObjective(level, 28, 33);
        tick(3000);
        assertFalse(level.objectiveNotice);
        assertFalse(level.flightActive);
        place(level.hero, 26, 5);
        press(UP);
        tick(400);
        assertTrue(level.levelComplete);
        assertEquals(level.settings.roundTime, level.settings.bestTimeAmsterdamExpert);
        tick(3000);
        assertTrue(level.flightActive);
    }
}
