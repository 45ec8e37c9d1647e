/*
 * Shows a static credits page: paint copies bluelava.backBuffer, which drawOverlay fills with the
 * HUD background, then centers each fixed text line on it with the HUD bitmap font, and any key
 * press pops the screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Displays game version and developer information.
 */
public final class CreditsScreen extends Screen
{
    public final void enter(Object param)
    {
        visible = true;
    }

    public final void drawOverlay(Graphics g, int w, int h)
    {
        // Passes -1 as the second argument, and renders the HUD background into the shared back
        // buffer rather than into g.
        Hud.drawBackground(bluelava.backBuffer, -1);
    }

    public final void paint(Graphics g, boolean full)
    {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Reads the version from the application descriptor; when the property is absent the text
        // falls back to 1.0.
        String ver = bluelava.midlet.getAppProperty("MIDlet-Version");
        if (ver == null) {
            ver = "1.0";
        }

        // Halving by shift gives the center column, e.g. 176 pixels wide gives 88; with the
        // HCENTER anchor the font shifts each string left by half its length times its advance.
        final int hcenter = bluelava.screenWidth() >> 1;
        
        // Rows sit at fixed pixel heights 14 apart, with 20-pixel gaps between blocks, whatever
        // the screen height.
        Hud.font.drawString(g, "TETRIS", hcenter, 20, Graphics.HCENTER);
        Hud.font.drawString(g, "GAME TECHNOLOGY (C) 2007", hcenter, 34, Graphics.HCENTER);
        Hud.font.drawString(g, "SAMPLE SOFTWORKS LTD.", hcenter, 48, Graphics.HCENTER);
        
        Hud.font.drawString(g, "SAMPLE SOFTWORKS, SSW", hcenter, 68, Graphics.HCENTER);
        Hud.font.drawString(g, "AND SSW LOGO ARE", hcenter, 82, Graphics.HCENTER);
        Hud.font.drawString(g, "TRADEMARKS OF", hcenter, 96, Graphics.HCENTER);
        Hud.font.drawString(g, "SAMPLE SOFTWORKS LTD.", hcenter, 110, Graphics.HCENTER);
        Hud.font.drawString(g, "IN THE U.S.AND/OR", hcenter, 124, Graphics.HCENTER);
        Hud.font.drawString(g, "OTHER COUNTRIES.", hcenter, 138, Graphics.HCENTER);
        
        Hud.font.drawString(g, "SSW(TM) IS A SAMPLE", hcenter, 152, Graphics.HCENTER);
        Hud.font.drawString(g, "SOFTWORKS(TM) BRAND.", hcenter, 166, Graphics.HCENTER);
        
        Hud.font.drawString(g, "DEVELOPED BY ", hcenter, 186, Graphics.HCENTER);
        Hud.font.drawString(g, "SAMPLE SOFTWORKS LTD.", hcenter, 200, Graphics.HCENTER);
        
        Hud.font.drawString(g, "VERSION NUMBER:" + ver, hcenter, 214, Graphics.HCENTER);
        Hud.font.drawString(g, "CUSTOMER SERVICE:", hcenter, 234, Graphics.HCENTER);
        Hud.font.drawString(g, "SEND EMAIL TO", hcenter, 248, Graphics.HCENTER);
        Hud.font.drawString(g, "HELP@SUPPORT.EXAMPLE", hcenter, 262, Graphics.HCENTER);
        
        // Only the prompt follows the screen size, sitting 15 pixels above the bottom edge.
        Hud.font.drawString(g,
            "PRESS ANY KEY",
            bluelava.screenWidth() / 2,
            bluelava.screenHeight() - 15,
            Graphics.HCENTER);
    }

    public final boolean onKeyPressed(int key)
    {
        // Any key, whatever its code, closes the credits and is reported as handled.
        bluelava.popScreen();
        return true;
    }
}
