import javax.microedition.lcdui.Graphics;

/**
 * Shown after the logo: a short splash over the Hud background that moves on to the carousel
 * after some timer ticks, or at once on any key.
 */
public final class SplashScreen extends Screen
{
    private int frames;

    public final void enter(Object param)
    {
        visible = true;
        frames = 0;
    }

    public final void resume()
    {
        bluelava.startTimer();
    }

    public final void suspend()
    {
        bluelava.stopTimer();
    }

    public final void drawOverlay(Graphics g, int w, int h)
    {
        Hud.drawBackground(bluelava.backBuffer, -1);
    }

    public final void paint(Graphics g, boolean full)
    {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        Hud.font.drawString(g,
            "ARCADE",
            bluelava.screenWidth() / 2,
            bluelava.screenHeight() / 2,
            Graphics.HCENTER);
        Hud.font.drawString(g,
            "PRESS ANY KEY",
            bluelava.screenWidth() / 2,
            bluelava.screenHeight() - 15,
            Graphics.HCENTER);
    }

    public final boolean onKeyPressed(int key)
    {
        // Any key skips ahead to the carousel.
        bluelava.replaceScreen("arcadedemo", null);
        return true;
    }

    public final boolean tick()
    {
        frames++;

        // Moves on automatically after 15 busy ticks, about three seconds.
        if (frames >= 15) {
            bluelava.replaceScreen("arcadedemo", null);
        }

        return true;
    }
}
