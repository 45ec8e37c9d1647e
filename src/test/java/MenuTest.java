/*
 * Covers the screens reached from the main menu (game mode, options, erase records, exit), the
 * pause and end-game menus during a game, and the Menu class on its own. Each test gets a fresh
 * MIDlet with only the main menu on the stack. Many tests switch off bluelava.demoMode to reach
 * the full game, while the rest run in the trial mode that Host.start leaves. Settings changed
 * through the menus are checked by changing the static fields, then calling loadSettings to read
 * them back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The menu screens (game mode, options, erase records, exit, pause) and the menu's own rules.
 */
public class MenuTest
{
    @Before
    public void start()
    {
        Host.start();
        bluelava.clearAndPush("mainmenu", null);
    }

    // Open a main menu entry
    private static void open(int entry)
    {
        // Counts rows from entry 0 of the freshly pushed main menu.
        Host.keys(Host.DOWN, entry);
        Host.key(Host.FIRE);
    }

    // Select the menu item so many rows down
    private static void choose(int rows)
    {
        // Counts rows from the first item of a menu that has just been pushed, where the highlight
        // starts.
        Host.keys(Host.DOWN, rows);
        Host.key(Host.FIRE);
    }

    @Test
    public void aPickedGameModeIsSavedAndShownOnTheMainMenu()
    {
        bluelava.demoMode = false;
        open(1);
        assertTrue(bluelava.isCurrent("gameselect"));
        // One row down is the second game mode; choosing it returns to the main menu and sets mode
        // 1, and loadSettings restores 1 after the field has been set back to 0, which shows the
        // choice was saved.
        choose(1);
        assertTrue(bluelava.isCurrent("mainmenu"));
        assertEquals(1, GameScreen.mode);
        GameScreen.mode = 0;
        bluelava.loadSettings();
        assertEquals(1, GameScreen.mode);
    }

    @Test
    public void theTrialOffersOnlyMarathon()
    {
        open(1);
        // In the trial, the third mode shows the trial screen and the mode stays at 0.
        choose(2);
        assertTrue(bluelava.isCurrent("unavail"));
        assertEquals(0, GameScreen.mode);
    }

    @Test
    public void optionsChangeLevelGhostAndSoundAndDoneSavesThem()
    {
        bluelava.demoMode = false;
        open(4);
        OptionsScreen options = (OptionsScreen) Host.top();
        // Row 1 holds the start level; twenty RIGHT presses stop at 15, and one LEFT makes 14, the
        // value that is reloaded below.
        Host.key(Host.DOWN);
        Host.keys(Host.RIGHT, 20);
        assertEquals(15, options.menu.getValue(1));
        Host.key(Host.LEFT);
        // Row 2 is the ghost switch, which FIRE turns to 0; row 3 is sound, where RIGHT turns the
        // sound on. Three UP presses return to row 0, whose FIRE closes the options and saves
        // them.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(0, options.menu.getValue(2));
        Host.key(Host.DOWN);
        Host.key(Host.RIGHT);
        assertFalse(SoundManager.isMuted());
        Host.keys(Host.UP, 3);
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("mainmenu"));

