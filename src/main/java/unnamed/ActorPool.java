/*
 * Fixed-capacity pool of GameObjects, split between an active list and a free stack, each sized to
 * max. acquire pops an object from the free stack, resets and places it, and appends it to active.
 * release moves an object back and keeps the order of the rest. collectActive fills a reused
 * scratch array with the active objects that are on screen, and getScratchCount gives how many of
 * its entries are valid. The free stack starts empty, so objects must be handed in through recycle
 * before acquire returns anything.
 */
package unnamed;

public class ActorPool {
    public GameObject[] active;
    public int activeCount;
    public GameObject[] free;
    public int freeCount;
    public GameObject[] scratch;
    public int scratchCount;

    public ActorPool(GameContext context, GameSettings meta, int max) {
        active = new GameObject[max];
        free = new GameObject[max];
        scratch = new GameObject[max];
        activeCount = 0;
        freeCount = 0;
        scratchCount = 0;
    }

    public final void updateAll(int dt, GameObject[] nearby, int nearbyCount) {
        for (int i = 0; i < activeCount; i++)
            active[i].update(dt, nearby, nearbyCount);
    }

    public final GameObject obtain() {
        return acquire(0, 0);
    }

    public final GameObject acquire(int x, int y) {
        if (freeCount == 0)
            return null;
        // Pops the most recently freed object; the check above returns null when the free stack is
        // empty.
        GameObject element = free[--freeCount];
        element.reset();
        element.setPosition(x, y);
        active[activeCount++] = element;
        return element;
    }

    public final void setSpeed(int speed) {
        for (int i = 0; i < activeCount; i++)
            active[i].setSpeed(speed);
    }

    public final void release(GameObject target) {
        int foundIndex = -1;
        for (int i = 0; i < activeCount; i++) {
            if (target == active[i]) {
                foundIndex = i;
                break;
            }
        }
        if (foundIndex == -1)
            return;

        // The target goes back on the free stack only after it is found among the actives, so a
        // second release of the same object adds nothing.
        free[freeCount++] = target;
        // Shifting left keeps the remaining actives in their update order: with 4 actives and the
        // target at index 1, entries 2 and 3 move to 1 and 2.
        for (int i = foundIndex; i < activeCount - 1; i++)
            active[i] = active[i + 1];
        activeCount--;
    }

    public final void releaseAll() {
        while (activeCount != 0) {
            free[freeCount++] = active[--activeCount];
        }
    }

    public final GameObject[] collectActive() {
        scratchCount = 0;
        for (int i = 0; i < activeCount; i++) {
            GameObject element = active[i];
            if (element.isOnScreen())
                scratch[scratchCount++] = element;
        }
        // The returned array is shared and overwritten by the next call, and entries from
        // getScratchCount onward are stale.
        return scratch;
    }

    public final int getScratchCount() {
        return scratchCount;
    }

    public final GameObject[] getActive() {
        return active;
    }

    public final int getActiveCount() {
        return activeCount;
    }

    /**
     * Pushes with no check, so the caller must not pass an object already held by the pool or more
     * than max objects in all.
     */
    public final void recycle(GameObject target) {
        free[freeCount++] = target;
    }

    /**
     * Nulls the slots below each count so their objects can be collected; the counts themselves
     * are left unchanged.
     */
    public final void clearRefs() {
        for (int i = 0; i < freeCount; i++)
            free[i] = null;
        for (int i = 0; i < activeCount; i++)
            active[i] = null;
        for (int i = 0; i < scratchCount; i++)
            scratch[i] = null;
    }
}
