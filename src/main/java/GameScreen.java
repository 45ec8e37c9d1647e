/*
 * Runs a game by driving a GameContext and drawing it through a BoardRenderer. start creates both
 * on first use or resumes an existing game, resume then starts the game thread once, and suspend,
 * pause and release stop or free them. Static fields hold the mode, the best results per mode that
 * ScoreRecord updates, and the options shared with the rest of the program. Left and right keys
 * set held flags on GameContext and start a Timer that keeps repeating the move until both flags
 * are cleared.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Screen {
    public GameContext gameThread;
    public BoardRenderer renderer;
    /**
     * Becomes true only when resume starts the game thread; suspend and pause do nothing while it
     * is false.
     */
    public static boolean running;
    /**
     * Selects which best-result fields ScoreRecord compares against: 0, 1 or 2.
     */
    public static byte mode;
    public static int bestScore;
    public static int bestLevel;
    public static int bestEfficiency;
    public static int bestPower;
    public static int bestLines;
    public static int bestScoreUltra;
    public static int bestLevelUltra;
    public static int bestLinesUltra;
    public static int bestScoreSprint;
    public static int bestTime;
    public static boolean ghostEnabled;
    public static byte startLevel;
    /**
     * Static, so at most one auto-repeat timer is live across screens; release and
     * startRepeatTimer cancel it.
     */
    public static Timer repeatTimer;

    public final void enter(final Object param) {
        super.visible = true;
        running = false;
    }

    public final void release() {
        running = false;
        if (GameScreen.repeatTimer != null) {
            GameScreen.repeatTimer.cancel();
            GameScreen.repeatTimer = null;
        }
        if (this.gameThread != null) {
            this.gameThread.shutdown();
            this.gameThread = null;
        }
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
    }

    /**
     * Must run before resume, which dereferences gameThread without a null check.
     */
    public final void start() {
        if (this.gameThread == null) {
            bluelava.animateBar();
            this.gameThread = new GameContext();
            this.renderer = new BoardRenderer();
            this.renderer.setSize(bluelava.screenWidth(), bluelava.screenHeight());
        } else {
            this.gameThread.resumeGame();
        }
    }

    public final void resume() {
        // Starts the thread only if it is not already running.
        if (!this.gameThread.isAlive()) {
            this.gameThread.start();
            running = true;
        }
    }

    public final void suspend() {
        if (this.gameThread != null && running) {
            this.gameThread.pauseGame();
        }
    }

    /**
     * Opens the "paused" screen only while a game is running.
     */
    public final void pause() {
        if (running) {
            bluelava.pushScreen("paused", null);
        }
    }

    public final void paint(final Graphics graphics, final boolean fullRedraw) {
        if (this.gameThread != null) {
            this.renderer.paint(graphics, this.gameThread);
            if (this.gameThread.state == 0) {
                Hud.font.drawString(graphics, "MENU", 2, 305, 0);
            }
        }
    }

    public final boolean onKeyPressed(final int key) {
        // While input is disabled every key is swallowed, including pause.
        if (!this.gameThread.inputEnabled) {
            return true;
        }
        switch (key) {
            case 1:
            case 12: {
                this.gameThread.hardDrop();
                break;
            }
            case 2:
            case 18: {
                this.gameThread.softDrop();
                break;
            }
            case 3:
            case 14: {
                // Clearing the opposite flag first means the most recent direction is the one the
                // repeat timer follows.
                GameContext.rightHeld = false;
                this.gameThread.moveLeft();
                GameContext.leftHeld = true;
                this.startRepeatTimer();
                break;
            }
            case 4:
            case 16: {
                GameContext.leftHeld = false;
                this.gameThread.moveRight();
                GameContext.rightHeld = true;
                this.startRepeatTimer();
                break;
            }
            case 5:
            case 13:
            case 15:
            case 17:
            case 21: {
                this.gameThread.rotate();
                break;
            }
            case 10: {
                this.gameThread.holdPiece();
                break;
            }
            case 11:
            case 19:
            case 20: {
                this.gameThread.rotateBack();
                break;
            }
            case 23:
            case 25: {
                this.pause();
                break;
            }
        }
        return true;
    }

    public final boolean onKeyReleased(final int key) {
        if (!this.gameThread.inputEnabled) {
            return true;
        }
        // Runs for every key released while input is enabled, before the direction flags are
        // cleared.
        this.gameThread.keyReleased();
        switch (key) {
            case 3:
            case 14: {
                GameContext.leftHeld = false;
                break;
            }
            case 4:
            case 16: {
                GameContext.rightHeld = false;
                break;
            }
        }
        return true;
    }

    // Repeats the held sideways move until both direction keys are released
    public final void startRepeatTimer() {
        if (GameScreen.repeatTimer != null) {
            GameScreen.repeatTimer.cancel();
            GameScreen.repeatTimer = null;
        }
        // The first repeat comes 200 ms after the press, then one every 50 ms; holding for one
        // second gives the initial move plus 17 repeats.
        GameScreen.repeatTimer = new Timer();
        GameScreen.repeatTimer.schedule(new TimerTask() {
            private final GameScreen screen = GameScreen.this;

            public final void run() {
                if (GameContext.leftHeld) {
                    this.screen.gameThread.moveLeft();
                } else if (GameContext.rightHeld) {
                    this.screen.gameThread.moveRight();
                } else {
                    // Only this task stops; the timer may already be a newer press's.
                    this.cancel();
                }
            }
        }, 200L, 50L);
    }
}
