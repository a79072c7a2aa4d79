package unnamed;

/**
 * Patrol guard: walks the cells of its route in a loop, for good, at its own speed. It is
 * stunned by smoke like a pursuit guard. Route file: a short count, then count pairs of shorts,
 * the column and row of each turning point.
 */
public class PatrolPath extends Guard {

    public static final int SPEED = 20;

    public int[] routeX;
    public int[] routeY;
    public int point;

    public PatrolPath(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, tileLayer);
    }

    /**
     * Starts on the route's first point, heading for the second.
     */
    public final void load(String path) {
        DataReader reader = context.store.load(path);
        int count = reader.readShort();
        routeX = new int[count];
        routeY = new int[count];
        for (int i = 0; i < count; i++) {
            routeX[i] = reader.readShort() * GameSettings.CELL_SIZE;
            routeY[i] = reader.readShort() * GameSettings.CELL_SIZE;
        }
        setPosition(routeX[0], routeY[0]);
        point = 1 % count;
        setSpeed(SPEED);
    }

    public final int chooseDirection() {
        if (stunned)
            return 16;
        if (posX == routeX[point] && posY == routeY[point])
            point = (point + 1) % routeX.length;
        return chase(routeX[point], routeY[point]);
    }
}
