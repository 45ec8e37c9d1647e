/**
 * Defines the S-shaped piece: pivot block 0 and the cell to its left sit on the lower row, and the
 * pivot column and the one to its right sit on the row above. The constructor sets that layout and
 * leaves rotation setup to the base class. canMove checks a pivot position and rotation, and
 * canDrop checks the cells directly under the lowest block of each column. The offset getters
 * scale half-cell entries, the same as JPiece's, to pixels. Two-cell runs are tested as row
 * bitmasks, 3 shifted to the left column.
 */
public final class SPiece extends Piece {
	public static int[] xOffsets = { -1, -2, -1, 0 };
	public static int[] yOffsets = { 0, -1, -2, -1 };

	public SPiece() {
		blocks[0].setOffset(0, 0);
		blocks[1].setOffset(0, -1);
		blocks[2].setOffset(-1, 0);
		blocks[3].setOffset(1, -1);
		colorIndex = 3;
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
			// For x = 1 the two masks cover columns 1..2 on row y-1 and columns 0..1 on row y.
			if (board.isBlocked(3 << x, -1 + y))
				return false;
			if (board.isBlocked(3 << x - 1, y))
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
			if (board.isBlocked(3 << x, y))
				return false;
			if (board.isFilled(x + 1, y + 1))
				return false;
			break;
		case 2:
			if (x < 1)
				return false;
			if (x > 8)
				return false;
			if (y > 28)
				return false;
			if (board.isBlocked(3 << x, y))
				return false;
			if (board.isBlocked(3 << x - 1, y + 1))
				return false;
			break;
		case 3:
			if (x < 1)
				return false;
			if (x > 9)
				return false;
			if (y > 28)
				return false;
			if (board.isFilled(x - 1, y - 1))
				return false;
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
			// Column x+1 ends one row higher, so the cell under it is (x+1, y), not y+1.
			if (board.isFilled(x + 1, y))
				return false;
			if (board.isBlocked(3 << x - 1, y + 1))
				return false;
			return true;
		case 1:
			if (y >= 28)
				return false;
			if (board.isFilled(x, y + 1))
				return false;
			if (board.isFilled(x + 1, y + 2))
				return false;
			return true;
		case 2:
			if (y >= 28)
				return false;
			if (board.isFilled(x + 1, y + 1))
				return false;
			if (board.isBlocked(3 << x - 1, y + 2))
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
		return xOffsets[rotation] * BoardRenderer.cellSize / 2;
	}

	public final int getYOffset(int rotation) {
		return yOffsets[rotation] * BoardRenderer.cellSize / 2;
	}
}
