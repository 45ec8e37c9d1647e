/**
 * T tetromino with its pivot in the middle of a row of three and a fourth cell above the pivot; it
 * shares its draw offsets with the S piece.
 */
public final class JPiece extends Piece {
	/**
	 * Half-cell draw offsets indexed by rotation; getXOffset and getYOffset scale them to pixels.
	 */
	public static int[] xOffsets = { -1, -2, -1, 0 };
	public static int[] yOffsets = { 0, -1, -2, -1 };

	public JPiece() {
		// Offsets are relative to pivot block 0: one cell above it and one on each side, set
		// before initRotations and reset run.
		blocks[0].setOffset(0, 0);
		blocks[1].setOffset(0, -1);
		blocks[2].setOffset(-1, 0);
		blocks[3].setOffset(1, 0);
		colorIndex = 7;
		maxRotation = 3;
		initRotations();
		reset();
	}

	public final boolean canMove(Board board, int x, int y, int rotation) {
		switch (rotation) {
		default:
			break;
		case 0:
			if (x < 1)
				return false;
			if (x > 8)
				return false;
			if (y > 29)
				return false;
			if (board.isFilled(x, y - 1))
				return false;
			// 7 covers three columns, x-1..x+1, the flat row through the pivot; the bounds 1..8
			// keep both ends on the board.
			if (board.isBlocked(7 << x - 1, y))
				return false;
			break;
		case 1:
			if (x < 0)
				return false;
			if (x > 8)
				return false;
			if (y > 28)
				return false;
			if (board.isFilled(x, y - 1))
				return false;
			// Rotation 1 points right: column x from y-1 to y+1, plus column x+1 on the pivot row,
			// tested together with the two-bit mask 3 << x.
			if (board.isBlocked(3 << x, y))
				return false;
			if (board.isFilled(x, y + 1))
				return false;
			break;
		case 2:
			if (x < 1)
				return false;
			if (x > 8)
				return false;
			if (y > 28)
				return false;
			if (board.isBlocked(7 << x - 1, y))
				return false;
			// Rotation 2 points down, so the extra cell sits under the pivot at y+1, which is why
			// y stops at 28.
			if (board.isFilled(x, y + 1))
				return false;
			break;
		case 3:
			if (x < 1)
				return false;
			if (x > 9)
				return false;
			if (y > 28)
				return false;
			if (board.isFilled(x, y - 1))
				return false;
			// 3 << x-1 covers columns x-1 and x, with the single cell pointing left.
			if (board.isBlocked(3 << x - 1, y))
				return false;
			if (board.isFilled(x, y + 1))
				return false;
			break;
		}
		return true;
	}

	public final boolean canDrop(Board board, int x, int y, int rotation) {
		switch (rotation) {
		default:
			return true;
		case 0:
			if (y >= 29)
				return false;
			if (board.isBlocked(7 << x - 1, y + 1))
				return false;
			return true;
		case 1:
			if (y >= 28)
				return false;
			// The drop test probes only the cells just below each column's lowest block: for
			// rotation 1 that is column x+1 under the pivot row and column x under y+1.
			if (board.isFilled(x + 1, y + 1))
				return false;
			if (board.isFilled(x, y + 2))
				return false;
			return true;
		case 2:
			if (y >= 28)
				return false;
			if (board.isBlocked(7 << x - 1, y + 1))
				return false;
			if (board.isFilled(x, y + 2))
				return false;
			return true;
		case 3:
			if (y >= 28)
				return false;
			if (board.isFilled(x - 1, y + 1))
				return false;
			if (board.isFilled(x, y + 2))
				return false;
			break;
		}
		return true;
	}

	public final int getXOffset(int rotation) {
		// Multiplication comes before the halving, so an odd entry still gives a half cell: with
		// cellSize 10, an entry of -1 gives -5.
		return xOffsets[rotation] * BoardRenderer.cellSize / 2;
	}

	public final int getYOffset(int rotation) {
		return yOffsets[rotation] * BoardRenderer.cellSize / 2;
	}
}
