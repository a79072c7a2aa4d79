/*
 * Plays rounds started from the menu and checks what the actors do: pickups, keys, lasers, catches
 * and smoke. Each test puts actors on cells with place, taps keys, steps time in 40 ms frames and
 * reads the round's settings and actor pools.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class ActorsTest {

    @Test
    public void moneyBagsAddUpAndEachFiveHundredGivesSmokeAndEachTwentyFiveHundredALife() {
        LevelScene level = startRound(0);
        GameSettings settings = level.settings;
        place(level.hero, 50, 6);
        press(RIGHT);
        tick(400);
        assertEquals(250, settings.money);
        assertTrue(settings.moneyShown > 0);
        // $250 passes no multiple of 500, so smokes stay at the starting 5.
        assertEquals(5, settings.smokes);
        assertFalse(level.showExtraSmoke);
        assertEquals(19, level.civilians.getActiveCount());
        place(level.hero, 51, 8);
        press(DOWN);
        tick(400);
        // Going from 250 to 500, 500/500 = 1 beats 250/500 = 0, giving one smoke, while 500/2500
        // is still 0, so lives stay at 3.
        assertEquals(500, settings.money);
        assertEquals(6, settings.smokes);
        assertEquals(3, settings.lives);
        assertTrue(level.showExtraSmoke);
        // A bag takes 2250 to 2500: 2500/500 = 5 beats 4 for a smoke, and 2500/2500 = 1 beats 0
        // for a life.
        settings.money = 2250;
        place(level.hero, 51, 11);
        press(DOWN);
        tick(400);
        assertEquals(2500, settings.money);
        assertEquals(7, settings.smokes);
        assertEquals(4, settings.lives);
        assertTrue(level.showExtraLife);
    }

    /**
     * The first active key with this variant, or null when none is left.
     */
    private static Loot key(LevelScene level, int variant) {
        for (int i = 0; i < level.loot.getActiveCount(); i++) {
            Loot loot = (Loot) level.loot.getActive()[i];
            if (loot.variant == variant)
                return loot;
        }
        return null;
    }

    /**
     * Resets the hero one cell left of the key, where a single tap to the right walks it onto the
     * key.
     */
    private static void take(LevelScene level, GameObject loot) {
        level.hero.reset();
        level.hero.setPosition(loot.getX() - cell(1), loot.getY());
        press(RIGHT);
        tick(400);
    }

    @Test
    public void keysOpenTheirDoorOrTurnTheLasersOff() {
        LevelScene level = startRound(0);
        // setVariant also sets the frame, so key 2 shows frame 2.
        assertEquals(2, key(level, 2).sprite.currentFrame);
        take(level, key(level, 0));
        // Key 0 swaps the door's image and clears bit 1, the up bit in Hero.DIRECTIONS, in cell
        // (34, 38).
        assertSame(context().images.get("/door02.png"), ((Door) level.doors.getActive()[0]).image);
        assertEquals(0, level.collisionMap.getCell(cell(34), cell(38)) & 1);
        assertEquals(4, level.lasers.getActiveCount());
        take(level, key(level, 2));
        assertEquals(0, level.lasers.getActiveCount());
        assertEquals(1, level.loot.getActiveCount());
        // two sounds in one frame each bring the music back 2000 ms later, and both on time
        EventScheduler events = game().controller.events;
        events.invoke(8, 2000);
        events.invoke(8, 2000);
        tick(2000);
        assertEquals(0, events.pendingEvents.size());
    }

    @Test
    public void aSweepingLaserBringsAnExtraGuardAndInAmsterdamGoesOff() {
        LevelScene level = startRound(0);
        // Within 1600 ms a sweeping beam crosses the hero at (49, 20). The trip adds a second
        // guard, and in this city the lasers are removed.
        place(level.hero, 49, 20);
        tick(1600);
        assertEquals(2, level.guards.getActiveCount());
        assertEquals(0, level.lasers.getActiveCount());
    }

    @Test
    public void inRomeALaserStaysAndTripsOnlyOnce() {
        // City 1 is set before screen 2 opens the level directly. The tripped flag turns repeated
        // contacts over 3000 ms into one alarm, so one guard is added and both lasers stay.
        GameSettings settings = ((GameScreen) show(1)).settings;
        settings.city = 1;
        LevelScene level = (LevelScene) show(2);
        place(level.hero, 25, 24);
        tick(3000);
        assertEquals(2, level.guards.getActiveCount());
        assertEquals(2, level.lasers.getActiveCount());
    }

    @Test
    public void guardsCatchTheHeroUntilNoLifeIsLeftThenGameOverKeepsTheWealthRecord() {
        LevelScene level = startRound(0);
        GameSettings settings = level.settings;
        // a pursuit guard on the hero at the entrance takes one life and leaves the level
        place(level.guards.getActive()[0], 26, 4);
        tick(120);
        assertEquals(2, settings.lives);
        assertEquals(0, level.guards.getActiveCount());
        assertTrue(level.shaking);
        // The catch puts the hero back at the map's start, which is the cell the guard was placed
        // on.
        assertEquals(cell(26), level.hero.getX());
        assertEquals(cell(4), level.hero.getY());
        // With one life and $1250 on difficulty 0, the patrol's catch ends the game and records
        // 1250 as the amateur best wealth. The patrol itself stays in its pool.
        settings.lives = 1;
        settings.bestWealthAmateur = 0;
        settings.money = 1250;
        GameObject patrol = level.patrols.getActive()[0];
        int patrols = level.patrols.getActiveCount();
        level.hero.setPosition(patrol.getX(), patrol.getY());
        tick(40);
        assertEquals(patrols, level.patrols.getActiveCount());
        assertTrue(level.gameOver);
        assertEquals(1250, settings.bestWealthAmateur);
        tick(4000);
        assertTrue(screen() instanceof RecordsScreen);
    }

    @Test
    public void pursuitGuardsCloseInAndPatrolGuardsWalkTheirRoute() {
        LevelScene level = startRound(0);
        GameObject guard = level.guards.getActive()[0];
        PatrolPath patrol = (PatrolPath) level.patrols.getActive()[0];
        int distance = Math.abs(guard.getX() - level.hero.getX()) + Math.abs(guard.getY() - level.hero.getY());
        int start = patrol.getX();
        assertEquals(cell(20), patrol.getY());
        tick(1000);
        assertTrue(Math.abs(guard.getX() - level.hero.getX()) + Math.abs(guard.getY() - level.hero.getY()) < distance);
        assertTrue(patrol.getX() > start);
        assertEquals(cell(20), patrol.getY());
        level.guards.releaseAll();
        // heads for each turning point in turn, round the loop and on again
        int next = 1;
        // next tracks the point index, which runs 2, 3, 0, 1, 2 modulo 4. next reaching 6 means
        // five turning points were passed, the wrap from 3 to 0 included. The 40000 ms bound ends
        // a stalled walk.
        for (int t = 0; t < 40000 && next < 6; t += 40) {
            tick(40);
            if (patrol.point == (next + 1) % 4)
                next++;
        }
        assertEquals(6, next);
    }

    @Test
    public void theFiveKeyDropsSmokeThatStunsAGuard() {
        LevelScene level = startRound(0);
        Guard guard = (Guard) level.guards.getActive()[0];
        place(level.hero, 51, 46);
        tick(760);
        paint();
        // '5' is key code 53, which toGameKey maps to 53 - 49 + 9 = 13, KEY_FIRE.
        press('5');
        assertEquals(4, level.settings.smokes);
        assertEquals(1, level.projectiles.getActiveCount());
        // The cloud reaches the guard within 3000 ms. While stunned the guard catches nobody, so
        // lives stay at 3.
        tick(3000);
        assertTrue(guard.stunned);
        assertEquals(3, level.settings.lives);
    }
}
