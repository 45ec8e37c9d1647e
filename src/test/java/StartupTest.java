/*
 * Starts the MIDlet as the host starts it and walks the start-up screens. These are the logo and
 * splash screens, which move on by themselves or on a key, and the carousel, whose pages and items
 * lead to the legal notice, the about text, a buy address or quitting. Most tests jump straight to
 * the carousel with clearAndPush and then check the current screen, the carousel's page and
 * selection, the addresses the host recorded and whether the MIDlet quit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Start-up screens and the carousel, as the host starts the MIDlet.
 */
public class StartupTest
{
    @Before
    public void start()
    {
        // No screen is pushed here, so each test begins on the first screen the MIDlet shows.
        Host.start();
    }

    @Test
    public void logoSplashAndCarouselMoveOnByThemselves() throws Exception
    {
        assertTrue(bluelava.isCurrent("JMDTlogo"));
        // Allows up to 8 seconds for the logo to give way to the splash, and 6 more for the
        // carousel. Through all of this, the stack keeps one screen.
        assertTrue(Host.waitFor("arcadesplash", 8000));
        assertTrue(Host.waitFor("arcadedemo", 6000));
        assertEquals(1, bluelava.screenStack.size());
    }

    @Test
    public void eachStartScreenMovesOnOnAKey() throws Exception
    {
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("arcadesplash"));
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("arcadedemo"));
    }

    @Test
    public void playDemoShowsTheLegalNoticeThenTheMainMenu() throws Exception
    {
        // Makes the carousel the only screen, with page 0 and its first item highlighted.
        bluelava.clearAndPush("arcadedemo", null);
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("ttclegal"));
        // After the legal notice, the main menu replaces everything, leaving one screen on the
        // stack.
        Host.key(Host.SOFT_RIGHT);
        assertTrue(bluelava.isCurrent("mainmenu"));
        assertEquals(1, bluelava.screenStack.size());
    }

    @Test
    public void carouselBuyHandsTheAddressToTheHostAndQuits() throws Exception
    {
        bluelava.clearAndPush("arcadedemo", null);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals("http://example.com/buy", Host.url());
        assertTrue(Host.quit());
    }

    @Test
    public void carouselTurnsBothWaysAndWraps() throws Exception
    {
        bluelava.clearAndPush("arcadedemo", null);
        PromoScreen carousel = (PromoScreen) Host.top();
        // LEFT from page 0 wraps to page 3, and two RIGHT presses from 3 wrap through 0 to 1.
        Host.key(Host.LEFT);
        assertEquals(3, carousel.page);
        Host.key(Host.RIGHT);
        Host.key(Host.RIGHT);
        assertEquals(1, carousel.page);
        // Three DOWN presses stop at selection 2, so the items on this page are clamped. UP then
        // selects item 1, whose FIRE hands the host a second buy address.
        Host.keys(Host.DOWN, 3);
        assertEquals(2, carousel.selection);
        Host.key(Host.UP);
        Host.key(Host.FIRE);
        assertEquals("http://example.com/buy2", Host.url());
        assertTrue(Host.quit());
    }

    @Test
    public void lastPageOpensTheAboutTextAndDoneGoesBack() throws Exception
    {
        bluelava.clearAndPush("arcadedemo", null);
        // LEFT reaches the last page, whose FIRE opens the about text. The text fits on one page,
        // so DOWN leaves it on page 0.
        Host.key(Host.LEFT);
        Host.key(Host.FIRE);
        assertTrue(bluelava.isCurrent("arcadeabout"));
        AboutScreen about = (AboutScreen) Host.top();
        assertTrue(about.lineCount > 0);
        assertEquals(1, about.pageCount);
        Host.key(Host.DOWN);
        assertEquals(0, about.currentPage);
        Host.key(Host.SOFT_LEFT);
        assertTrue(bluelava.isCurrent("arcadedemo"));
    }

    @Test
    public void carouselExitQuits() throws Exception
    {
        bluelava.clearAndPush("arcadedemo", null);
        // SOFT_LEFT on the carousel ends the MIDlet.
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.quit());
    }
}
