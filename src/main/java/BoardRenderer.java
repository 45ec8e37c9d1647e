import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the game screen: a background for each level, the well with its locked blocks, the falling
 * piece and its ghost, the preview of the next pieces, the held piece, and the score and HUD that
 * ScoreTracker draws. The cell size is set so that the 30 rows fit above the soft-key footer.
 */
public final class BoardRenderer
{
    // Pixel size of one cell
    public static int cellSize = 10;

    // Colour of each palette index; 1 to 7 are the piece kinds
    public static int[] palette = { 0x000000, 0x3060FF, 0xFF8000, 0x00C040, 0xE02020, 0x00D0D0, 0xF0E000, 0xA040E0 };

    // "LEVEL n" shows until this time
    public static int levelShown;
    public static long levelUntil;

    public Image background;
    public int backgroundLevel;
    public int width;
    public int height;
    public int wellX;
    public int wellY;
    public int sideX;

    // Fit the layout to the screen
    public final void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        cellSize = (height - 17) / Board.HEIGHT;
        wellX = 8;
        wellY = 1;
        sideX = (wellX + Board.WIDTH * cellSize + width) / 2;
        background = Image.createImage(width, height);
        backgroundLevel = -1;
    }

    public final void release()
    {
        background = null;
    }

    // Show the new level for two seconds
    public static final void animateLevelUp(int level)
    {
        levelShown = level;
        levelUntil = System.currentTimeMillis() + 2000;
    }

    // Draw one block of a palette colour
    public static final void drawCell(Graphics g, int colorIndex, int x, int y)
    {
        g.setColor(palette[colorIndex]);
        g.fillRect(x, y, cellSize - 1, cellSize - 1);
    }

    public final void paint(Graphics g, GameContext game)
    {
        synchronized (game)
        {
            ScoreTracker tracker = game.tracker;
            if (backgroundLevel != tracker.level)
            {
                backgroundLevel = tracker.level;
                Hud.drawBackground(background, backgroundLevel);
            }
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Well and locked blocks
            int wellWidth = Board.WIDTH * cellSize;
            int wellHeight = Board.HEIGHT * cellSize;
            g.setColor(0x000000);
            g.fillRect(wellX, wellY, wellWidth, wellHeight);
            for (int y = 0; y < Board.HEIGHT; y++)
                for (int x = 0; x < Board.WIDTH; x++)
                {
                    int color = game.board.getColor(x, y);
                    if (color != 0)
                        drawCell(g, color, wellX + x * cellSize, wellY + y * cellSize);
                }

            // Ghost and falling piece, kept inside the well
            ActivePiece active = game.current;
            Piece piece = active.piece;
            g.setClip(wellX, wellY, wellWidth, wellHeight);
            if (GameScreen.ghostEnabled)
                piece.drawShadow(g, wellX + active.x * cellSize, wellY + active.landingRow() * cellSize, active.rotation);
            piece.drawBlock(g, piece.colorIndex, wellX + active.x * cellSize, wellY + active.y * cellSize, active.rotation);
            g.setClip(0, 0, width, height);

            // Preview, held piece, score and HUD
            Hud.font.drawString(g, "NEXT", sideX, 4, Graphics.HCENTER);
            game.spawner.drawPreview(g, sideX, 30, 26);
            Hud.font.drawString(g, "HOLD", sideX, 124, Graphics.HCENTER);
            if (game.held != null)
                game.held.drawBlock(g, game.held.colorIndex, sideX + game.held.getXOffset(0), 150 + game.held.getYOffset(0), 0);
            Hud.font.drawString(g, "SCORE", sideX, 170, Graphics.HCENTER);
            tracker.drawScore(g, sideX, 184);
            Hud.font.drawString(g, GameScreen.mode == 0 ? "LEVEL" : "TIME", sideX, 204, Graphics.HCENTER);
            Hud.font.drawString(g, "LINES", sideX, 238, Graphics.HCENTER);
            tracker.drawHud(g, sideX, 218, 252);

            if (System.currentTimeMillis() < levelUntil)
                Hud.valueFont.drawString(g, "LEVEL " + levelShown, wellX + wellWidth / 2, 140, Graphics.HCENTER);
        }
    }
}
