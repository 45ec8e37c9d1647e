/*
 * Shows the "BLW-VisitWebsiteURL" application property, upper-cased, as a titled menu, cut into
 * rows of lineWidth characters. Any key press closes the screen, and release drops the menu.
 */
import javax.microedition.lcdui.Graphics;

public final class WebsiteScreen extends Screen {
    public Menu menu;
    public int lineWidth;

    public WebsiteScreen() {
        this.lineWidth = 16;
    }

    public final void enter(final Object param) {
        final String upperCase = bluelava.midlet.getAppProperty("BLW-VisitWebsiteURL").toUpperCase();
        // The property's first character is not shown.
        String remaining = upperCase.substring(1);
        this.menu = new Menu("basic", "VISIT US AT");
        int i = 0;
        // Each pass takes up to 16 characters; e.g. 40 remaining characters become items 0, 1 and
        // 2 holding 16, 16 and 8.
        while (remaining.length() > 0) {
            if (remaining.length() >= this.lineWidth) {
                this.menu.addItem(new MenuItem(i, remaining.substring(0, this.lineWidth)));
                remaining = remaining.substring(this.lineWidth);
            } else {
                this.menu.addItem(new MenuItem(i, remaining));
                remaining = "";
            }
            ++i;
        }
        // Laid out only once every row has been added.
        this.menu.layout();
    }

    public final void release() {
        this.menu = null;
    }

    public final void paint(final Graphics graphics, final boolean fullRedraw) {
        this.menu.paint(graphics);
    }

    public final boolean onKeyPressed(final int key) {
        bluelava.popScreen();
        return true;
    }
}
