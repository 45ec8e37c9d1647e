/**
 * Defines a four-block piece and its collision rules for four orientations, with blocks at (0,0),
 * (1,0), (-1,0) and (1,-1) around the pivot. canMove tests bounds and cells for a pivot at (x,y),
 * canDrop tests the cells beneath the piece, and the corner tables give preview offsets in half
 * cells.
 */
public final class SkewPiece extends Piece
{
    /**
     * Half-cell offsets indexed by orientation; the preview in PieceSpawner draws orientation 0.
     */
    public static int[] cornerX = {-1, -2, -1, 0};
    public static int[] cornerY = {0, -1, -2, -1};

    public SkewPiece()
    {
        blocks[0].setOffset(0, 0);
        blocks[1].setOffset(1, 0);
        blocks[2].setOffset(-1, 0);
        blocks[3].setOffset(1, -1);        

        colorIndex = 2;
        maxRotation = 3;
        initRotations();
        reset();
    }

    public final boolean canMove(Board board, int x, int y, final int orientation)
    {
        // check boundaries and defined blocks in each orientation
        switch (orientation) {

        // Row y spans columns x-1 to x+1 via the mask 7 << (x-1), plus the cell above the right
        // end; x from 1 to 8 keeps the mask within columns 0 to 9.
        case 0:
            if (x < 1) {
                return false;
            }

            if (x > 8) {
                return false;
            }

            if (y > 29) {
                return false;
            }

            if (board.isFilled(x+1, y-1)) {
                return false;
            }

            if (board.isBlocked(7 << (x - 1), y)) {
                return false;
            }

            break;

        // Column x holds rows y-1 and y, with a foot at row y+1 over columns x and x+1, so y stops
        // at 28.
        case 1:
            if (x < 0) {
                return false;
            }

            if (x > 8) {
                return false;
            }

            if (y > 28) {
                return false;
            }

            if (board.isFilled(x, y-1)) {
                return false;
            }

            if (board.isFilled(x, y)) {
                return false;
            }

            if (board.isBlocked(3 << x, y + 1)) {
                return false;
            }

            break;

        case 2:
            if (x < 1) {
                return false;
            }

            if (x > 8) {
                return false;
            }

            if (y > 28) {
                return false;
            }

            if (board.isBlocked(7 << (x - 1), y)) {
                return false;
            }

            if (board.isFilled(x-1, y+1)) {
                return false;
            }

            break;

        // A two-wide top at row y-1 over columns x-1 and x, then column x down to y+1, which lets
        // x reach 9.
        case 3:
            if (x < 1) {
                return false;
            }

            if (x > 9) {
                return false;
            }

            if (y > 28) {
                return false;
            }

            if (board.isBlocked(3 << (x - 1), y -1)) {
                return false;
            }

            if (board.isFilled(x, y)) {
                return false;
            }

            if (board.isFilled(x, y+1)) {
                return false;
            }

            break;
        }
        
        return true;
    }

    /**
     * Uses the same floor rows as canMove: 29 for orientation 0, 28 for the others.
     */
    public final boolean canDrop(Board board, int x, int y, final int orientation)
    {
        switch (orientation) {

        case 0:
            if (y >= 29) {
                return false;
            }
            if (board.isBlocked(7 << (x - 1), y + 1)) {
                return false;
            }
            break;

        case 1:
            if (y >= 28) {
                return false;
            }

            if (board.isBlocked(3 << x, y + 2)) {
                return false;
            }
            break;

        case 2:
            if (y >= 28) {
                return false;
            }

            if (board.isBlocked(7 << (x - 1), y + 1)) {
                return false;
            }

            if (board.isFilled(x-1, y + 2)) {
                return false;
            }

            break;

        case 3:
            if (y >= 28) {
                return false;
            }

            if (board.isFilled(x-1, y)) {
                return false;
            }

            if (board.isFilled(x, y + 2)) {
                return false;
            }

            break;

        }

        return true;
    }

    public final int getXOffset(int orientation)
    {
        // Multiplying before halving keeps precision: cellSize 8 and orientation 0 give -1*8/2 =
        // -4 pixels, while 7 gives -7/2 = -3.
        return cornerX[orientation] * BoardRenderer.cellSize / 2;
    }

    public final int getYOffset(int orientation)
    {
        return cornerY[orientation] * BoardRenderer.cellSize / 2;
    }
}
