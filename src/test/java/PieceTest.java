/*
 * Checks the seven piece kinds and the Board against an independent reckoning that adds each
 * rotation's cell offsets to a position and looks the cells up on the board. ActivePiece is driven
 * through its move, rotate, drop and lock calls on small, hand-built boards. The tests also cover
 * full-row removal and the piece order that PieceSpawner deals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * The rules of the falling pieces and the well, against the cells each rotation covers.
 */
public class PieceTest
{
    /**
     * One instance of each kind, shared by the tests, which only read their tables and pass them
     * to methods.
     */
    private static final Piece[] KINDS = { new JPiece(), new PieceJ(), new SkewPiece(), new SPiece(), new BrickPiece(),
            new IPiece(), new PieceO() };

    // Whether the cells of a rotation lie inside the well's sides and floor and on no block
    private static boolean free(Board board, Piece piece, int x, int y, int rotation)
    {
        for (int i = 0; i < 4; i++)
        {
            int cx = x + piece.cellX[rotation][i];
            int cy = y + piece.cellY[rotation][i];
            // Only the sides and the floor are checked, so cells above row 0 are not rejected
            // here; canMove has to agree with this.
            if (cx < 0 || cx >= Board.WIDTH || cy >= Board.HEIGHT || board.isFilled(cx, cy))
                return false;
        }
        return true;
    }

    private static Board scattered(long seed)
    {
        Board board = new Board();
        // A fixed seed gives the same board on every run. Rows from 4 down get a block in about
        // one cell in five, and the top rows stay empty so pieces have room above the scattered
        // cells.
        Random random = new Random(seed);
        for (int y = 4; y < Board.HEIGHT; y++)
            for (int x = 0; x < Board.WIDTH; x++)
                if (random.nextInt(5) == 0)
                    board.cells[y][x] = 1;
        return board;
    }

    @Test
    public void eachKindMovesAndTurnsOnlyWhereItsCellsAreFree()
    {
        // Every kind, rotation and position in the ranges, including columns left of the well, on
        // an empty board and two scattered ones, must give the same answer from canMove as from
        // free.
        Board[] boards = { new Board(), scattered(1), scattered(2) };
        for (int k = 0; k < KINDS.length; k++)
            for (int b = 0; b < boards.length; b++)
                for (int r = 0; r <= KINDS[k].maxRotation; r++)
                    for (int x = -2; x < 12; x++)
                        for (int y = 1; y < 32; y++)
                        {
                            String where = KINDS[k].getClass().getName() + " board " + b + " at " + x + "," + y + " r" + r;
                            boolean free = free(boards[b], KINDS[k], x, y, r);
                            assertEquals(where, free, KINDS[k].canMove(boards[b], x, y, r));
                            // canDrop is only defined for a position the piece already fits, and
                            // must say whether the same rotation fits one row lower.
                            if (free)
                                assertEquals(where, free(boards[b], KINDS[k], x, y + 1, r), KINDS[k].canDrop(boards[b], x, y, r));
                        }
    }

    @Test
    public void turningGoesThroughFourRotationsExceptTheSquare()
    {
        for (int k = 0; k < KINDS.length; k++)
        {
            ActivePiece piece = new ActivePiece(KINDS[k], new Board());
            piece.y = 10;
            // From rotation 0, turning back wraps to maxRotation and turning forward returns to 0;
            // for the square, maxRotation is 0, so both turns stay at 0 and still return true.
            assertTrue(piece.rotate(-1));
            assertEquals(KINDS[k].maxRotation, piece.rotation);
            assertTrue(piece.rotate(1));
            assertEquals(0, piece.rotation);
            // (dx, dy) turns into (-dy, dx)
            for (int i = 0; i < 4; i++)
            {
                assertEquals(-KINDS[k].cellY[0][i], KINDS[k].cellX[1][i]);
                assertEquals(KINDS[k].cellX[0][i], KINDS[k].cellY[1][i]);
            }
        }
        assertEquals(0, new PieceO().maxRotation);
    }

