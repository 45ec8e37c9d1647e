/*
 * Draws a fixed notice over a shared back buffer and waits for one key. drawOverlay paints the Hud
 * background into bluelava.backBuffer. paint copies that buffer to the screen and writes the
 * centred text over it. Any key then replaces the whole screen stack with the main menu.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Shows a short legal notice before the demo; any key goes on to the main menu.
 */
public final class LegalScreen extends Screen
{
    public final void enter(Object param)
    {
        visible = true;
    }

    public final void drawOverlay(Graphics g, int w, int h)
    {
        // SplashScreen fills its background with the same call and the same -1.
        Hud.drawBackground(bluelava.backBuffer, -1);
    }

    public final void paint(Graphics g, boolean full)
    {
        // This shows whatever drawOverlay last put into the back buffer.
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        final int hcenter = bluelava.screenWidth() >> 1;

        Hud.font.drawString(g, "LEGAL NOTICE", hcenter, 20, Graphics.HCENTER);

        // Lines within a group are 14 pixels apart, and groups are 28 pixels apart.
        Hud.font.drawString(g, "THIS DEMO IS PROVIDED", hcenter, 48, Graphics.HCENTER);
        Hud.font.drawString(g, "AS IS, WITHOUT", hcenter, 62, Graphics.HCENTER);
        Hud.font.drawString(g, "WARRANTY OF ANY KIND.", hcenter, 76, Graphics.HCENTER);

        Hud.font.drawString(g, "ALL TRADEMARKS ARE", hcenter, 104, Graphics.HCENTER);
        Hud.font.drawString(g, "THE PROPERTY OF THEIR", hcenter, 118, Graphics.HCENTER);
        Hud.font.drawString(g, "RESPECTIVE OWNERS.", hcenter, 132, Graphics.HCENTER);

        Hud.font.drawString(g, "SOME FEATURES ARE", hcenter, 160, Graphics.HCENTER);
        Hud.font.drawString(g, "ONLY AVAILABLE IN", hcenter, 174, Graphics.HCENTER);
        Hud.font.drawString(g, "THE FULL VERSION.", hcenter, 188, Graphics.HCENTER);

        Hud.font.drawString(g,
            "PRESS ANY KEY",
            bluelava.screenWidth() / 2,
            bluelava.screenHeight() - 15,
            Graphics.HCENTER);
    }

    public final boolean onKeyPressed(int key)
    {
        // Any key goes to the main menu, clearing the carousel from the stack.
        bluelava.clearAndPush("mainmenu", null);
        // The key is taken whatever its code.
        return true;
    }
}
