// Piece with four rotation states and its own collision checks
public final class BrickPiece extends Piece
{
    // Block drawing offsets
    public static int[] xOffsets = { -1, -2, -1, 0 };
    /**
     * Indexed by block number 0 to 3 and read in half-cell units by offsetX and offsetY.
     */
    public static int[] yOffsets = {  0, -1, -2, -1 };

    // Create piece
    public BrickPiece()
    {
        // Assign block offsets
        blocks[0].setOffset(0, 0);
        // blocks[0] to blocks[3] are dereferenced here, so they must exist once the Piece
        // constructor has finished. The offsets are set before resetState and computeOffsets run.
        blocks[1].setOffset(0, -1);
        blocks[2].setOffset(1, 0);
        blocks[3].setOffset(-1, -1);

        // Determine piece properties
        colorIndex = 4;
        maxRotation = 3;

        // Assign initial position
        reset();

        // Calculate extremes and shape
        initRotations();
    }

    // Check if piece can be in requested location
    public final boolean canMove(Board board, int x, int y, int rotation)
    {
        // Check if piece can be in requested location
        switch (rotation)
        {
            // Coordinates are (column x, row y), with rows growing downward, since canDrop tests
            // y + 1. Rotation 0 occupies (x-1,y-1), (x,y-1), (x,y) and (x+1,y). 3 << x -
            // 1 means 3 << (x - 1), covering columns x-1 and x.
            case 0:
                if (x < 1)            
                    return false;
                // x from 1 to 8 keeps columns x-1 to x+1 within 0 to 9, and y up to 29 bounds
                // the lower row.
                if (x > 8)            
                    return false;
                if (y > 29)            
                    return false;
                if (board.isBlocked(3 << x - 1, y - 1))
                    return false;
                if (board.isBlocked(3 << x, y))
                    return false;
                break;

            // Rotation 1 occupies (x+1,y-1), (x,y), (x+1,y) and (x,y+1). The lowest row is
            // y+1, hence the limit of 28.
            case 1:
                if (x < 0)            
                    return false;
                if (x > 8)            
                    return false;
                if (y > 28)            
                    return false;
                if (board.isFilled(x + 1, y - 1))
                    return false;
                if (board.isBlocked(3 << x, y))
                    return false;
                if (board.isFilled(x, y + 1))
                    return false;
                break;

            // Rotation 2 occupies (x-1,y), (x,y), (x,y+1) and (x+1,y+1).
            case 2:
                if (x < 1)            
                    return false;
                if (x > 8)            
                    return false;
                if (y > 28)            
                    return false;
                if (board.isBlocked(3 << x - 1, y))
                    return false;
                if (board.isBlocked(3 << x, y + 1))
                    return false;
                break;

            // Rotation 3 occupies (x,y-1), (x-1,y), (x,y) and (x-1,y+1). It spans only
            // columns x-1 and x, so x may reach 9.
            case 3:
                if (x < 1)            
                    return false;
                if (x > 9)            
                    return false;
                if (y > 28)            
                    return false;
                if (board.isFilled(x, y - 1))
                    return false;
                if (board.isBlocked(3 << x - 1, y))
                    return false;
                if (board.isFilled(x - 1, y + 1))
                    return false;
                break;
        }
        // A rotation outside 0 to 3 matches no case and passes without checks.
        return true;
    }

    // Check if piece can drop any farther
    public final boolean canDrop(Board board, int x, int y, int rotation)
    {
        // Check if piece can drop any farther
        switch (rotation)
        {
            // Only the cell just below the lowest block in each column is tested, so the current
            // position is assumed valid. For rotation 0, column x-1 bottoms out at row y-1, so
            // row y is tested; columns x and x+1 bottom out at y, so row y+1 is tested.
            case 0:
                if (y >= 29)            
                    return false;
                if (board.isFilled(x - 1, y))
                    return false;
                if (board.isBlocked(3 << x, y + 1))
                    return false;
                break;

            // Rotation 1: column x+1 bottoms out at row y and column x at y+1, so rows y+1
            // and y+2 are tested.
            case 1:
                if (y >= 28)            
                    return false;
                if (board.isFilled(x + 1, y + 1))
                    return false;
                if (board.isFilled(x, y + 2))
                    return false;
                break;

            // Rotation 2: column x-1 bottoms out at row y, and columns x and x+1 at y+1.
            case 2:
                if (y >= 28)            
                    return false;
                if (board.isFilled(x - 1, y + 1))
                    return false;
                if (board.isBlocked(3 << x, y + 2))
                    return false;
                break;

            // Rotation 3: column x bottoms out at row y and column x-1 at y+1.
            case 3:
                if (y >= 28)            
                    return false;
                if (board.isFilled(x, y + 1))
                    return false;
                if (board.isFilled(x - 1, y + 2))
                    return false;
                break;
        }
        return true;
    }

    // Calculate x-position for one of 4 Minos in piece
    public final int getXOffset(int block)
    {
        // Example: with cellSize 12, xOffsets[1] = -2 gives -2 * 12 / 2 = -12 pixels. An odd
        // cellSize with offset -1 truncates toward zero: -11 / 2 = -5.
        return xOffsets[block] * BoardRenderer.cellSize / 2;
    }

    // Calculate y-position for one of 4 Minos in piece
    public final int getYOffset(int block)
    {
        return yOffsets[block] * BoardRenderer.cellSize / 2;
    }
}
