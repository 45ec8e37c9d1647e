/*
 * Shows a NO/YES confirmation menu and acts on the answer. The menu is built in enter and dropped
 * in release, so paint and onKeyPressed need enter to have run first. Keys go to the menu first. A
 * select key on YES (id 1) opens the demo-over screen in demo mode, otherwise returns to the main
 * menu or quits depending on returnMode. Any other selection pops this screen.
 */
import javax.microedition.lcdui.Graphics;

public final class ExitScreen extends Screen {
	
	public static int QUIT_APP = 0;
	public static int RETURN_TO_MENU = 1;
	
	public Menu exitMenu;
	public int returnMode;
	
	
	public ExitScreen() {
		returnMode = ExitScreen.QUIT_APP;
	}
	
	
	/**
	 * Any mode other than QUIT_APP is stored as RETURN_TO_MENU.
	 */
	public ExitScreen(int mode) {
		
		if (mode == ExitScreen.QUIT_APP) returnMode = ExitScreen.QUIT_APP;
		else returnMode = ExitScreen.RETURN_TO_MENU;
		
	}
	
	
	public final void enter(Object obj) {
		
		exitMenu = new Menu("basic", "EXIT?");
		MenuItem item = new MenuItem(0, "NO");
		exitMenu.addItem(item);
		
		item = new MenuItem(1, "YES");
		exitMenu.addItem(item);
		
		exitMenu.layout();
		
	}
	
	
	public final void release() {
		
		exitMenu = null;
		
	}
	
	
	public final void paint(Graphics g, boolean full) {
		
		exitMenu.paint(g);
		// Resets the clip to the whole screen after the menu draws, so later drawing is not
		// confined by the clip left in effect.
		g.setClip(0, 0, bluelava.screenWidth(), bluelava.screenHeight());
		
	}
	
	
	public final boolean onKeyPressed(int keyCode) {
		
		// Key code 23 is reported unhandled before the menu can consume it.
		if (keyCode == 23) return false;
		
		// Navigation keys the menu consumes only change the highlight, so repaint and stop.
		if (exitMenu.onKeyPressed(keyCode)) {
			bluelava.repaint();
			return true;
		}
		
		if (keyCode == 5 || keyCode == 22) {
			
			if (exitMenu.getSelected() == 1) {
				
				if (bluelava.demoMode) bluelava.pushScreen("demoover", null);
				else {
					
					if (returnMode == ExitScreen.RETURN_TO_MENU) {
						
						bluelava.clearAndPush("mainmenu", null);
						
					}
					else {
						
						// In QUIT_APP mode, choosing YES quits the application.
						bluelava.quit();
						
					}
					
				}
				
			}
			else
				bluelava.popScreen();
			
		}
		
		if (keyCode == 23)
			bluelava.popScreen();
		
		return true;
		
	}
	
}
