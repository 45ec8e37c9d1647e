import javax.microedition.lcdui.Graphics;

/**
 * In-game pause sub-menu.
 */
public final class PauseScreen extends Screen
{
    /** The pause menu. */
    public Menu menu;

    public final void enter(Object param)
    {    
        menu = new Menu("basic", "PAUSED");

        // allow the game to be resumed
        MenuItem resume = new MenuItem(0, "RESUME");
        menu.addItem(resume);

        // add audio toggling
        if (SoundManager.isAvailable()) {
            MenuItem sound = new MenuItem(1, "SOUND");
            // The state value is set to 1 when sound is on and 0 when muted; suspend reads it
            // back.
            sound.setState(3);
            sound.value = SoundManager.isMuted() ? 0 : 1;
            menu.addItem(sound);
        }
        
        // end the game after confirmation
        MenuItem endGame = new MenuItem(2, "END GAME");
        menu.addItem(endGame);
        
        menu.layout();
        bluelava.currentScreen().visible = true;
    }
    
    public final void suspend()
    {
        if (SoundManager.isAvailable()) {
            // The toggle is only applied when the screen is left, not on each change.
            SoundManager.setMuted(menu.getValue(1) == 0);
        }
    }
    
    public final void release()
    {
        menu = null;
    }

    public final void unpause()
    {
        menu.layout();
    }

    public final void paint(Graphics g, boolean full)
    {
        menu.paint(g);
    }

    public final boolean onKeyPressed(int key)
    {
        if (menu.onKeyPressed(key)) {
            // switching the sound on plays a sample
            if (menu.getSelected() == 1) {
                if (menu.getValue(1) == 1) {
                    // Plays a sample only when a navigation or confirm key turns sound on, so the
                    // player hears the change.
                    if (key == 5 || key == 22 || key == 4 || key == 3) {
                        SoundManager.setMuted(false);
                        SoundManager.play(2, 0);
                    }
                }
            }
            
            bluelava.repaint();
        }
        // keys 5 and 22 confirm the selection
        else if (key == 5 || key == 22) {
            switch (menu.getSelected()) {
            case 0:
                // Resume returns to the game, then persists settings such as the sound toggle that
                // suspend stored.
                bluelava.popScreen();
                bluelava.saveSettings();
                break;

            case 2:
                // Ending the game needs a further confirmation screen; this one stays underneath.
                bluelava.pushScreen("endgameconfirm", null);
                break;
            }
        }
        return true;
    }

    public final boolean tick()
    {
        return true;
    }
}
