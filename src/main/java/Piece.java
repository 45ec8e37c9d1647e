import javax.microedition.lcdui.Graphics;

/**
 * One kind of falling piece. A subclass sets its four blocks around the pivot, its colour and how
 * far it turns, and holds the tables (canMove, canDrop) that say where the pivot may stand on the
 * board. initRotations works out every block's offset in rotations 0 to 3, turning (dx, dy) into
 * (-dy, dx) once a step, rows growing downward. The seven kinds are shared prototypes; the
 * position of a falling piece lives in ActivePiece, which starts from x and y set by reset.
 */
public abstract class Piece
{
    public Block[] blocks = new Block[4];

    // Block offsets in cells, by rotation and block
    public int[][] cellX = new int[4][4];
    public int[][] cellY = new int[4][4];

    // Palette colour, 1 to 7
    public int colorIndex;

    // Highest rotation; 0 for a piece that never turns
    public int maxRotation;

    // Start position of the pivot
    public int x;
    public int y;

    public Piece()
    {
        for (int i = 0; i < 4; i++)
            blocks[i] = new Block();
    }

    // Calculate the offsets of all blocks in the four rotations
    public final void initRotations()
    {
        for (int i = 0; i < 4; i++)
        {
            int dx = blocks[i].dx;
            int dy = blocks[i].dy;
            for (int r = 0; r < 4; r++)
            {
                cellX[r][i] = dx;
                cellY[r][i] = dy;
                int turned = -dy;
                dy = dx;
                dx = turned;
            }
        }
    }

    // Assign the start position: the middle of the well's top rows
    public final void reset()
    {
        x = 4;
        y = 1;
    }

    // Check if piece can be in requested location
    public abstract boolean canMove(Board board, int x, int y, int rotation);

    // Check if piece can move one row down from the given location
    public abstract boolean canDrop(Board board, int x, int y, int rotation);

    // Half-cell offsets in pixels that centre the piece in the preview
    public abstract int getXOffset(int rotation);

    public abstract int getYOffset(int rotation);

    // Draw the four blocks of a rotation with the pivot's cell at x, y
    public final void drawBlock(Graphics g, int colorIndex, int x, int y, int rotation)
    {
        int size = BoardRenderer.cellSize;
        for (int i = 0; i < 4; i++)
            BoardRenderer.drawCell(g, colorIndex, x + cellX[rotation][i] * size, y + cellY[rotation][i] * size);
    }

    // Draw the outline of the four blocks (preview shadow and ghost piece)
    public final void drawShadow(Graphics g, int x, int y, int rotation)
    {
        int size = BoardRenderer.cellSize;
        g.setColor(0x808080);
        for (int i = 0; i < 4; i++)
            g.drawRect(x + cellX[rotation][i] * size - 1, y + cellY[rotation][i] * size - 1, size, size);
    }
}
