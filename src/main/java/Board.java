/**
 * The well: 10 columns by 30 rows, row 29 at the bottom. Each cell holds the palette colour of the
 * block locked there, 0 when empty. Piece tables test it by cell (isFilled) or by a row mask whose
 * bit x stands for column x (isBlocked); cells outside the well read as empty, the tables bound
 * the columns and the floor themselves.
 */
public final class Board
{
    public static final int WIDTH = 10;
    public static final int HEIGHT = 30;

    public byte[][] cells = new byte[HEIGHT][WIDTH];

    // Check a single cell
    public final boolean isFilled(int x, int y)
    {
        return getColor(x, y) != 0;
    }

    // Check if row y holds any of the mask's columns
    public final boolean isBlocked(int mask, int y)
    {
        for (int x = 0; x < WIDTH; x++)
            if ((mask & (1 << x)) != 0 && isFilled(x, y))
                return true;
        return false;
    }

    // Colour of a cell, 0 when empty or outside the well
    public final int getColor(int x, int y)
    {
        if (x < 0 || x >= WIDTH || y < 0 || y >= HEIGHT)
            return 0;
        return cells[y][x];
    }

    // Empty the well
    public final void reset()
    {
        cells = new byte[HEIGHT][WIDTH];
    }

    // Fill the cells of a piece's rotation with its colour
    public final void lock(Piece piece, int x, int y, int rotation)
    {
        for (int i = 0; i < 4; i++)
        {
            int cx = x + piece.cellX[rotation][i];
            int cy = y + piece.cellY[rotation][i];
            if (cy >= 0 && cy < HEIGHT && cx >= 0 && cx < WIDTH)
                cells[cy][cx] = (byte) piece.colorIndex;
        }
    }

    // Remove full rows, let the rows above fall, and count them
    public final int removeFullRows()
    {
        int cleared = 0;
        for (int y = HEIGHT - 1; y >= 0; y--)
        {
            int x = 0;
            while (x < WIDTH && cells[y][x] != 0)
                x++;
            if (x == WIDTH)
            {
                // Rows above move down one; the top row comes in empty
                for (int row = y; row > 0; row--)
                    cells[row] = cells[row - 1];
                cells[0] = new byte[WIDTH];
                cleared++;
                // Check the same row again, now holding the row that was above it
                y++;
            }
        }
        return cleared;
    }
}
