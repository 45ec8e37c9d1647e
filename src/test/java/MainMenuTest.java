/*
 * Drives the main menu of a freshly started MIDlet by key presses through Host and checks the
 * screen bluelava reports as current, the addresses recorded by the host and whether the MIDlet
 * has quit. Each test first gets a new MIDlet with only the main menu on the screen stack. The
 * last two tests instead write the static game settings through bluelava's save and load, or plant
 * a short "prefs" record, and check the values read back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu and the screens it opens directly, and the saved settings.
 */
public class MainMenuTest
{
    @Before
    public void start()
    {
        // Host.start cancels what an earlier test left running and starts a new MIDlet, and
        // clearAndPush makes the main menu the only screen, so every test starts from the same
        // place whatever start-up screen was showing.
        Host.start();
        bluelava.clearAndPush("mainmenu", null);
    }

    // Move the highlight to an entry and select it
    private static void select(int entry)
    {
        // Assumes the highlight is on entry 0, as on a freshly pushed main menu; for example,
        // select(6) presses DOWN six times and then FIRE.
        Host.keys(Host.DOWN, entry);
        Host.key(Host.FIRE);
    }

    @Test
    public void upAndDownMoveTheHighlightWithinTheMenu()
    {
        TitleScreen title = (TitleScreen) Host.top();
        // UP on entry 0 leaves the highlight at 0, and nine DOWN presses stop at entry 7, so the
        // highlight is clamped at both ends rather than wrapping.
        Host.key(Host.UP);
        assertEquals(0, title.selected);
        Host.keys(Host.DOWN, 9);
        assertEquals(7, title.selected);
        Host.key(Host.UP);
        assertEquals(6, title.selected);
    }

    @Test
    public void playShowsLoadingAndStartsTheGame() throws Exception
    {
        select(0);
        // These checks run straight after the key press, so the loading bar, the game screen and
        // its live game thread must all be in place by the time the FIRE handling returns.
        assertTrue(bluelava.barShown);
        assertFalse(TitleScreen.loading);
        assertTrue(Host.top() instanceof GameScreen);
        assertEquals(1, bluelava.screenStack.size());
        assertTrue(((GameScreen) Host.top()).gameThread.isAlive());
    }

    @Test
    public void moreGamesHandsTheAddressToTheHostAndQuits() throws Exception
    {
        select(6);
        // Host.url polls the host's log for up to about two seconds (100 sleeps of 20 ms) before
        // giving up with null.
        assertEquals("http://example.com/more", Host.url());
        assertTrue(Host.quit());
    }

    @Test
    public void aboutShowsTheCreditsUntilAnyKey()
    {
        select(5);
        assertTrue(bluelava.isCurrent("about"));
        // A digit key code is not one of the device's navigation keys, which shows that any key
        // closes the credits.
        Host.key('7');
        assertTrue(bluelava.isCurrent("mainmenu"));
    }

    @Test
    public void helpTurnsItsPagesAndDoneGoesBack()
    {
        select(3);
        HelpScreen help = (HelpScreen) Host.top();
        assertTrue(help.pageCount > 1);
        // UP on the first page leaves the page index at 0, and pageCount + 1 RIGHT presses stop at
        // the last page, so paging is clamped at both ends.
        Host.key(Host.UP);
        assertEquals(0, help.pageIndex);
        Host.keys(Host.RIGHT, help.pageCount + 1);
        assertEquals(help.pageCount - 1, help.pageIndex);
        Host.key(Host.LEFT);
        assertEquals(help.pageCount - 2, help.pageIndex);
        Host.key(Host.SOFT_LEFT);
        assertTrue(bluelava.isCurrent("mainmenu"));
    }

    @Test
    public void recordsInTheTrialShowTheTrialScreenWhoseBackReturns()
    {
        // Host.start leaves the trial mode on, so the records entry shows the "unavail" screen
        // instead of the records.
        select(2);
        assertTrue(bluelava.isCurrent("unavail"));
        Host.key(Host.SOFT_RIGHT);
        assertTrue(bluelava.isCurrent("mainmenu"));
    }

    @Test
    public void trialScreenBuyHandsTheBuyAddressToTheHost() throws Exception
    {
        select(2);
        Host.key(Host.SOFT_LEFT);
        assertEquals("http://example.com/buy", Host.url());
        assertTrue(Host.quit());
    }

    @Test
    public void demoOverScreenAfterExitOffersBuyAndExit() throws Exception
    {
        // Entry 7 opens the exit question, and DOWN then FIRE picks its second answer; in the
        // trial, this leads to the demo-over screen rather than quitting.
        select(7);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("demoover"));
        Host.key(Host.SOFT_RIGHT);
        assertEquals("http://example.com/buy", Host.url());
        assertTrue(Host.quit());
    }

    @Test
    public void demoOverExitQuits()
    {
        bluelava.pushScreen("demoover", null);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.quit());
    }

    @Test
    public void settingsAndRecordsAreSavedAndReadBack()
    {
        // Gives each saved value a setting that differs from the defaults checked in the next
        // test, so the values read back can only have come from the saved record.
        GameScreen.bestScore = 1234;
        GameScreen.bestTime = 567;
        GameScreen.mode = 2;
        GameScreen.startLevel = 9;
        GameScreen.ghostEnabled = false;
        SoundManager.setMuted(false);
        bluelava.saveSettings();

        bluelava.settings.resetAll();
        bluelava.loadSettings();
        assertEquals(1234, GameScreen.bestScore);
        assertEquals(567, GameScreen.bestTime);
        assertEquals(2, GameScreen.mode);
        assertEquals(9, GameScreen.startLevel);
        assertFalse(GameScreen.ghostEnabled);
        assertFalse(SoundManager.isMuted());
    }

    @Test
    public void aPrefsRecordTooShortToReadLeavesTheDefaults() throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("prefs", true);
        // Replaces record 1 when the store already holds one, so the store keeps a single six-byte
        // record that is too short to read.
        byte[] partial = { 0, 0, 4, 0, 0, 0 };
        if (store.getNumRecords() == 0)
            store.addRecord(partial, 0, partial.length);
        else
            store.setRecord(1, partial, 0, partial.length);
        store.closeRecordStore();
        // These are set to values other than the defaults, so the asserts below show that a failed
        // read writes the defaults rather than leaving the fields as they were.
        GameScreen.bestScore = 77;
        GameScreen.mode = 1;

        bluelava.loadSettings();
        assertEquals(0, GameScreen.bestScore);
        assertEquals(9999, GameScreen.bestTime);
        assertEquals(0, GameScreen.mode);
        assertEquals(1, GameScreen.startLevel);
        assertTrue(GameScreen.ghostEnabled);
        assertTrue(SoundManager.isMuted());
    }
}
