/**
 * Models the J piece: four blocks placed around a pivot, colour index 1 and rotations 0 to 3.
 * canMove tests whether the pivot can sit at x, y in a given rotation, using bounds checks,
 * single-cell isFilled tests and row-mask isBlocked tests. canDrop tests only the cells directly
 * under the lowest block in each column, one row down. getXOffset and getYOffset turn per-rotation
 * half-cell shifts into pixels for drawing.
 */
public final class PieceJ
        extends Piece {
    public static int[] xOffsets = new int[]{-1, -2, -1, 0};
    public static int[] yOffsets = new int[]{0, 0, -2, -1};

    public PieceJ() {
        // Rotation 0: a row of three through the pivot plus a block up and to the left.
        super.blocks[0].setOffset(0, 0);
        super.blocks[1].setOffset(-1, 0);
        super.blocks[2].setOffset(1, 0);
        super.blocks[3].setOffset(-1, -1);
        this.colorIndex = 1;
        this.maxRotation = 3;
        this.initRotations();
        this.reset();
    }

    public final boolean canMove(final Board board, final int x, final int y, final int rotation) {
        switch (rotation) {
            case 0: {
                // In rotation 0 the row covers columns x-1..x+1 on row y and the extra block is at
                // (x-1, y-1); x from 1 to 8 keeps x+1 at most 9, and 29 is the lowest row allowed.
                if (x < 1) {
                    return false;
                }
                if (x > 8) {
                    return false;
                }
                if (y > 29) {
                    return false;
                }
                if (board.isFilled(x - 1, y - 1)) {
                    return false;
                }
                // Shift binds looser than minus, so this is 7 << (x - 1): three set bits starting
                // at bit x - 1; e.g. x = 4 gives 56 (binary 111000).
                if (board.isBlocked(7 << x - 1, y)) {
                    return false;
                }
                break;
            }
            case 1: {
                // Rotation 1 is a column at x from y-1 to y+1 with a block at (x+1, y-1); the mask
                // 3 << x covers the top pair, and the two single-cell tests cover the rest.
                if (x < 0) {
                    return false;
                }
                if (x > 8) {
                    return false;
                }
                if (y > 28) {
                    return false;
                }
                if (board.isBlocked(3 << x, y - 1)) {
                    return false;
                }
                if (board.isFilled(x, y)) {
                    return false;
                }
                if (board.isFilled(x, y + 1)) {
                    return false;
                }
                break;
            }
            case 2: {
                // Rotation 2 is the row of three on row y with a block below its right end at
                // (x+1, y+1).
                if (x < 1) {
                    return false;
                }
                if (x > 8) {
                    return false;
                }
                if (y > 28) {
                    return false;
                }
                if (board.isBlocked(7 << x - 1, y)) {
                    return false;
                }
                if (board.isFilled(x + 1, y + 1)) {
                    return false;
                }
                break;
            }
            case 3: {
                // Rotation 3 is a column at x from y-1 to y with a pair at x-1..x on row y+1, so x
                // may go up to 9 here.
                if (x < 1) {
                    return false;
                }
                if (x > 9) {
                    return false;
                }
                if (y > 28) {
                    return false;
                }
                if (board.isFilled(x, y - 1)) {
                    return false;
                }
                if (board.isFilled(x, y)) {
                    return false;
                }
                if (board.isBlocked(3 << x - 1, y + 1)) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public final boolean canDrop(final Board board, final int x, final int y, final int rotation) {
        switch (rotation) {
            case 0: {
                // Blocks that rest on another block of the piece are not tested, since only the
                // cell below each column's lowest block matters; e.g. rotation 0 tests row y+1
                // under the three-wide row only.
                if (y >= 29) {
                    return false;
                }
                if (board.isBlocked(7 << x - 1, y + 1)) {
                    return false;
                }
                break;
            }
            case 1: {
                if (y >= 28) {
                    return false;
                }
                // In rotation 1 the right column's lowest block is at (x+1, y-1), so (x+1, y) is
                // tested, and (x, y+2) lies under the column's foot.
                if (board.isFilled(x + 1, y)) {
                    return false;
                }
                if (board.isFilled(x, y + 2)) {
                    return false;
                }
                break;
            }
            case 2: {
                if (y >= 28) {
                    return false;
                }
                if (board.isBlocked(7 << x - 1, y + 1)) {
                    return false;
                }
                if (board.isFilled(x + 1, y + 2)) {
                    return false;
                }
                break;
            }
            case 3: {
                if (y >= 28) {
                    return false;
                }
                if (board.isBlocked(3 << x - 1, y + 2)) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public final int getXOffset(final int rotation) {
        // Multiplies before halving; e.g. cellSize 12 in rotation 1 gives -2 * 12 / 2 = -12
        // pixels.
        return PieceJ.xOffsets[rotation] * BoardRenderer.cellSize / 2;
    }

    public final int getYOffset(final int rotation) {
        return PieceJ.yOffsets[rotation] * BoardRenderer.cellSize / 2;
    }
}
