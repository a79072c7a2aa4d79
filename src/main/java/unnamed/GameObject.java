/*
 * Base class for actors that move on a grid of cells. update turns elapsed milliseconds into a
 * fixed-point distance and walks it one cell at a time. At each cell boundary it asks the
 * subclass's chooseDirection for a direction and keeps that direction only if the collision map
 * cell allows it. It then advances the sprite and tests the bounding box against the given
 * objects, so that both sides of an overlapping pair get onCollide. Positions are fixed point, and
 * rendering subtracts the tile layer's scroll.
 */
package unnamed;

public abstract class GameObject {

    public SpriteAnimation sprite;
    /**
     * 16 means stopped. The direction values match moveBy: 1 moves up (y falls), 2 down, 4 right,
     * 8 left.
     */
    public int state;
    /**
     * The last direction returned by chooseDirection, kept even when the cell did not allow it.
     */
    public int lastState;
    public boolean active;
    /**
     * True after an update in which the direction or the active flag changed.
     */
    public boolean changed;
    public GameSettings settings;
    public CollisionMap collisionMap;
    public int posX;
    public int posY;
    public int speed;
    public int type;
    public GameContext context;
    public int cellProgress;
    public TileLayer tileLayer;
    public ActorPool pool;

    public GameObject(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, int type, TileLayer tileLayer) {

        super();

        this.context = context;
        this.settings = settings;
        // Types 5 and 7 are built without a sprite, so sprite stays null for them.
        if (type != 5 && type != 7) {
            sprite = new SpriteAnimation();
            sprite.load(animSet);
        }
        this.collisionMap = collisionMap;
        this.pool = pool;
        this.type = type;
        this.tileLayer = tileLayer;
        // reset is virtual, so a subclass override runs here before the subclass's own field
        // initialisers.
        reset();
    }

    public void reset() {
        posX = 0;
        posY = 0;
        state = 16;
        cellProgress = 0;
        active = false;
        lastState = 2;
        changed = false;
    }

    public void update(int delta, GameObject[] objs, int arrayLength) {
        // Milliseconds are converted to fixed-point seconds. The distance moved is speed times
        // this value.
        int time = Laser.toFixed(delta) / 1000;
        changed = false;
        boolean isActive = active;

        int newState;
        switch (state) {
            // From stopped, a direction is taken only if the current cell has that flag; otherwise
            // the object stays at 16.
            case 16: {
                newState = chooseDirection();

                switch (newState) {
                    case 2:
                    case 1:
                    case 4:
                    case 8: {
                        lastState = newState;
                        if (hasFlag(newState)) {
                            state = newState;
                            active = true;
                            cellProgress = 0;
                        }
                    }
                }

                break;
            }
        }

        // Example: distance 250 with cell size 100 and progress 0 moves 100, then 100, then 50. A
        // new direction is chosen at each of the two boundaries.
        if (state != 16) {
            int distance = Laser.fixedMul(speed, time);

            // move step by step, choosing the next direction at every cell boundary
            do {
                // cellProgress is the distance already covered inside the current cell of length
                // CELL_SIZE. Example: with cell size 100, progress 80 and distance 50, the object
                // moves 20, picks a new direction, then carries 30 into the next cell.
                int remaining = GameSettings.CELL_SIZE - cellProgress;

                // Landing exactly on the boundary sets the new state and, on a turn, raises changed.
                if (remaining == distance) {
                    moveBy(remaining);
                    distance = 0;
                    
                    newState = chooseDirection();

                    if (newState != 16) {
                        lastState = newState;
                    }

                    if (!hasFlag(newState)) {
                        newState = 16;
                    }

                    if (newState != state) {
                        changed = true;
                    }
                    state = newState;
                    cellProgress = 0;

                    if (state == 16) {
                        active = false;
                    }
                } else if (remaining < distance) {
                    moveBy(remaining);
                    distance -= remaining;

                    newState = chooseDirection();

                    if (newState != 16) {
                        lastState = newState;
                    }

                    if (!hasFlag(newState)) {
                        newState = 16;
                    }

                    if (newState != state) {
                        changed = true;
                        state = newState;
                    }

                    cellProgress = 0;

                    if (state == 16) {
                        distance = 0;
                        active = false;
                    }
                } else {
                    moveBy(distance);
                    cellProgress += distance;
                    distance = 0;
                }
            } while (distance != 0);
        }
        

        sprite.advance(delta);

        // A flip of active in either direction also counts as a change.
        if (active != isActive) {
            changed = true;
        }

        for (int i = 0; i < arrayLength; i++) {
            // getWidth and getHeight complete the x, y, w, h form that intersects expects.
            if (intersects(getLeft(), getTop(), getWidth(), getHeight(), objs[i].getLeft(), objs[i].getTop(), objs[i].getWidth(), objs[i].getHeight())) {
                onCollide(objs[i]);
                objs[i].onCollide(this);
            }
        }
    }

