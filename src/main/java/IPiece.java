/**
 * Defines the straight four-cell piece: the constructor lays its blocks in a row around pivot
 * block 0 and leaves rotation setup to the base class, canMove and canDrop test a pivot position
 * and rotation against the board, and the offset getters turn half-cell table entries into pixels.
 * Flat rotations test a whole row with one bitmask passed to isBlocked, while upright ones probe
 * single cells. Every bound keeps the outermost cell within columns 0..9 and rows up to 29.
 */
public final class IPiece extends Piece {
	public static int[] xOffsets = { -2, -1, 0, -1 };
	public static int[] yOffsets = { -1, -2, 0, 0 };

	public IPiece() {
		blocks[0].setOffset(0, 0);
		blocks[1].setOffset(1, 0);
		blocks[2].setOffset(2, 0);
		blocks[3].setOffset(-1, 0);
		colorIndex = 5;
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
			if (x > 7)
				return false;
			if (y > 29)
				return false;
			// 15 is four set bits; shifted by x-1 it covers columns x-1..x+2, so x=1 gives columns
			// 0..3 and x=7 gives 6..9.
			if (board.isBlocked(15 << x - 1, y))
				return false;
			break;
		case 1:
			if (x < 0)
				return false;
			if (x > 9)
				return false;
			// Upright, the piece spans rows y-1..y+2, so y may be at most 27 to keep its lowest
			// cell on row 29.
			if (y > 27)
				return false;
			if (board.isFilled(x, y - 1))
				return false;
			if (board.isFilled(x, y))
				return false;
			if (board.isFilled(x, y + 1))
				return false;
			if (board.isFilled(x, y + 2))
				return false;
			break;
		case 2:
			if (x < 2)
				return false;
			if (x > 8)
				return false;
			if (y > 29)
				return false;
			if (board.isBlocked(15 << x - 2, y))
				return false;
			break;
		case 3:
			if (x < 0)
				return false;
			if (x > 9)
				return false;
			if (y > 28)
				return false;
			if (board.isFilled(x, y - 2))
				return false;
			if (board.isFilled(x, y - 1))
				return false;
			if (board.isFilled(x, y))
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
			if (board.isBlocked(15 << x - 1, y + 1))
				return false;
			return true;
		case 1:
			// Only the cell under the lowest block, at y+2, can stop an upright drop.
			if (y >= 27)
				return false;
			if (board.isFilled(x, y + 3))
				return false;
			return true;
		case 2:
			if (y >= 29)
				return false;
			if (board.isBlocked(15 << x - 2, y + 1))
				return false;
			return true;
		case 3:
			if (y >= 28)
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
