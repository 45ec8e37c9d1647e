import javax.microedition.lcdui.Graphics;

/**
 * Scoring engine for Tetris, handling point calculation,
 * level progression, and time tracking.
 */
public final class ScoreTracker
{
    /** GUI dirty flag. */
    public boolean dirty = true;

    // --- Scoring ---

    /** The amount of score for each cleared line in the current level. */
    public int rowBonus;

    /** The game's current level. */
    public int level;

    /** The player's score.  */
    public int score;

    /** The player's number of cleared lines. */
    public int lines;
    
    /** Transient bonus indicator (cleared after its display deadline or on the next move). */
    public int delta;

    /** Indicates whether the previous clear was a four-line clear. */
    public boolean comboArmed = false;

    /** The number of lines left to attain the next level. */
    public int linesLeft;

    /** Signals that the level was changed. */
    public boolean levelChanged = false;

    /** The delta display deadline.  */
    public boolean deadlineArmed = false;

    /** The time after which the delta display clears. */
    public long deadline = 0;

    // --- Timing ---
    
    /** The time when the timer was last started or resumed. */
    public long startTime;

    /** The total in-game time elapsed before the last pause. */
    public long elapsedMillis;

    /** The last whole seconds of gameplay. */
    public long displayedSeconds;

    /** The previous whole seconds of gameplay. */
    public long lastSeconds;

    /** Timer pause state. */
    public boolean paused = false;

    public ScoreTracker()
    {
        // Levels are stored one below the chosen start level, because advanceLevel increments
        // before use.
        level = GameScreen.startLevel - 1;
        linesLeft = 0;
        score = 0;
        lines = 0;
        levelChanged = false;
        deadlineArmed = false;
        deadline = 0;
        paused = false;
    }

    /**
     * Checks whether the timed mode has expired.
     * @return Whether the game should end.
     */
    public final boolean isTimeUp()
    {
        if (paused) {
            return false;
        }
        
        switch (GameScreen.mode) {
        case 1:
            // counts down from three minutes
            displayedSeconds = 180 - (System.currentTimeMillis() - startTime + elapsedMillis) / 1000;
            if (displayedSeconds != lastSeconds) {
                lastSeconds = displayedSeconds;
                // Only marks the HUD dirty when the whole-second value changes, not on every poll.
                markDirty();
            }
            if (displayedSeconds <= 0) {
                return true;
            }
            break;

        case 2:
            // counts up until the target lines are cleared
            displayedSeconds = (System.currentTimeMillis() - startTime + elapsedMillis) / 1000;
            if (displayedSeconds != lastSeconds) {
                lastSeconds = displayedSeconds;
                markDirty();
            }
            // In mode 2, linesLeft counts the lines still to clear, so reaching zero or less ends
            // the run.
            if (linesLeft <= 0) {
                return true;
            }
            break;

        default:
            break;
        }

        return false;
    }

    public final void start()
    {
        startTime = System.currentTimeMillis();
        elapsedMillis = 0;
    }

    public final void pause()
    {
        if (paused) {
            return;
        }
        // Adds the running span to the total so resume can restart startTime without losing time.
        elapsedMillis += System.currentTimeMillis() - startTime;
        paused = true;
    }   

    public final void resume()
    {
        // Sets no guard for a resume without a pause, so startTime is simply reset.
        startTime = System.currentTimeMillis();
        paused = false;
    }

    public final void drawHud(Graphics g, int x, int y, int barY)
    {
        drawNumber(g, x, y, GameScreen.mode == 0 ? level : (int)displayedSeconds, false);
        
        // Negative remaining counts are shown as 0.
        drawNumber(g, x, barY, (linesLeft > 0 ? linesLeft : 0), false);

        // delta only ever goes down in addClearedLines, so a bonus shows while it is negative.
        if (delta < 0) {
            drawNumber(g, x, barY + 14, delta, true);
        }
    }

    public final void drawScore(Graphics g, int x, int y)
    {
        drawNumber(g, x, y, score, false);
    }

    /**
     * Sets a 3-second deadline for the bonus indicator to be cleared.
     */
    public final void armDeadline()
    {
        // Re-arming is ignored while a deadline is pending, so repeated calls do not extend the 3
        // seconds.
        if (!deadlineArmed) {
            deadline = System.currentTimeMillis() + 3000;
            deadlineArmed = true;
        }
    }

    /**
     * Draws a number using the bitmap font.
     */
    public final void drawNumber(Graphics g, int x, int y, int value, boolean signed)
    {
        // optimization
        if (value == 0) {
            Hud.font.drawString(g, "0", x, y, Graphics.HCENTER);
            return;
        }

        // The sign is only added when signed is set; zero returns earlier, so "+" appears only for
        // positive values.
        String str = signed ? (value >= 0 ? "+" : "-") : "";
        // Keeps at most six digits: 1234567 draws as 234567.
        value = Math.abs(value) % 1000000;
        int cur, decDigit = 100000, found = 0;
        
        for (int i = 0; i < 6; ++i) {
            cur = value / decDigit;
            // found suppresses leading zeros but keeps inner ones, e.g. 1005 gives "1005", not
            // "15".
            if (cur > 0 || found != 0) {
                str += (char)('0' + cur);
                found = 1;
            }
            
            // update the value to remove current digit and move to next one
            value -= (cur * decDigit);
            decDigit /= 10;
        }

        Hud.font.drawString(g, str, x, y, Graphics.HCENTER);
    }