        // Clears the settings in memory so that the three asserts can only pass on values read
        // back from the store.
        bluelava.settings.resetAll();
        bluelava.loadSettings();
        assertEquals(14, GameScreen.startLevel);
        assertFalse(GameScreen.ghostEnabled);
        assertFalse(SoundManager.isMuted());
    }

    @Test
    public void optionsInTheTrialOfferBuy() throws Exception
    {
        open(4);
        // In the trial, the item one row down in the options menu hands the buy address to the
        // host instead of changing a value.
        choose(1);
        assertEquals("http://example.com/buy", Host.url());
    }

    @Test
    public void eraseRecordsInTheTrialShowsTheTrialScreen()
    {
        open(4);
        choose(5);
        assertTrue(bluelava.isCurrent("unavail"));
    }

    @Test
    public void visitWebsiteShowsTheAddressUntilAnyKey()
    {
        open(4);
        choose(6);
        assertTrue(bluelava.isCurrent("website"));
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("options"));
    }

    @Test
    public void eraseRecordsNoKeepsThemYesErasesTheModesRecords()
    {
        bluelava.demoMode = false;
        // Two records in different modes: only the record of the current mode, mode 0, is erased,
        // and the other one must survive.
        GameScreen.bestScore = 300;
        GameScreen.bestScoreUltra = 200;
        open(4);
        choose(4);
        assertTrue(bluelava.isCurrent("clearscores"));
        // FIRE on the first item answers no: the options return and the record is kept.
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("options"));
        assertEquals(300, GameScreen.bestScore);

        // The options menu still has its highlight on the erase item, so FIRE alone reopens the
        // question, and one row down answers yes. Setting bestScore to 300 again before loading
        // shows that the erased 0 was saved.
        Host.key(Host.FIRE);
        choose(1);
        assertTrue(bluelava.isCurrent("options"));
        assertEquals(0, GameScreen.bestScore);
        assertEquals(200, GameScreen.bestScoreUltra);
        GameScreen.bestScore = 300;
        bluelava.loadSettings();
        assertEquals(0, GameScreen.bestScore);
    }

    @Test
    public void exitNoGoesBackYesQuits()
    {
        bluelava.demoMode = false;
        open(7);
        assertTrue(bluelava.isCurrent("exitconfirm"));
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("mainmenu"));
        // The main menu still has its highlight on entry 7, so FIRE reopens the exit question, and
        // choosing one row down answers yes.
        Host.key(Host.FIRE);
        choose(1);
        assertTrue(Host.quit());
    }

    @Test
    public void pauseMenuResumesTheGame()
    {
        open(0);
        GameContext game = ((GameScreen) Host.top()).gameThread;
        // SOFT_LEFT during a game opens the pause menu and sets the game thread's paused flag;
        // FIRE on its first item clears the flag and brings the game screen back.
        Host.key(Host.SOFT_LEFT);
        assertTrue(bluelava.isCurrent("paused"));
        assertTrue(game.paused);
        Host.key(Host.FIRE);
        assertTrue(Host.top() instanceof GameScreen);
        assertFalse(game.paused);
    }

    @Test
    public void pauseMenuSwitchesTheSound()
    {
        open(0);
        Host.key(Host.SOFT_LEFT);
        // FIRE on the pause menu's sound row turns the sound on, and LEFT on the same row turns it
        // off again; UP and FIRE then resume. Loading after setMuted(false) brings back the muted
        // state, so the pause menu saves its change.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertFalse(SoundManager.isMuted());
        Host.key(Host.LEFT);
        Host.key(Host.UP);
        Host.key(Host.FIRE);
        assertTrue(SoundManager.isMuted());
        SoundManager.setMuted(false);
        bluelava.loadSettings();
        assertTrue(SoundManager.isMuted());
    }

    @Test
    public void endGameAsksThenGoesToTheMainMenu()
    {
        bluelava.demoMode = false;
        open(0);
        Host.key(Host.SOFT_LEFT);
        // Two rows down in the pause menu is the end-game item; after a yes, the stack is cut back
        // to the main menu alone.
        choose(2);
        assertTrue(bluelava.isCurrent("endgameconfirm"));
        choose(1);
        assertTrue(bluelava.isCurrent("mainmenu"));
        assertEquals(1, bluelava.screenStack.size());
    }

    @Test
    public void endGameInTheTrialShowsTheDemoOverScreen()
    {
        open(0);
        Host.key(Host.SOFT_LEFT);
        choose(2);
        choose(1);
        assertTrue(bluelava.isCurrent("demoover"));
    }

    @Test
    public void menuKeepsValuesInRangeFlipsSwitchesAndLeavesOtherKeysToTheScreen()
    {
        Menu menu = new Menu("basic", "TEST");
        MenuItem plain = new MenuItem(0, "PLAIN");
        MenuItem level = new MenuItem(1, "LEVEL");
        level.setState(1);
        level.setRange(1, 3);
        MenuItem ghost = new MenuItem(2, "GHOST");
        ghost.setState(3);
        menu.addItem(plain);
        menu.addItem(level);
        menu.addItem(ghost);
        menu.layout();

        // The menu's own key codes, as this test shows: code 2 moves the highlight down a row and
        // returns true, and code 1 returns false with the highlight on row 0. Codes 3 and 4 lower
        // and raise a ranged value, returning false at the ends of the range; with level at 1 in
        // the range 1 to 3, two presses of 4 reach 3 and the third press fails. Code 5 does
        // nothing on a ranged item.
        assertFalse(menu.onKeyPressed(5));
        assertFalse(menu.onKeyPressed(1));
        assertFalse(menu.onKeyPressed(23));
        assertTrue(menu.onKeyPressed(2));
        assertEquals(1, menu.getSelected());
        assertFalse(menu.onKeyPressed(3));
        assertEquals(1, menu.getValue(1));
        assertTrue(menu.onKeyPressed(4));
        assertTrue(menu.onKeyPressed(4));
        assertFalse(menu.onKeyPressed(4));
        assertEquals(3, menu.getValue(1));
        assertFalse(menu.onKeyPressed(5));

        // On the ghost item, created with state 3, code 5 sets the value to 1 and code 3 sets it
        // to 0. Code 2 on the last row returns false because there is no row below.
        menu.setSelected(2);
        assertTrue(menu.onKeyPressed(5));
        assertEquals(1, menu.getValue(2));
        assertTrue(menu.onKeyPressed(3));
        assertEquals(0, menu.getValue(2));
        assertFalse(menu.onKeyPressed(2));
        assertFalse(menu.onKeyPressed(24));
    }
}
