/**
 * Models the O piece as a 2 by 2 square covering columns x and x+1 on rows y-1 and y. Rotation
 * never changes its shape, so canMove and canDrop ignore the rotation argument and use two-bit row
 * masks. Every rotation shares the same drawing shift.
 */
public final class PieceO extends Piece {
    public static int[] xOffsets = new int[]{-2, -2, -2, -2};
    public static int[] yOffsets = new int[]{0, 0, 0, 0};

    public PieceO() {
        super.blocks[0].setOffset(0, 0);
        super.blocks[1].setOffset(1, 0);
        super.blocks[2].setOffset(0, -1);
        super.blocks[3].setOffset(1, -1);
        this.colorIndex = 6;
        this.maxRotation = 0;
        this.initRotations();
        this.reset();
    }

    public final boolean canMove(final Board board, final int x, final int y, final int rotation) {
        // x from 0 to 8 keeps the right column x+1 at most 9, and 29 is the lowest row for the
        // bottom pair.
        if (x < 0) {
            return false;
        }
        if (x > 8) {
            return false;
        }
        if (y > 29) {
            return false;
        }
        if (board.isBlocked(3 << x, y - 1)) {
            return false;
        }
        if (board.isBlocked(3 << x, y)) {
            return false;
        }
        return true;
    }

    public final boolean canDrop(final Board board, final int x, final int y, final int rotation) {
        if (y >= 29) {
            return false;
        }
        // Only the row under the bottom pair needs testing, since the top pair rests on the piece
        // itself.
        if (board.isBlocked(3 << x, y + 1)) {
            return false;
        }
        return true;
    }

    public final int getXOffset(final int rotation) {
        return PieceO.xOffsets[rotation] * BoardRenderer.cellSize / 2;
    }

    public final int getYOffset(final int rotation) {
        return PieceO.yOffsets[rotation] * BoardRenderer.cellSize / 2;
    }
}
