/*
 * Draws a scrolling map of fixed-size tiles from one strip image, in which tile n sits n tile
 * widths from the image's left edge. load reads the map through the DataStore and must run before
 * render or setScroll, which divide by the tile size and index the tile arrays. setScroll clamps
 * the scroll to the map, derives the first and last visible tiles and the pixel offset into the
 * first one, and requests a full redraw. render draws every visible tile unless
 * GameSettings.debugMode is set and no full redraw is due; in that case it draws only the tiles
 * flagged by markDirty.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class TileLayer {
    /**
     * Per-second rate that moveToward scales by each tick's step.
     */
    public static final int scrollSpeedX = Laser.toFixed(100);
    public static final int scrollSpeedY = Laser.toFixed(100);

    public GameContext context;
    public DataStore store;
    public Image image;

    /**
     * One entry per map cell in row-major order, at index col + row * cols, holding that cell's
     * tile number.
     */
    public short[] tiles;
    public byte[] tileBytes;
    /**
     * Cells that the partial render path still has to draw.
     */
    public boolean[] dirty;
    public int cols;
    public int rows;
    public int tileW;
    public int tileH;
    public int mapWidth;
    public int mapHeight;

    /**
     * scrollX and scrollY are in Laser fixed point, while the offsets, view rectangle and tile
     * bounds are in pixels.
     */
    public int scrollX;
    public int scrollY;
    public int offsetX;
    public int offsetY;
    public int viewX;
    public int viewY;
    public int viewW;
    public int viewH;

    public int firstCol;
    public int firstRow;
    public int lastCol;
    public int lastRow;

    /**
     * pendingX and pendingY are the scroll target that updateScroll eases toward; reset and load
     * set both to 0.
     */
    public boolean fullRedraw;
    public int pendingX;
    public int pendingY;

    public TileLayer(GameContext context) {
        this.context = context;
        this.store = context.store;
        reset();
    }

    public final void reset() {
        viewW = this.context.screenWidth;
        viewH = this.context.screenHeight;
        scrollX = 0;
        scrollY = 0;
        viewX = 0;
        viewY = 0;
        offsetX = 0;
        offsetY = 0;
        pendingX = 0;
        pendingY = 0;
        mapWidth = 0;
        mapHeight = 0;
        fullRedraw = true;
    }

    public final void updateScroll(int dt) {
        if (!GameSettings.debugMode) {
            // Converts dt in milliseconds to fixed-point seconds, so 50 ms gives a step worth
            // 0.05.
            int step = Laser.toFixed(dt) / 1000;
            setScroll(moveToward(scrollX, pendingX, scrollSpeedX, step), moveToward(scrollY, pendingY, scrollSpeedY, step));
        }
    }

    public final void render(Painter painter, boolean full) {
        int clipX = painter.getClipX();
        int clipY = painter.getClipY();
        int clipW = painter.getClipWidth();
        int clipH = painter.getClipHeight();
        painter.setClip(viewX, viewY, viewW, viewH);

        if (!GameSettings.debugMode || full || fullRedraw) {
            fullRedraw = false;
            for (int row = firstRow; row <= lastRow; ++row) {
                // The first visible row starts offsetY pixels above viewY, so with viewY 20, tileH
                // 16 and offsetY 5 the first row is drawn at 15 and the next at 31.
                int destY = viewY + (row - firstRow) * tileH - offsetY;
                int clipTileY = destY;
                int clipTileH = tileH;
                // A row hanging over the top or bottom of the view has its clip height cut to the
                // part inside; the row at 15 above is clipped to start at y 20 with height 11.
                if (clipTileY < viewY) {
                    clipTileH -= viewY - clipTileY;
                    clipTileY = viewY;
                } else if (clipTileY + clipTileH > viewY + viewH) {
                    clipTileH -= clipTileY + clipTileH - (viewY + viewH);
                }

                for (int col = firstCol; col <= lastCol; ++col) {
                    int destX = viewX + (col - firstCol) * tileW - offsetX;
                    int tile = tiles[col + row * cols];
                    // Trims the tile clip to the left or right edge of the view in the same way.
                    int clipTileX = destX;
                    int clipTileW = tileW;
                    if (clipTileX < viewX) {
                        clipTileW -= viewX - clipTileX;
                        clipTileX = viewX;
                    } else if (clipTileX + clipTileW > viewX + viewW) {
                        clipTileW -= clipTileX + clipTileW - (viewX + viewW);
                    }
                    painter.setClip(clipTileX, clipTileY, clipTileW, clipTileH);
                    // The whole strip is drawn shifted left by whole tile widths so that only the
                    // wanted tile shows through the one-tile clip; tile 3 with 16-pixel tiles puts
                    // the strip 48 pixels left of destX.
                    painter.drawImage(image, destX - tile * tileW, destY);
                }
            }
            // Restores the clip that was in force before render, since each tile replaced it.
            painter.setClip(clipX, clipY, clipW, clipH);
        } else {
            // Partial path: the geometry is the same, but only dirty cells are drawn, and each
            // one's flag is cleared once it is drawn.
            for (int row = firstRow; row <= lastRow; ++row) {
                int destY = viewY + (row - firstRow) * tileH - offsetY;
                int clipTileY = destY;
                int clipTileH = tileH;
                if (clipTileY < viewY) {
                    clipTileH -= viewY - clipTileY;
                    clipTileY = viewY;
                } else if (clipTileY + clipTileH > viewY + viewH) {
                    clipTileH -= clipTileY + clipTileH - (viewY + viewH);
                }

                for (int col = firstCol; col <= lastCol; ++col) {
                    if (dirty[col + row * cols]) {
                        int destX = viewX + (col - firstCol) * tileW - offsetX;
                        int tile = tiles[col + row * cols];
                        int clipTileX = destX;
                        int clipTileW = tileW;
                        if (clipTileX < viewX) {
                            clipTileW -= viewX - clipTileX;
                            clipTileX = viewX;
                        } else if (clipTileX + clipTileW > viewX + viewW) {
                            clipTileW -= clipTileX + clipTileW - (viewX + viewW);
                        }
                        painter.setClip(clipTileX, clipTileY, clipTileW, clipTileH);
                        painter.drawImage(image, destX - tile * tileW, destY);
                        dirty[col + row * cols] = false;
                    }
                }
            }
            painter.setClip(clipX, clipY, clipW, clipH);
        }
    }

    public final int getScrollX() {
        return scrollX;
    }

    public final int getScrollY() {
        return scrollY;
    }

    public final void setScroll(int x, int y) {
        // Clamping keeps the view inside the map, from 0 up to the map size minus the view size,
        // converted to fixed point.
        if (x < 0)
            x = 0;
        if (x > Laser.toFixed(mapWidth - viewW))
            x = Laser.toFixed(mapWidth - viewW);
        if (y < 0)
            y = 0;
        if (y > Laser.toFixed(mapHeight - viewH))
            y = Laser.toFixed(mapHeight - viewH);
        // Tile bounds are recomputed only when the scroll actually changes.
        if (scrollX != x || scrollY != y) {
            scrollX = x;
            scrollY = y;
            int sx = Laser.fromFixed(scrollX);
            int sy = Laser.fromFixed(scrollY);
            // With sx 37 and 16-pixel tiles, offsetX is 5 and firstCol is 2, and for a 128-pixel
            // view lastCol is (37 + 127) / 16 = 10.
            offsetX = sx % tileW;
            offsetY = sy % tileH;
            firstCol = sx / tileW;
            firstRow = sy / tileH;
            lastCol = (sx + viewW - 1) / tileW;
            lastRow = (sy + viewH - 1) / tileH;
            fullRedraw = true;
        }
    }

    public final void setView(int x, int y, int w, int h) {
        if (x == viewX && y == viewY && w == viewW && h == viewH)
            return;
        viewX = x;
        viewY = y;
        viewW = w;
        viewH = h;
        int oldX = scrollX;
        int oldY = scrollY;
        // Setting the scroll to -1 makes the following setScroll treat the old scroll as a change
        // and recompute the tile bounds for the new view size.
        scrollX = -1;
        scrollY = -1;
        setScroll(oldX, oldY);
    }

    public final void markDirty(int x, int y, int w, int h) {
        // Takes pixel coordinates relative to the view origin; a rectangle at x 40 with width 20
        // in a view at x 8 marks columns 2 to 3 with 16-pixel tiles, and a right edge on a tile
        // border also marks the next column.
        int col1 = (x - viewX) / tileW;
        int row1 = (y - viewY) / tileH;
        int col2 = (x - viewX + w) / tileW;
        int row2 = (y - viewY + h) / tileH;
        // Indices are clamped to the map, so a rectangle partly outside it marks only cells that
        // exist.
        if (col1 < 0)
            col1 = 0;
        if (row1 < 0)
            row1 = 0;
        if (col2 >= cols)
            col2 = cols - 1;
        if (row2 >= rows)
            row2 = rows - 1;
        for (int row = row1; row <= row2; ++row) {
            for (int col = col1; col <= col2; ++col) {
                dirty[col + row * cols] = true;
            }
        }
    }

    public final void load(Image image, String name) {
        DataReader reader = store.load(name);
        // Format: shorts cols, rows, tileW and tileH, then, for each cell in row-major order, a
        // short tile number and a byte; any failed read gives 0.
        cols = reader.readShort();
        rows = reader.readShort();
        tileW = reader.readShort();
        tileH = reader.readShort();
        mapWidth = cols * tileW;
        mapHeight = rows * tileH;
        tiles = new short[cols * rows];
        tileBytes = new byte[cols * rows];
        dirty = new boolean[cols * rows];
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                tiles[col + row * cols] = reader.readShort();
                tileBytes[col + row * cols] = reader.readByte();
                // Every cell starts dirty, so the first partial render draws the whole view.
                dirty[col + row * cols] = true;
            }
        }
        this.image = image;
        scrollX = 0;
        scrollY = 0;
        offsetX = 0;
        offsetY = 0;
        pendingX = 0;
        pendingY = 0;
        firstCol = 0;
        firstRow = 0;
        // The bounds for scroll 0 are set here directly because setScroll(0, 0) would do nothing
        // while the scroll is already 0.
        lastCol = (viewW - 1) / tileW;
        lastRow = (viewH - 1) / tileH;
        fullRedraw = true;
    }

    private final int moveToward(int current, int target, int speed, int step) {
        if (current == target)
            return target;
        if (speed == 0)
            return current;
        if (current > target)
            speed *= -1;
        int next = current + Laser.multiply(speed, step);
        // An overshoot snaps to the target so the scroll lands on it exactly: from 90 toward 100,
        // a move of 15 returns 100, not 105.
        return ((current > target && next < target) || (current < target && next > target)) ? target : next;
    }

    public final int getMapWidth() {
        return mapWidth;
    }

    public final int getMapHeight() {
        return mapHeight;
    }

    public final void invalidate() {
        // Makes the next render draw every visible tile, even when the partial path would
        // otherwise be taken.
        fullRedraw = true;
    }
}
