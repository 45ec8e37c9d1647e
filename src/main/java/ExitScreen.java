import javax.microedition.lcdui.Graphics;

public final class ExitScreen extends GameScreen {
	
	public static int RETURN_TO_GAME = 0;
	public static int RETURN_TO_MENU = 1;
	
	public Menu exitMenu;
	public int returnMode;
	
	
	public ExitScreen() {
		returnMode = ExitScreen.RETURN_TO_GAME;
	}
	
	
	/**
	 * Any mode other than RETURN_TO_GAME is stored as RETURN_TO_MENU.
	 */
	public ExitScreen(int mode) {
		
		if (mode == ExitScreen.RETURN_TO_GAME) returnMode = ExitScreen.RETURN_TO_GAME;
		else returnMode = ExitScreen.RETURN_TO_MENU;
		
	}
	
	
	public final void enter(Object obj) {
		
		exitMenu = new Menu("basic", "EXIT?");
		MenuItem item = new MenuItem(0, "NO");
		exitMenu.add(item);
		
		item = new MenuItem(1, "YES");
		exitMenu.add(item);
		
		exitMenu.layout();
		
	}
	
	
	public final void release() {
		
		exitMenu = null;
		
	}
	
	
	public final void paint(Graphics g, boolean partial) {
		
		exitMenu.paint(g);
		// The clip is reset to the full screen after the menu paints, so later drawing is not
		// limited to the menu's area.
		g.setClip(0, 0, bluelava.getScreenWidth(), bluelava.getScreenHeight());
		
	}
	
	
	public final boolean onKeyPressed(int keyCode) {
		
		// Key 23 is left unconsumed here so the caller can handle it.
		if (keyCode == 23) return false;
		
		if (exitMenu.handleKey(keyCode)) {
			bluelava.repaint();
			return true;
		}
		
		if (keyCode == 5 || keyCode == 22) {
			
			// Id 1 is YES. Demo builds always go to demoover, whatever the return mode.
			if (exitMenu.getSelectedId() == 1) {
				
				if (bluelava.isDemo) bluelava.pushScreen("demoover", null);
				else {
					
					if (returnMode == ExitScreen.RETURN_TO_MENU) {
						
						bluelava.goToScreen("mainmenu", null);
						
					}
					else {
						
						// In RETURN_TO_GAME mode, choosing YES quits the application.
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
