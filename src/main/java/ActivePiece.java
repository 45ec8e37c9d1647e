/**
 * The falling piece: its kind, the pivot's column and row and its rotation. Every move asks the
 * kind's canMove or canDrop first, so it never leaves a place the kind's tables allow.
 */
public final class ActivePiece
{
    public Piece piece;
    public Board board;
    public int x;
    public int y;
    public int rotation;

    // Start at the kind's start position, unturned
    public ActivePiece(Piece piece, Board board)
    {
        this.piece = piece;
        this.board = board;
        x = piece.x;
        y = piece.y;
        rotation = 0;
    }

    // Check if the piece can stand where it is
    public final boolean fits()
    {
        return piece.canMove(board, x, y, rotation);
    }

    // Move sideways by step columns
    public final boolean move(int step)
    {
        if (!piece.canMove(board, x + step, y, rotation))
            return false;
        x += step;
        return true;
    }

    // Turn one step forward (1) or back (-1); a piece with maxRotation 0 stays as it is
    public final boolean rotate(int step)
    {
        int turned = rotation + step;
        if (turned > piece.maxRotation)
            turned = 0;
        if (turned < 0)
            turned = piece.maxRotation;
        if (!piece.canMove(board, x, y, turned))
            return false;
        rotation = turned;
        return true;
    }

    // Move one row down
    public final boolean drop()
    {
        if (!piece.canDrop(board, x, y, rotation))
            return false;
        y++;
        return true;
    }

    // Row where the piece would land
    public final int landingRow()
    {
        int row = y;
        while (piece.canDrop(board, x, row, rotation))
            row++;
        return row;
    }

    // Lock into the board
    public final void lock()
    {
        board.lock(piece, x, y, rotation);
    }
}
