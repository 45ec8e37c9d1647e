/**
 * Builds the result of a finished game and derives efficiency, power and a time in tenths of a
 * second from its inputs. It then compares the result with GameScreen's best fields for the
 * current mode, overwrites them when the result ties or beats them, and saves the settings.
 * Constructing one therefore changes shared state and writes storage.
 */
public final class ScoreRecord {
    public int score;
    public int level;
    public int lineCount;
    public int efficiency;
    public int power;
    public int timeTenths;
    public boolean isNewRecord;

    public ScoreRecord(final int score, final int level, final int lineCount, final long elapsed) {
        this.score = score;
        this.level = level;
        this.lineCount = lineCount;
        // Efficiency is 0 when no lines were cleared.
        this.efficiency = ((this.lineCount > 0) ? (this.score * this.level * 100 / 1789110) : 0);
        // E.g. score 5000 at level 3 gives efficiency 1500000 / 1789110 = 0, so power is 5000 /
        // 1192 = 4.
        this.power = this.score / (1192 + this.efficiency / 2);
        // elapsed is in milliseconds, so this yields tenths of a second.
        this.timeTenths = (int) (elapsed / 100L);
        this.isNewRecord = false;
        // Modes 0 and 1 rank by score, and a tie counts as a new record.
        switch (GameScreen.mode) {
            case 0: {
                if (this.score >= GameScreen.bestScore) {
                    GameScreen.bestScore = this.score;
                    GameScreen.bestLevel = this.level;
                    GameScreen.bestLines = this.lineCount;
                    GameScreen.bestEfficiency = this.efficiency;
                    GameScreen.bestPower = this.power;
                    this.isNewRecord = true;
                    break;
                }
                break;
            }
            case 1: {
                if (this.score >= GameScreen.bestScoreUltra) {
                    GameScreen.bestScoreUltra = this.score;
                    GameScreen.bestLevelUltra = this.level;
                    GameScreen.bestLinesUltra = this.lineCount;
                    this.isNewRecord = true;
                    break;
                }
                break;
            }
            case 2: {
                // Mode 2 records only when lineCount is at most 0, and a time no longer than the
                // stored best wins.
                if (this.lineCount <= 0 && this.timeTenths <= GameScreen.bestTime) {
                    GameScreen.bestTime = this.timeTenths;
                    GameScreen.bestScoreSprint = this.score;
                    this.isNewRecord = true;
                    break;
                }
                break;
            }
        }
        // Settings are saved after every game, whether or not a record was set.
        bluelava.saveSettings();
    }
}
