package unnamed;

/**
 * The player's actor. Held direction keys steer it cell by cell, and a key tapped between two
 * updates still moves it one cell. setObjective gives the objective and the entrance in pixels;
 * reaching them raises events 3 and 4. Its collisions collect money and keys, trip lasers and
 * let guards catch it.
 */
public class Hero extends GameObject {

    /**
     * Direction bits for the keys 0 up, 1 down, 2 left and 3 right.
     */
    public static final int[] DIRECTIONS = {1, 2, 8, 4};
    public static final int SPEED = 40;
    public static final int BAG_VALUE = 250;

    public int held;
    public int lastKey;
    public int tapped = 16;
    public int objectiveCol;
    public int objectiveRow;
    public int exitCol;
    public int exitRow;
    public boolean objectiveReached;
    public boolean exitReached;
    /**
     * Set when a guard catches the hero, so the rest of that update ignores further contacts and
     * the jump back to the entrance does not count as reaching it.
     */
    public boolean caught;

    public Hero(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 0, tileLayer);
        setSpeed(SPEED);
    }

    public final void pressDirection(int k) {
        held |= 1 << k;
        lastKey = k;
        tapped = DIRECTIONS[k];
    }

    public final void releaseDirection(int k) {
        held &= ~(1 << k);
    }

    public final void setObjective(int objX, int objY, int exitX, int exitY) {
        objectiveCol = Laser.toFixed(objX) / GameSettings.CELL_SIZE;
        objectiveRow = Laser.toFixed(objY) / GameSettings.CELL_SIZE;
        exitCol = Laser.toFixed(exitX) / GameSettings.CELL_SIZE;
        exitRow = Laser.toFixed(exitY) / GameSettings.CELL_SIZE;
        objectiveReached = false;
        exitReached = false;
    }

    /**
     * The most recent held key wins, then any held key, then a tap not yet used.
     */
    public final int chooseDirection() {
        int bit = tapped;
        tapped = 16;
        if ((held & (1 << lastKey)) != 0)
            return DIRECTIONS[lastKey];
        for (int k = 0; k < 4; k++) {
            if ((held & (1 << k)) != 0)
                return DIRECTIONS[k];
        }
        return bit;
    }

    public final void update(int delta, GameObject[] objs, int arrayLength) {
        int oldX = posX;
        int oldY = posY;
        caught = false;
        super.update(delta, objs, arrayLength);
        if (caught || (posX == oldX && posY == oldY))
            return;
        int col = posX / GameSettings.CELL_SIZE;
        int row = posY / GameSettings.CELL_SIZE;
        if (!objectiveReached && col == objectiveCol && row == objectiveRow) {
            objectiveReached = true;
            context.events.broadcastEvent(3);
        } else if (objectiveReached && !exitReached && settings.difficulty == 1 && col == exitCol && row == exitRow) {
            // Expert only: the level ends back at the entrance.
            exitReached = true;
            context.events.broadcastEvent(4);
        }
    }

    /**
     * Types: 1 guard, 4 money bag, 5 laser, 6 key. A pursuit guard that catches the hero leaves
     * the level; a patrol guard walks on.
     */
    public final void onCollide(GameObject obj) {
        if (caught)
            return;
        switch (obj.getType()) {
            case 1:
                if (!((Guard) obj).stunned) {
                    caught = true;
                    if (!(obj instanceof PatrolPath))
                        obj.pool.release(obj);
                    settings.lives--;
                    playEffect("/death.amr");
                    context.events.broadcastEvent(0);
                    reset();
                    setPosition(collisionMap.getStartX(), collisionMap.getStartY());
                    if (settings.lives <= 0)
                        context.events.broadcastEvent(5);
                }
                break;
            case 4: {
                // Each $500 passed gives a smoke grenade, each $2500 a life.
                int before = settings.money;
                settings.money += BAG_VALUE;
                obj.pool.release(obj);
                if (settings.money / 500 > before / 500) {
                    settings.smokes++;
                    context.events.broadcastEvent(6);
                }
                if (settings.money / 2500 > before / 2500) {
                    settings.lives++;
                    context.events.broadcastEvent(7);
                }
                break;
            }
            case 5: {
                Laser laser = (Laser) obj;
                if (!laser.tripped) {
                    laser.tripped = true;
                    playEffect("/alarm.amr");
                    context.events.broadcastEvent(1);
                }
                break;
            }
            case 6:
                obj.pool.release(obj);
                context.events.broadcastEventWithValue(2, ((Loot) obj).variant);
                break;
        }
    }

    /**
     * Plays an effect clip the way LevelScene does, and has the music restart after it.
     */
    private final void playEffect(String path) {
        if (context.soundManager.isEnabled()) {
            context.soundManager.playClip(path);
            if (settings.soundMode == GameSettings.SOUND_ON)
                context.events.invoke(8, 2000);
        }
    }
}
