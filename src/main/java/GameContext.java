/*
 * The game thread that GameScreen creates, starts, pauses and shuts down. It holds the board, the
 * spawner with its preview queue, the score tracker, and the falling and held pieces. Gravity runs
 * here and gets faster with the level; GameScreen's key handlers move the falling piece, always
 * through its kind's tables. A landed piece locks, full rows go, the tracker scores them and moves
 * the level on, and the next piece comes from the spawner. The game ends when a new piece cannot
 * stand where it starts, or when the mode's time or lines are done; the result then goes to the
 * records screen. Changes set a flag, and the thread repaints while it holds no lock.
 */
public final class GameContext extends Thread
{
    // Sideways keys held down, repeated by GameScreen's timer
    public static boolean leftHeld;
    public static boolean rightHeld;

    public Board board = new Board();
    public PieceSpawner spawner = new PieceSpawner();
    public ScoreTracker tracker = new ScoreTracker();
    public ActivePiece current;
    public Piece held;

    // Set by a hold, until the piece that came from it lands
    public boolean holdUsed;

    // 0 while playing, 1 once the game is over
    public int state;
    public boolean inputEnabled = true;
    public boolean paused;
    public boolean quit;

    // Soft drop lasts until a key is released
    public boolean softDropping;

    // Repaint needed
    public boolean dirty = true;

    // Time of the next gravity step
    public long nextFall;

    // Set up the first level and piece
    public GameContext()
    {
        spawner.fillQueue();

        // Moves the tracker from one below the start level to the start level, which also gives
        // 40 LINES its 40 lines; checkLevelUp alone stops short of that in mode 2. A start level
        // above 1 counts as a level change, shown now rather than at the first landing, which
        // would empty the well.
        tracker.advanceLevel(this);
        tracker.applyLevelUp(this);
        current = spawner.popPiece(board);
        nextFall = System.currentTimeMillis() + fallDelay();
    }

    // Game loop
    public final void run()
    {
        SoundManager.play(0, 0);
        tracker.start();

        while (!quit)
        {
            if (!paused)
            {
                if (state == 0 && tracker.isTimeUp())
                    state = 1;

                if (state != 0)
                {
                    endGame();
                    return;
                }

                if (System.currentTimeMillis() >= nextFall)
                    fall();

                if (tracker.updateDeadline() || spawner.dirty)
                    refresh();

                if (dirty)
                {
                    dirty = false;
                    tracker.clearDirty();
                    bluelava.repaint();
                }
            }

            try
            {
                Thread.sleep(20L);
            }
            catch (InterruptedException e) {}
        }
    }

    // Show the result of a finished game
    public final void endGame()
    {
        inputEnabled = false;
        SoundManager.play(1, 0);
        tracker.pause();
        bluelava.clearAndPush("records", tracker.snapshot());
    }

    // Milliseconds between gravity steps at the current level
    public final int fallDelay()
    {
        int delay = 1000 - (tracker.level - 1) * 65;
        return delay < 80 ? 80 : delay;
    }

    // Move the piece one row down, or land it
    public final synchronized void fall()
    {
        if (current.drop())
        {
            if (softDropping)
                tracker.addScore(1);
        }
        else
            land();

        nextFall = System.currentTimeMillis() + (softDropping ? 40 : fallDelay());
        refresh();
    }

    // Lock the piece, clear rows, score them and bring the next piece
    public final void land()
    {
        current.lock();
        int cleared = board.removeFullRows();
        if (cleared == 0)
            SoundManager.play(6, 0);

        int level = tracker.level;
        tracker.addClearedLines(cleared);
        if (cleared > 0)
            tracker.armDeadline();
        tracker.checkLevelUp(this);
        tracker.applyLevelUp(this);
        // The level-up cue again, since the level change above stopped it
        if (tracker.level != level)
            SoundManager.play(5, 0);

        holdUsed = false;
        next(spawner.popPiece(board));
    }

    // Make a piece the falling one; the game is over when it cannot enter
    public final void next(ActivePiece piece)
    {
        current = piece;
        if (!current.fits())
        {
            state = 1;
            inputEnabled = false;
        }
    }

    // Request a repaint from the game loop
    public final void refresh()
    {
        dirty = true;
    }

    // Key actions

    public final synchronized void hardDrop()
    {
        if (!inputEnabled)
            return;

        int rows = 0;
        while (current.drop())
            rows++;
        tracker.addScore(rows * 2);
        land();
        nextFall = System.currentTimeMillis() + fallDelay();
        refresh();
    }

    public final synchronized void softDrop()
    {
        softDropping = true;
        nextFall = 0;
    }

    public final void keyReleased()
    {
        softDropping = false;
    }

    public final synchronized void moveLeft()
    {
        if (inputEnabled && current.move(-1))
            refresh();
    }

    public final synchronized void moveRight()
    {
        if (inputEnabled && current.move(1))
            refresh();
    }

    public final synchronized void rotate()
    {
        if (inputEnabled && current.rotate(1))
            refresh();
    }

    public final synchronized void rotateBack()
    {
        if (inputEnabled && current.rotate(-1))
            refresh();
    }

    // Swap the falling piece with the held one, once a piece; the first hold takes the next piece
    public final synchronized void holdPiece()
    {
        if (!inputEnabled || holdUsed)
            return;

        holdUsed = true;
        Piece piece = held;
        held = current.piece;
        if (piece == null)
            next(spawner.popPiece(board));
        else
            next(new ActivePiece(piece, board));
        refresh();
    }

    // Pausing and ending

    public final synchronized void pauseGame()
    {
        paused = true;
        inputEnabled = false;
        tracker.pause();
    }

    public final synchronized void resumeGame()
    {
        paused = false;
        inputEnabled = state == 0;
        tracker.resume();
        nextFall = System.currentTimeMillis() + fallDelay();
        refresh();
    }

    public final void shutdown()
    {
        quit = true;
    }
}
