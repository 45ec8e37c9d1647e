/*
 * Drives the game through the MIDlet's screens and through GameContext objects created directly.
 * Before each test the main menu is the only screen. The first four tests press keys through Host
 * and wait for the records screen while the game thread runs. The later tests construct a
 * GameContext without starting it, so every call runs on the test thread and gravity never fires.
 * Several tests set static fields such as GameScreen.mode, startLevel, bestScore and
 * bluelava.demoMode, which the code under test reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The three modes played through GameScreen as the MIDlet starts them, pausing, records, and the
 * game's rules on a GameContext whose thread is not started.
 */
public class GameTest
{
    @Before
    public void start()
    {
        Host.start();
        bluelava.clearAndPush("mainmenu", null);
    }

    // PLAY from the main menu
    private static GameContext play()
    {
        // FIRE on the main menu starts a game, so the top screen must then be a GameScreen.
        Host.key(Host.FIRE);
        return ((GameScreen) Host.top()).gameThread;
    }

    private static void fillRow(Board board, int y)
    {
        // Any nonzero cell counts as filled, so filling all WIDTH cells makes a row that
        // removeFullRows clears.
        for (int x = 0; x < Board.WIDTH; x++)
            board.cells[y][x] = 1;
    }

    private static int filledCells(Board board)
    {
        int filled = 0;
        for (int y = 0; y < Board.HEIGHT; y++)
            for (int x = 0; x < Board.WIDTH; x++)
                if (board.isFilled(x, y))
                    filled++;
        return filled;
    }

    @Test
    public void marathonPlaysUntilAPieceCannotEnterAndKeepsTheRecord() throws Exception
    {
        GameContext game = play();
        assertTrue(game.isAlive());
        // A new piece's pivot starts at x 4, so LEFT leaves it at 3.
        ActivePiece piece = game.current;
        Host.key(Host.LEFT);
        assertEquals(3, piece.x);
        Host.key('5');
        // A kind with maxRotation 0 stays at 0, hence the min. Back from 1, or from 0 wrapping to
        // maxRotation 0, both give 0.
        assertEquals(Math.min(1, piece.piece.maxRotation), piece.rotation);
        Host.key('1');
        assertEquals(0, piece.rotation);
        // While DOWN is held, soft drop falls every 40 ms and scores 1 point a row, so 300 ms is
        // enough to raise the score.
        bluelava.canvas.keyPressed(Host.DOWN);
        Thread.sleep(300);
        bluelava.canvas.keyReleased(Host.DOWN);
        assertTrue(game.tracker.score > 0);
        Host.key('0');
        assertSame(piece.piece, game.held);

        // Hard drops at the start column pile pieces up until a new one cannot enter and state
        // becomes 1. The 100 presses bound the loop.
        for (int i = 0; i < 100 && game.state == 0; i++)
            Host.key(Host.UP);
        assertTrue(Host.waitFor("records", 2000));
        RecordsScreen result = (RecordsScreen) Host.top();
        assertTrue(result.fromGame);
        assertEquals(game.tracker.score, result.score);
        assertEquals(result.score, GameScreen.bestScore);
        Thread.sleep(2000);
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("mainmenu"));

