package unnamed;

/**
 * Grid of per-cell flag bytes indexed cells[col][row]. The view fields describe a window, in
 * cells, onto the grid.
 */
public class CollisionMap {
    public GameContext owner;
    public byte[][] cells;
    public int cols;
    public int rows;
    public int tileSize;
    public int viewCol;
    public int viewRow;
    public int viewCols;
    public int viewRows;

    public CollisionMap(GameContext context) {
        this.owner = context;
        this.cells = (byte[][])null;
    }

    /**
     * Format: shorts cols and rows, then one byte per cell in row-major order, then shorts
     * viewCols and viewRows. tileSize is in pixels.
     */
    public final void load(String name, int tileSize) {
        this.tileSize = tileSize;
        this.cells = (byte[][])null;
        DataReader reader = this.owner.store.load(name);
        this.cols = reader.readShort();
        this.rows = reader.readShort();
        this.cells = new byte[this.cols][this.rows];
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.cols; c++)
                this.cells[c][r] = reader.readByte();
        }
        this.viewCols = reader.readShort();
        this.viewRows = reader.readShort();
        this.viewCol = 0;
        this.viewRow = 0;
        reader = null;
    }

    /**
     * Pixel edge of the view window, counting from the grid origin.
     */
    public final int getRight() {
        return (this.viewCol + this.viewCols) * this.tileSize;
    }

    public final int getBottom() {
        return (this.viewRow + this.viewRows) * this.tileSize;
    }

    /**
     * No bounds check: a point outside the loaded grid throws ArrayIndexOutOfBoundsException.
     */
    public final int getCell(int pixelX, int pixelY) {
        int col = Laser.fromFixed((pixelX << 8) / this.tileSize) - this.viewCol;
        int row = Laser.fromFixed((pixelY << 8) / this.tileSize) - this.viewRow;
        return this.cells[col][row];
    }

    public final void clearFlag(int col, int row, byte mask) {
        byte[] arrayCol = this.cells[col];
        // Equivalent to & ~mask. A mask of 0x04 clears only that bit.
        arrayCol[row] = (byte)(arrayCol[row] & (mask ^ 0xFFFFFFFF));
    }

    public final void setFlag(int col, int row, byte mask) {
        byte[] arrayCol = this.cells[col];
        arrayCol[row] = (byte)(arrayCol[row] | mask);
    }
}
