/*
 * Shows a purchase prompt: enter loads a background and a logo image, and paint draws them under
 * fixed text with EXIT and BUY labels. Key 23 quits the application, and key 24 opens the address
 * held in the "Buy-URI" application property.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuyScreen extends Screen {
    public Image backgroundImage;
    public Image logoImage;

    public final void enter(final Object param) {
        super.visible = true;
        // Load failures are swallowed, leaving the images unset; paint has its own catch around
        // the image drawing, so the text is still drawn.
        try {
            this.backgroundImage = Image.createImage("/buy_background.png");
            this.logoImage = Image.createImage("/tetris.png");
        } catch (Exception ex) {
        }
    }

    public final void drawOverlay(final Graphics graphics, final int width, final int height) {
        Hud.drawBackground(bluelava.backBuffer, -1);
    }

    public final void paint(final Graphics graphics, final boolean fullRedraw) {
        try {
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The clip starts at y 49 while the logo is drawn at 46, hiding the logo's top three
            // rows.
            graphics.setClip(38, 49, bluelava.screenWidth(), bluelava.screenHeight());
            graphics.drawImage(this.logoImage, 38, 46, Graphics.TOP | Graphics.LEFT);
            // Restores the full-screen clip so the text below is not cut off.
            graphics.setClip(0, 0, bluelava.screenWidth(), bluelava.screenHeight());
        } catch (Exception ex) {
        }
        final int centerX = bluelava.screenWidth() >> 1;
        Hud.font.drawString(graphics, "PRESS \"BUY\" TO", centerX, 200, Graphics.HCENTER);
        Hud.font.drawString(graphics, "PURCHASE THE FULL", centerX, 215, Graphics.HCENTER);
        Hud.font.drawString(graphics, "VERSION. ACCESS", centerX, 230, Graphics.HCENTER);
        Hud.font.drawString(graphics, "REQUIRES WIRELESS", centerX, 245, Graphics.HCENTER);
        Hud.font.drawString(graphics, "WEB SERVICE.", centerX, 260, Graphics.HCENTER);
        Hud.font.drawString(graphics, "EXIT", 2, 305, 0);
        Hud.font.drawString(graphics, "BUY", 238, 305, 2);
    }

    public final boolean onKeyPressed(final int key) {
        if (key == 23) {
            bluelava.quit();
        } else if (key == 24) {
            final String appProperty = bluelava.midlet.getAppProperty("Buy-URI");
            bluelava.openUrl(appProperty);
        }
        return true;
    }
}