    public void render(Painter g, int offsetX, int offsetY, TileLayer tileLayer) {

        // In debug mode a 25 by 30 pixel rectangle around the position is marked for redraw.
        if (GameSettings.debugMode) {
            int topX = Laser.fromFixed(posX) - 10;
            int topY = Laser.fromFixed(posY) - 5;
            int width = 25;
            int height = 30;
            

            this.tileLayer.markDirty(topX, topY, width, height);
        }
        
        // Fixed-point world position minus scroll, converted to pixels, plus the caller's offset.
        int newOffsetX = Laser.fromFixed(posX - tileLayer.getScrollX()) + offsetX;
        int newOffsetY = Laser.fromFixed(posY - tileLayer.getScrollY()) + offsetY;

        sprite.draw(g, newOffsetX, newOffsetY);
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * The hitbox is inset 2 pixels on the left and right (width minus 4) and 6 pixels at the top
     * (height minus 6). Its bottom matches the sprite's bottom.
     */
    public int getLeft() {
        return sprite.getOriginX(Laser.fromFixed(posX)) + 2;
    }

    public int getTop() {
        return sprite.getOriginY(Laser.fromFixed(posY)) + 6;
    }

    public int getWidth() {
        return sprite.getWidth() - 4;
    }

    public int getHeight() {
        return sprite.getHeight() - 6;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getType() {
        return type;
    }

    public abstract int chooseDirection();

    public abstract void onCollide(GameObject obj);

    /**
     * True only when every bit of n is set in the cell under the position.
     */
    private final boolean hasFlag(int n) {
        return (collisionMap.getCell(posX, posY) & n) == n;
    }

    public final boolean isOnScreen() {
        int newOffsetX = Laser.fromFixed(posX - tileLayer.getScrollX());
        // OFFSET_Y shifts y into screen space. Anything within 15 pixels outside the screen still
        // counts as on screen.
        int newOffsetY = Laser.fromFixed(posY - tileLayer.getScrollY()) + ScreenLayout.OFFSET_Y;

        return newOffsetX >= -15
                && newOffsetX <= context.screenWidth + 15
                && newOffsetY >= -15
                && newOffsetY <= context.screenHeight + 15;
    }

    /**
     * Rectangles given as x, y, width, height. Touching edges count as overlap: x1 0 with width 10
     * and x3 10 gives 0 + 10 < 10 false, so they intersect.
     */
    public final boolean intersects(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        return !(x1 > x3 + x4 || x1 + x2 < x3 || y1 > y3 + y4 || y1 + y2 < y3);
    }

    /**
     * The argument is a distance along the current direction. State 16 moves nothing.
     */
    private final void moveBy(int speed) {
        switch (state) {
            case 2: {
                posY += speed;
                break;
            }
            case 1: {
                posY -= speed;
                break;
            }
            case 4: {
                posX += speed;
                break;
            }
            case 8: {
                posX -= speed;
                break;
            }
        }
    }
}
