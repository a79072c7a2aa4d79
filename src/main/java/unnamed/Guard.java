package unnamed;

/**
 * Pursuit guard, type 1. At every cell it takes the open way that brings it nearest its target,
 * turning back only at a dead end. Its speed is set by the pool's setSpeed.
 * A smoke cloud (type 3) stuns it: it stands and catches nobody until the stun runs out.
 */
public class Guard extends GameObject {

    public GameObject target;
    public boolean stunned;
    public Ticker stunTicker = new Ticker(3000);

    public Guard(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 1, tileLayer);
    }

    public final void setTarget(GameObject target) {
        this.target = target;
    }

    public final void reset() {
        super.reset();
        stunned = false;
    }

    public final void update(int delta, GameObject[] objs, int arrayLength) {
        if (stunned && stunTicker.tick(delta))
            stunned = false;
        super.update(delta, objs, arrayLength);
    }

    public final void onCollide(GameObject obj) {
        if (obj.getType() == 3) {
            stunned = true;
            stunTicker.reset();
        }
    }

    public int chooseDirection() {
        if (stunned)
            return 16;
        return chase(target.getX(), target.getY());
    }

    /**
     * The open direction bit whose next cell is nearest (x, y) in fixed point, or 16 in a closed
     * cell.
     */
    protected final int chase(int x, int y) {
        int cell = collisionMap.getCell(posX, posY);
        int back = lastState == 1 ? 2 : lastState == 2 ? 1 : lastState == 4 ? 8 : 4;
        int best = 16;
        int bestDistance = Integer.MAX_VALUE;
        for (int bit = 1; bit <= 8; bit <<= 1) {
            if ((cell & bit) == 0 || (bit == back && (cell & 15 & ~back) != 0))
                continue;
            int nextX = posX + (bit == 4 ? GameSettings.CELL_SIZE : bit == 8 ? -GameSettings.CELL_SIZE : 0);
            int nextY = posY + (bit == 2 ? GameSettings.CELL_SIZE : bit == 1 ? -GameSettings.CELL_SIZE : 0);
            int distance = Math.abs(Laser.fromFixed(x - nextX)) + Math.abs(Laser.fromFixed(y - nextY));
            if (distance < bestDistance) {
                best = bit;
                bestDistance = distance;
            }
        }
        return best;
    }
}
