/**
 * One of a piece's four blocks: its offset in cells from the piece's pivot, in rotation 0.
 */
public final class Block
{
    public int dx;
    public int dy;

    public final void setOffset(int dx, int dy)
    {
        this.dx = dx;
        this.dy = dy;
    }
}
