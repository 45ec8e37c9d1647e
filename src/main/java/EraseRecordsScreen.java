/*
 * Asks before erasing records: enter builds a NO/YES menu, keys go to the menu first, and a
 * confirm key resets the settings' mode records and saves only when YES is selected, closing the
 * dialog either way.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Confirmation dialog for erasing all records.
 */
public final class EraseRecordsScreen extends Screen
{
    /** The confirmation menu. */
    public Menu menu;

    public final void enter(Object param)
    {
        menu = new Menu("basic", "ERASE RECORDS?");
        menu.addItem(new MenuItem(0, "NO"));
        menu.addItem(new MenuItem(1, "YES"));
        menu.layout();
    }

    public final void release()
    {
        // Dropping the menu lets it be collected; enter rebuilds it, so paint needs enter to have
        // run first.
        menu = null;
    }

    public final void paint(Graphics g, boolean full)
    {
        menu.paint(g);
    }

    public final boolean onKeyPressed(int key)
    {
        if (menu.onKeyPressed(key)) {
            bluelava.repaint();
        }
        // keys 5 and 22 confirm the selection
        else if (key == 5 || key == 22) {
            // Selection 1 is the YES item added in enter.
            if (menu.getSelected() == 1) {
                bluelava.settings.resetMode();
                bluelava.saveSettings();
            }
            bluelava.popScreen();
        }
        return true;
    }
}