        // With demoMode off, two DOWNs and FIRE open the records screen from the menu. Clearing
        // bestScore and reloading the settings then checks that the record was stored.
        bluelava.demoMode = false;
        Host.keys(Host.DOWN, 2);
        Host.key(Host.FIRE);
        assertEquals(result.score, ((RecordsScreen) Host.top()).score);
        GameScreen.bestScore = -1;
        bluelava.loadSettings();
        assertEquals(result.score, GameScreen.bestScore);
    }

    @Test
    public void ultraCountsDownThreeMinutesThenShowsTheResult() throws Exception
    {
        bluelava.demoMode = false;
        GameScreen.mode = 1;
        GameContext game = play();
        Thread.sleep(1200);
        // The clock counts down from 180, so about 1.2 s in it shows a value between 170 and 180.
        assertTrue(game.tracker.displayedSeconds < 180 && game.tracker.displayedSeconds > 170);
        // Adding three minutes makes isTimeUp true, and the game loop ends the game.
        game.tracker.elapsedMillis += 180000;
        assertTrue(Host.waitFor("records", 2000));
        assertTrue(((RecordsScreen) Host.top()).fromGame);
    }

    @Test
    public void fortyLinesCountsTheTimeUntilTheLinesAreCleared() throws Exception
    {
        bluelava.demoMode = false;
        GameScreen.mode = 2;
        GameContext game = play();
        // The constructor's advanceLevel sets the 40 lines for this mode.
        assertEquals(40, game.tracker.linesLeft);
        Thread.sleep(1200);
        assertTrue(game.tracker.displayedSeconds >= 1);
        // fall and hardDrop hold this same lock, so the game thread never sees the change half
        // done.
        synchronized (game)
        {
            // With one line left and the bottom row full, the next landing clears at least one row
            // and ends the game.
            game.tracker.linesLeft = 1;
            fillRow(game.board, 29);
        }
        Host.key(Host.UP);
        assertTrue(Host.waitFor("records", 2000));
        RecordsScreen result = (RecordsScreen) Host.top();
        assertEquals("NEW RECORD!", result.title);
        assertTrue(result.time >= 10 && result.time < 9999);
        assertEquals(result.time, GameScreen.bestTime);
    }

    @Test
    public void theHostPausingTheMidletOpensThePauseMenuAndHoldsTheClock() throws Exception
    {
        GameContext game = play();
        Thread.sleep(100);
        bluelava.instance.pauseApp();
        assertTrue(bluelava.isCurrent("paused"));
        long elapsed = game.tracker.elapsedMillis;
        int y = game.current.y;
        Thread.sleep(1500);
        bluelava.instance.startApp();
        assertTrue(bluelava.isCurrent("paused"));
        assertEquals(elapsed, game.tracker.elapsedMillis);
        assertEquals(y, game.current.y);
        Host.key(Host.LEFT);
        assertEquals(4, game.current.x);

        Host.key(Host.FIRE);
        assertTrue(Host.top() instanceof GameScreen);
        assertFalse(game.tracker.paused);
        Host.key(Host.LEFT);
        assertEquals(3, game.current.x);
    }

    @Test
    public void aLandedPieceLocksAndTheNextOneComes()
    {
        // A start level above 1 is applied in the constructor, so the first landing keeps the well
        // and leaves just the piece's 4 cells.
        GameScreen.startLevel = 3;
        GameContext game = new GameContext();
        Piece next = (Piece) game.spawner.queue.elementAt(0);
        game.hardDrop();
        assertEquals(4, filledCells(game.board));
        assertSame(next, game.current.piece);
        // The next piece starts at row 1, the start row set by reset.
        assertEquals(1, game.current.y);
        assertTrue(game.tracker.score > 0);
        assertEquals(0, game.state);
    }

    @Test
    public void aClearScoresItsRowsAndCountsDownTheLines()
    {
        GameContext game = new GameContext();
        assertEquals(1, game.tracker.level);
        assertEquals(5, game.tracker.linesLeft);
        // The piece lands on the full bottom row, which is cleared. The piece's own 4 cells fall
        // one row and stay.
        fillRow(game.board, 29);
        game.hardDrop();
        assertEquals(4, game.tracker.linesLeft);
        assertEquals(1, game.tracker.lines);
        assertTrue(game.tracker.score >= 100);
        assertEquals(4, filledCells(game.board));
    }

    @Test
    public void clearsCountOneThreeFiveAndEightLinesAndTwelveForASecondFour()
    {
        ScoreTracker tracker = new ScoreTracker();
        // 100 lines left keeps the count from running out during the sequence.
        tracker.linesLeft = 100;
        int[] cleared = { 1, 2, 3, 4, 4, 3, 4 };
        // A four right after a four counts 12. The three in between breaks the streak, so the last
        // four counts 8 again.
        int[] counted = { 1, 3, 5, 8, 12, 5, 8 };
        for (int i = 0; i < cleared.length; i++)
        {
            int before = tracker.linesLeft;
            tracker.addClearedLines(cleared[i]);
            assertEquals(counted[i], before - tracker.linesLeft);
        }
    }

    @Test
    public void fortyLinesCountsEachClearedLineOnce()
    {
        GameScreen.mode = 2;
        ScoreTracker tracker = new ScoreTracker();
        tracker.linesLeft = 40;
        int[] cleared = { 1, 2, 3, 4, 4 };
        for (int i = 0; i < cleared.length; i++)
            tracker.addClearedLines(cleared[i]);
        // In mode 2 each line counts once: 40 - (1+2+3+4+4) = 26.
        assertEquals(26, tracker.linesLeft);
    }

    @Test
    public void holdingTwiceInOneDropDoesNothing()
    {
        GameContext game = new GameContext();
        ActivePiece first = game.current;
        // The first hold takes the next piece from the spawner.
        game.holdPiece();
        assertSame(first.piece, game.held);
        ActivePiece second = game.current;
        // holdUsed stays set until the piece lands, so this second hold changes nothing.
        game.holdPiece();
        assertSame(second, game.current);
        assertSame(first.piece, game.held);

        // Landing clears holdUsed, so the next hold swaps the first piece back in.
        game.hardDrop();
        Piece third = game.current.piece;
        game.holdPiece();
        assertSame(first.piece, game.current.piece);
        assertSame(third, game.held);
    }

    @Test
    public void theGameEndsWhenTheEntryIsBlocked()
    {
        GameContext game = new GameContext();
        // Column 4 is filled from row 1 down to the floor, the column the new pieces start in, so
        // the piece after this landing cannot stand and the game ends.
        for (int y = 1; y < Board.HEIGHT; y++)
            game.board.cells[y][4] = 1;
        game.hardDrop();
        assertEquals(1, game.state);
        assertFalse(game.inputEnabled);
        int x = game.current.x;
        // With input off, the move is ignored.
        game.moveLeft();
        assertEquals(x, game.current.x);
    }

    @Test
    public void pauseHoldsTheClockAndTheInput() throws Exception
    {
        GameContext game = new GameContext();
        // The clock must be running before the pause for the held time to be measured.
        game.tracker.start();
        game.pauseGame();
        long elapsed = game.tracker.elapsedMillis;
        game.moveLeft();
        assertEquals(4, game.current.x);
        // 300 ms pass while paused, yet less than 200 ms may be added.
        Thread.sleep(300);
        game.resumeGame();
        // Pausing again freezes elapsedMillis for the check.
        game.tracker.pause();
        assertTrue(game.tracker.elapsedMillis - elapsed < 200);
        game.moveLeft();
        assertEquals(3, game.current.x);
    }
}
