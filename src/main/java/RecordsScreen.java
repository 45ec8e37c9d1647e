/*
 * Shows either the results of a finished game, when pushed with a ScoreRecord, or the stored best
 * values for GameScreen.mode, when pushed with null. enter fills the display fields, drawOverlay
 * has Hud draw them once while the screen is being pushed, and paint only copies the back buffer
 * and adds a prompt. While this screen is on top it holds a timer reference and counts down
 * delayFrames once per tick. Keys do nothing until the countdown ends.
 */
import javax.microedition.lcdui.Graphics;

// Records or Game Over information
public final class RecordsScreen extends Screen
{
    public int score, level, lines, efficiency, power, time;

    public boolean fromGame;
    public String title;

    /**
     * 8 ticks at the 200 ms timer rate is about 1.6 seconds before the prompt appears.
     */
    private int delayFrames;

    // Display records
    public final void enter(Object data)
    {
        visible = true;
        delayFrames = 8;
        
        // Check if records came from game
        score = level = lines = efficiency = power = time = 0;
        // Every field is zeroed first, so values from an earlier visit never leak into a mode that
        // sets fewer of them.
        if (data != null)
        {
            ScoreRecord record = (ScoreRecord) data;

            // Show game over information
            fromGame = true;
            title = record.isNewRecord ? "NEW RECORD!" : "GAME OVER";
            score = record.score;
            level = record.level;
            lines = record.lineCount;
            efficiency = record.efficiency;
            power = record.power;
            time = record.timeTenths;
        }
        else
        {
            // Show saved records
            fromGame = false;
            title = "RECORDS";

            // Get corresponding high score
            switch (GameScreen.mode)
            {
                case 0:
                    score = GameScreen.bestScore;
                    level = GameScreen.bestLevel;
                    lines = GameScreen.bestLines;
                    efficiency = GameScreen.bestEfficiency;
                    power = GameScreen.bestPower;
                    break;
    
                case 1:
                    score = GameScreen.bestScoreUltra;
                    level = GameScreen.bestLevelUltra;
                    lines = GameScreen.bestLinesUltra;
                    break;
    
                case 2:
                    // In mode 2, the score field carries bestScoreSprint and time carries the
                    // best time.
                    score = GameScreen.bestScoreSprint;
                    time = GameScreen.bestTime;
                    break;
            }
        }
    }

    /**
     * resume and suspend pair startTimer with stopTimer, so the shared timer count stays balanced
     * while another screen covers this one.
     */
    public final void resume()
    {
        // Start ticking for the prompt delay
        bluelava.startTimer();
    }

    public final void suspend()
    {
        bluelava.stopTimer();
    }

    public final boolean tick()
    {
        // Prompt user to continue after short delay
        delayFrames--;
        // Once the delay has passed, every tick repaints; delayFrames keeps decreasing below zero
        // afterwards.
        if (delayFrames <= 0)
            bluelava.repaint();

        // Claiming every tick means screens beneath this one get none while it is on top.
        return true;
    }

    public final void drawOverlay(Graphics g, int width, int height)
    {
        // Draw game over or records information
        switch (GameScreen.mode)
        {
            case 0:
                Hud.drawMarathonInfo(title, score, level, lines, efficiency, power);
                break;
    
            case 1:
                Hud.drawUltraInfo(title, score, level, lines);
                break;
    
            case 2:
                Hud.draw40LinesInfo(title, score, time);
                break;
        }
    }

    public final void paint(Graphics g, boolean clipped)
    {
        // Refresh backbuffer from main screen
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Show prompt after short delay
        if (delayFrames <= 0)
            Hud.font.drawString(g, "PRESS ANY KEY", bluelava.screenWidth() / 2, 305, Graphics.HCENTER);
    }

    public final boolean onKeyPressed(int key)
    {
        // Continue from game over
        if (delayFrames <= 0)
        {
            // After a game the screen is replaced by the main menu, which lands on top of whatever
            // was beneath. When the screen was opened from a menu, it pops back instead.
            if (fromGame)
                bluelava.replaceScreen("mainmenu", null);
            else
                bluelava.popScreen();
        }

        // Keys are always consumed, including those pressed during the delay.
        return true;
    }
}
