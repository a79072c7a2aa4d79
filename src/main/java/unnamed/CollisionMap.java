package unnamed;

/**
 * Grid of per-cell flag bytes indexed cells[col][row], with the cell where the hero starts.
 * originCol and originRow offset the grid from the map's first cell.
 */
public class CollisionMap {
    public GameContext context;
    public byte[][] cells;
    public int cols;
    public int rows;
    public int cellSize;
    public int originCol;
    public int originRow;
    public int startCol;
    public int startRow;

    public CollisionMap(GameContext context) {
        this.context = context;
        this.cells = null;
    }

    /**
     * Format: shorts cols and rows, then one byte per cell in row-major order, then shorts
     * startCol and startRow. cellSize is in fixed point.
     */
    public final void load(String name, int cellSize) {
        this.cellSize = cellSize;
        this.cells = null;
        DataReader reader = this.context.store.load(name);
        this.cols = reader.readShort();
        this.rows = reader.readShort();
        this.cells = new byte[this.cols][this.rows];
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.cols; c++)
                this.cells[c][r] = reader.readByte();
        }
        this.startCol = reader.readShort();
        this.startRow = reader.readShort();
        this.originCol = 0;
        this.originRow = 0;
    }

    /**
     * Fixed-point position of the start cell, where the hero enters the level.
     */
    public final int getStartX() {
        return (this.originCol + this.startCol) * this.cellSize;
    }

    public final int getStartY() {
        return (this.originRow + this.startRow) * this.cellSize;
    }

    /**
     * No bounds check: a point outside the loaded grid throws ArrayIndexOutOfBoundsException.
     */
    public final int getCell(int x, int y) {
        int col = Laser.fromFixed((x << 8) / this.cellSize) - this.originCol;
        int row = Laser.fromFixed((y << 8) / this.cellSize) - this.originRow;
        return this.cells[col][row];
    }

    public final void clearFlag(int col, int row, byte mask) {
        byte[] arrayCol = this.cells[col];
        // A mask of 0x04 clears only that bit.
        arrayCol[row] = (byte)(arrayCol[row] & ~mask);
    }

    public final void setFlag(int col, int row, byte mask) {
        byte[] arrayCol = this.cells[col];
        arrayCol[row] = (byte)(arrayCol[row] | mask);
    }
}
