/*
 * Does the start-up and persistence work that belongs to no single game mode. The constructor
 * loads the fonts into Hud, adds two menu styles, and registers every screen under the name used
 * by bluelava's push, replace and clear calls. readSettings and writeSettings move the best scores
 * and option flags between the GameScreen and SoundManager statics and a record-store byte stream.
 * resetMode and resetAll put those statics back to their defaults. The constructor needs
 * bluelava.screens to exist already, which the bluelava constructor ensures by creating it first.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Game data not specific to any single game mode
public final class GameData
{
    // Load fonts, set up menu styles and register screens
    public GameData()
    {
        // Load game fonts from resources
        Hud.font = new BitmapFont("/alpha8.fnt");
        Hud.listFont = new BitmapFont("/a8w.fnt");
        Hud.titleFont = new BitmapFont("/a8.fnt");
        Hud.labelFont = new BitmapFont("/a10.fnt");
        Hud.valueFont = new BitmapFont("/a16.fnt");

        // Create menu styles
        Menu.addStyle(Hud.titleFont, Hud.font, Hud.font, 0x4080FF, 0x000000, 0xFFB040, "basic");
        Menu.addStyle(Hud.titleFont, Hud.font, Hud.font, 0x4080FF, 0x000000, 0x000000, "visit");

        // Register all the screens for the game
        bluelava.registerScreen(new LogoScreen(), "JMDTlogo");
        bluelava.registerScreen(new SplashScreen(), "arcadesplash");
        bluelava.registerScreen(new LegalScreen(), "ttclegal");
        bluelava.registerScreen(new PromoScreen(), "arcadedemo");
        bluelava.registerScreen(new AboutScreen(), "arcadeabout");
        bluelava.registerScreen(new TitleScreen(), "mainmenu");
        bluelava.registerScreen(new RecordsScreen(), "records");
        bluelava.registerScreen(new HelpScreen(), "help");
        bluelava.registerScreen(new OptionsScreen(), "options");
        bluelava.registerScreen(new EraseRecordsScreen(), "clearscores");
        bluelava.registerScreen(new GameModeScreen(), "gameselect");
        bluelava.registerScreen(new GameScreen(), "tetris");
        bluelava.registerScreen(new PauseScreen(), "paused");
        bluelava.registerScreen(new WebsiteScreen(), "website");
        bluelava.registerScreen(new BuyScreen(), "demoover");
        bluelava.registerScreen(new TrialScreen(), "unavail");
        bluelava.registerScreen(new ExitScreen(), "exitconfirm");
        // The same ExitScreen class is registered twice, the second instance built with
        // RETURN_TO_MENU, so the two names lead to separate objects with separate state.
        bluelava.registerScreen(new ExitScreen(ExitScreen.RETURN_TO_MENU), "endgameconfirm");
        bluelava.registerScreen(new CreditsScreen(), "about");
    }

    // Show logo to start the game
    public final void showLogo()
    {
        bluelava.pushScreen("JMDTlogo", null);
    }

    // Settings

    // Read settings from record store with given stream
    public final void readSettings(DataInputStream input) throws IOException
    {
        // Marathon records
        GameScreen.bestScore = input.readInt();
        // Reads must match writeSettings field for field: ten ints, then a boolean, a byte, a
        // boolean and a byte, 44 bytes in all. A record that is too short throws, and
        // bluelava.loadSettings then falls back to resetAll.
        GameScreen.bestLevel = input.readInt();
        GameScreen.bestEfficiency = input.readInt();
        GameScreen.bestPower = input.readInt();
        GameScreen.bestLines = input.readInt();

        // Ultra records
        GameScreen.bestScoreUltra = input.readInt();
        GameScreen.bestLevelUltra = input.readInt();
        GameScreen.bestLinesUltra = input.readInt();

        // 40 Lines records
        GameScreen.bestScoreSprint = input.readInt();
        GameScreen.bestTime = input.readInt();

        // Misc settings
        SoundManager.setMuted(input.readBoolean());
        // mode and startLevel are stored as single bytes, so only their low 8 bits survive, and
        // readByte returns them sign-extended.
        GameScreen.mode = input.readByte();
        GameScreen.ghostEnabled = input.readBoolean();
        GameScreen.startLevel = input.readByte();
    }

    // Write settings to record store with given stream
    public final void writeSettings(DataOutputStream output) throws IOException
    {
        // Marathon records
        output.writeInt(GameScreen.bestScore);
        // Any change to this order or to a field's type must be mirrored in readSettings, or saved
        // records will be misread.
        output.writeInt(GameScreen.bestLevel);
        output.writeInt(GameScreen.bestEfficiency);
        output.writeInt(GameScreen.bestPower);
        output.writeInt(GameScreen.bestLines);

        // Ultra records
        output.writeInt(GameScreen.bestScoreUltra);
        output.writeInt(GameScreen.bestLevelUltra);
        output.writeInt(GameScreen.bestLinesUltra);

        // 40 Lines records
        output.writeInt(GameScreen.bestScoreSprint);
        output.writeInt(GameScreen.bestTime);

        // Misc settings
        output.writeBoolean(SoundManager.isMuted());
        output.writeByte(GameScreen.mode);
        output.writeBoolean(GameScreen.ghostEnabled);
        output.writeByte(GameScreen.startLevel);
    }

    // Erase all records for selected game mode
    public final void resetMode()
    {
        // Only modes 0, 1 and 2 have records; any other mode value leaves everything unchanged.
        switch (GameScreen.mode)
        {
            case 0:
                GameScreen.bestScore = GameScreen.bestLevel = GameScreen.bestLines = GameScreen.bestEfficiency = GameScreen.bestPower = 0;
                break;

            case 1:
                GameScreen.bestScoreUltra = GameScreen.bestLevelUltra = GameScreen.bestLinesUltra = 0;
                break;

            case 2:
                GameScreen.bestScoreSprint = 0;
                // bestTime resets to 9999 while every other record resets to 0, the same values
                // resetAll uses.
                GameScreen.bestTime = 9999;
                break;
        }
    }

    // Erase all records for all game modes
    public final void resetAll()
    {
        // Marathon records
        GameScreen.bestScore = 0;
        GameScreen.bestLevel = 0;
        GameScreen.bestLines = 0;
        GameScreen.bestEfficiency = 0;
        GameScreen.bestPower = 0;

        // Ultra records
        GameScreen.bestScoreUltra = 0;
        GameScreen.bestLevelUltra = 0;
        GameScreen.bestLinesUltra = 0;

        // 40 Lines records
        GameScreen.bestScoreSprint = 0;

        // The values below are also the defaults that loadSettings installs whenever the saved
        // record cannot be read.
        GameScreen.bestTime = 9999;

        // Misc settings
        SoundManager.setMuted(true);
        GameScreen.mode = 0;
        GameScreen.ghostEnabled = true;
        GameScreen.startLevel = 1;
    }
}