    @Test
    public void wallsAndBlocksStopMovesAndTurns()
    {
        Board board = new Board();
        ActivePiece bar = new ActivePiece(new IPiece(), board);
        bar.y = 10;
        // The bar moves left until a move fails and stops at x 1, so its flat cells reach one
        // column left of x. In that position, it spans columns 0 to 3.
        while (bar.move(-1))
            ;
        assertEquals(1, bar.x);
        // A block at column 1, row 9 lies in the turned bar's cells, so the turn fails and the
        // rotation stays 0.
        board.cells[9][1] = 1;
        assertFalse(bar.rotate(1));
        assertEquals(0, bar.rotation);
        // A move to x 2 would put the flat bar's right cell on column 4 of row 10, where the block
        // now is.
        board.cells[10][4] = 1;
        assertFalse(bar.move(1));
        assertEquals(1, bar.x);
    }

    @Test
    public void aDropStopsOnTheFloorAndOnBlocks()
    {
        Board board = new Board();
        ActivePiece square = new ActivePiece(new PieceO(), board);
        // drop moves the square down one row at a time and returns false once the next row is not
        // free.
        while (square.drop())
            ;
        assertEquals(29, square.y);
        square.lock();

        ActivePiece next = new ActivePiece(new PieceO(), board);
        next.x = 5;
        // landingRow reports the row that drop would reach: 27, two rows above the locked square,
        // because that square is two rows tall and shares a column with this one.
        assertEquals(27, next.landingRow());
        while (next.drop())
            ;
        assertEquals(27, next.y);
    }

    @Test
    public void aLockedPieceFillsTheCellsOfItsRotationWithItsColour()
    {
        Board board = new Board();
        ActivePiece piece = new ActivePiece(new SkewPiece(), board);
        piece.y = 20;
        piece.rotate(1);
        piece.lock();
        int filled = 0;
        // Counts every filled cell, so the lock must fill exactly four cells and no others.
        for (int y = 0; y < Board.HEIGHT; y++)
            for (int x = 0; x < Board.WIDTH; x++)
                if (board.isFilled(x, y))
                    filled++;
        assertEquals(4, filled);
        // Rotation 1 of this kind covers (x, y-1), (x, y), (x, y+1) and (x+1, y+1)
        assertEquals(2, board.getColor(4, 19));
        assertEquals(2, board.getColor(4, 20));
        assertEquals(2, board.getColor(4, 21));
        assertEquals(2, board.getColor(5, 21));
    }

    @Test
    public void fullRowsGoTheRowsAboveFallAndTheCountComesBack()
    {
        Board board = new Board();
        for (int x = 0; x < Board.WIDTH; x++)
        {
            // Rows 29 and 27 are full, and rows 28 and 26 each have one cell, so removal has to
            // shift row 28 down by one and row 26 down by two.
            board.cells[29][x] = 3;
            board.cells[27][x] = 3;
        }
        board.cells[28][2] = 5;
        board.cells[26][7] = 6;
        assertEquals(2, board.removeFullRows());
        assertEquals(5, board.getColor(2, 29));
        assertEquals(6, board.getColor(7, 28));
        // After the shift, row 27 holds what was row 25, which is empty, so a mask over the whole
        // row finds no block. Bit 2 finds the cell that moved from row 28 to row 29.
        assertFalse(board.isBlocked(0x3FF, 27));
        assertTrue(board.isBlocked(1 << 2, 29));
        assertEquals(0, board.removeFullRows());
    }

    @Test
    public void theBagDealsEachKindOnceInSeven()
    {
        PieceSpawner spawner = new PieceSpawner();
        // fillQueue has to be called before popPiece deals pieces.
        spawner.fillQueue();
        Board board = new Board();
        // Three rounds of seven pops, each with no class repeated, show that each block of seven
        // pieces has one of every kind.
        for (int round = 0; round < 3; round++)
        {
            java.util.Vector seen = new java.util.Vector();
            for (int i = 0; i < 7; i++)
            {
                Piece piece = spawner.popPiece(board).piece;
                assertFalse(seen.contains(piece.getClass()));
                seen.addElement(piece.getClass());
            }
        }
    }
}
