package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

/**
 * Type 5, so it has no sprite. A beam across a corridor that sweeps from its start along its
 * direction for its length and back, drawn as a line. The statics are the shared fixed-point
 * helpers (8 fraction bits), resource reading and the key mapping.
 */
public class Laser extends GameObject {

    public static final int KEY_FIRE = 13;
    public static final int KEY_SELECT = 18;

    public int startX;
    public int startY;
    public int length;
    public int sweepDir;
    public int sweepSpeed;
    public int thickness;
    public int index;
    /**
     * Distance swept from the start, in fixed point. The sweep turns back at length and again at
     * the start.
     */
    public int travelled;
    public boolean returning;
    /**
     * Set by the hero the first time it touches this beam, so the alarm goes off once.
     */
    public boolean tripped;

    public Laser(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 5, tileLayer);
    }

    public static int toFixed(int n) {
        return n << 8;
    }

    public static int fromFixed(int f) {
        return f >> 8;
    }

    public static int multiply(int a, int b) {
        return (a * b) >> 8;
    }

    /**
     * speed is in whole pixels per second and time in fixed-point seconds, so the product is
     * already a fixed-point distance.
     */
    public static int fixedMul(int speed, int time) {
        return speed * time;
    }

    /**
     * Returns null when the resource is missing or cannot be read.
     */
    public static byte[] readResource(String path) {
        try {
            InputStream in = Laser.class.getResourceAsStream(path);
            if (in == null)
                return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            in.close();
            return out.toByteArray();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 0 up, 1 down, 2 left, 3 right, 4 left soft key, 5 right soft key, and the digit keys 1 to 9
     * as 9 to 17. Any other key gives -1.
     */
    public static int toGameKey(int keyCode) {
        switch (keyCode) {
            case -1:
                return 0;
            case -2:
                return 1;
            case -3:
                return 2;
            case -4:
                return 3;
            case -6:
                return 4;
            case -7:
                return 5;
        }
        if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
            return keyCode - Canvas.KEY_NUM1 + 9;
        return -1;
    }

    /**
     * x, y, length and speed are in fixed point, dir is direction bit 2 (down) or 4 (right).
     */
    public final void configure(int x, int y, int length, int dir, int speed) {
        this.startX = x;
        this.startY = y;
        this.length = length;
        this.sweepDir = dir;
        this.sweepSpeed = speed;
        this.travelled = 0;
        this.returning = false;
        this.tripped = false;
        setPosition(x, y);
    }

    public final void setThickness(int t) {
        this.thickness = t;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void update(int delta, GameObject[] objs, int arrayLength) {
        int step = multiply(sweepSpeed, toFixed(delta) / 1000);
        if (returning) {
            travelled -= step;
            if (travelled <= 0) {
                travelled = 0;
                returning = false;
            }
        } else {
            travelled += step;
            if (travelled >= length) {
                travelled = length;
                returning = true;
            }
        }
        if (sweepDir == 2)
            setPosition(startX, startY + travelled);
        else
            setPosition(startX + travelled, startY);
    }

    /**
     * A beam moving down lies across, a beam moving right lies upright; either is centred on the
     * position.
     */
    public final void render(Painter g, int offsetX, int offsetY, TileLayer tileLayer) {
        int x = fromFixed(posX - tileLayer.getScrollX()) + offsetX;
        int y = fromFixed(posY - tileLayer.getScrollY()) + offsetY;
        int span = fromFixed(thickness);
        g.setColor(0xFF0000);
        if (sweepDir == 2)
            g.drawHLine(x - span / 2, y, span);
        else
            g.drawVLine(x, y - span / 2, span);
    }

    public final int getLeft() {
        return sweepDir == 2 ? fromFixed(posX) - fromFixed(thickness) / 2 : fromFixed(posX);
    }

    public final int getTop() {
        return sweepDir == 2 ? fromFixed(posY) : fromFixed(posY) - fromFixed(thickness) / 2;
    }

    public final int getWidth() {
        return sweepDir == 2 ? fromFixed(thickness) : 1;
    }

    public final int getHeight() {
        return sweepDir == 2 ? 1 : fromFixed(thickness);
    }

    public final int chooseDirection() {
        return 16;
    }

    public final void onCollide(GameObject obj) {
    }
}