    /**
     * Increase player's score and cleared line count based on how many lines were cleared.
     * @param cleared The number of cleared lines.
     */
    public final void addClearedLines(int cleared)
    {
        // Counts lines before the zero-line early return, which adds nothing in that case.
        lines += cleared;
        int remaining = linesLeft - cleared;
        
        // disarm last level change's delta counter
        if (deadlineArmed) {
            // A new move discards the pending bonus display before this clear's amount is added.
            delta = 0;
            deadlineArmed = false;
        }

        // line clear sound
        int sound = 2;
        switch (cleared) {
        case 0:
            return;

        case 1:
            --linesLeft;
            delta--;
            addRowBonus(1);
            comboArmed = false;
            break;

        case 2:
            linesLeft -= 3;
            delta -= 3;
            addRowBonus(3);
            comboArmed = false;
            break;

        case 3:
            linesLeft -= 5;
            delta -= 5;
            addRowBonus(5);
            comboArmed = false;
            break;

        case 4:
            // A second consecutive four-line clear is worth 12 row bonuses instead of 8; any
            // smaller clear breaks the chain.
            if (comboArmed) {
                linesLeft -= 12;
                delta -= 12;
                addRowBonus(12);
                
                // repeated four-line clear sound
                sound = 4;
            }
            else {
                linesLeft -= 8;
                delta -= 8;
                addRowBonus(8);
                comboArmed = true;

                // four-line clear sound
                sound = 3;
            }
            break;

        default:
            break;
        }

        // 40 LINES counts the lines themselves, not their weight toward a level.
        if (GameScreen.mode == 2) {
            linesLeft = remaining;
        }

        // The level-up sound overrides the clear sound whenever this clear reaches the level
        // target.
        if (linesLeft <= 0) {
            // level up sound
            sound = 5;
        }

        SoundManager.play(sound, 0);
        markDirty();
    }

    /**
     * Adds an arbitrary amount to the score.
     */
    public final void addScore(int delta)
    {
        score += delta;
        // Clamps so negative additions cannot take the score below zero.
        if (score < 0) {
            score = 0;
        }
        markDirty();
    }

    /**
     * Adds the given multiple of the row bonus to the score.
     */
    public final void addRowBonus(int n)
    {
        n *= rowBonus;
        score += n;
        markDirty();
    }

    public final void checkLevelUp(GameContext game)
    {
        // Loops because one clear can cover more than one level's requirement; mode 2 never levels
        // here.
        while (linesLeft <= 0) {
            if (GameScreen.mode == 2) {
                break;
            }
            
            advanceLevel(game);
        }
    }
    
    /**
     * Advances the level up.
     */
    public final void advanceLevel(GameContext game)
    {
        // Uses the level before increment, e.g. level 7 gives 7*100/14 + 100 = 150 per bonus unit.
        rowBonus = (level * 100 / 14 + 100);
        ++level;

        if (GameScreen.mode == 2) {
            linesLeft = 40;
        }
        else {
            // Adds to the leftover rather than replacing it, so lines beyond the target count
            // toward the next level.
            linesLeft += (level * 5);
        }
        
        // The first advance from the start does not raise levelChanged, so no level-up animation
        // plays at game start.
        if (level > 1) {
            levelChanged = true;
        }

        SoundManager.stop();
        game.refresh();
        game.board.reset();
        markDirty();
    }

    public final void applyLevelUp(GameContext game)
    {
        if (levelChanged) {
            levelChanged = false;
            BoardRenderer.animateLevelUp(level);
            SoundManager.stop();
            game.refresh();
            game.board.reset();
            markDirty();
        }
    }
    
    /**
     * Refreshes the dirty flag upon reaching the delta display deadline.
     */
    public final boolean updateDeadline()
    {
        // clear the delta display after a couple of seconds
        if (deadline > 0) {
            // delta is only cleared if the deadline is still armed; addClearedLines may already have
            // cleared it.
            if (System.currentTimeMillis() >= deadline) {
                if (deadlineArmed) {
                    delta = 0;
                }
                dirty = true;
                deadline = 0;
            }
        }
        
        return dirty;
    }
    
    public final void markDirty()
    {
        dirty = true;
    }
    
    public final void clearDirty()
    {
        dirty = false;
    }
    
    public final ScoreRecord snapshot()
    {
        if (GameScreen.mode == 2) {
            // In mode 2, the record stores the remaining line count in place of the cleared lines.
            lines = linesLeft;
        }
        return new ScoreRecord(score, level, lines, elapsedMillis);
    }
}
