/*
 * Lets the player pick one of three game modes: enter builds a menu of items with ids 0 to 2 and
 * three description lines each, then preselects the current GameScreen.mode. A confirm key either
 * stores the choice in GameScreen.mode, saves settings and pops back, or, in demo mode for any
 * mode above 0, pushes the unavailable screen instead.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Submenu to select the game mode.
 */
public final class GameModeScreen extends Screen
{
    /** The menu. */
    public Menu menu;
    
    public final void enter(Object param)
    {
        // Stays hidden while choosing; visible returns to true only just before popping after an
        // accepted pick.
        super.visible = false;

        menu = new Menu("basic", "PICK GAME");

        MenuItem item;

        // 0
        item = new MenuItem(0, "MARATHON");
        item.addLine("HOW LONG");
        item.addLine("CAN YOU");
        item.addLine("SURVIVE");
        
        menu.addItem(item);
        
        // 1
        item = new MenuItem(1, "ULTRA");
        item.addLine("HIGHEST");
        item.addLine("SCORE IN");
        item.addLine("3 MINUTES");

        menu.addItem(item);
        
        // 2
        item = new MenuItem(2, "40 LINES");
        item.addLine("RACE TO");
        item.addLine("CLEAR FORTY");
        item.addLine("LINES");

        menu.addItem(item);
        
        menu.layout();
        
        menu.setSelected(GameScreen.mode);
    }

    public final void release()
    {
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
            // In demo mode only MARATHON, id 0, is accepted; this screen stays open beneath the
            // notice.
            if (bluelava.demoMode && (byte)menu.getSelected() > 0) {
                bluelava.pushScreen("unavail", null);
            }
            else {
                GameScreen.mode = (byte)menu.getSelected();
                bluelava.saveSettings();
                super.visible = true;
                bluelava.popScreen();
            }
        }
        
        return true;
    }
}
