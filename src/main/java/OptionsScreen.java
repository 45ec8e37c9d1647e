/*
 * Edits game and sound settings through a menu whose item ids are the T_ constants. Items are
 * seeded from GameScreen statics and SoundManager. The buy, sound and website items appear only in
 * demo mode, with sound available, or with request support. suspend writes the edited values back
 * to the same statics. Select keys on action items open other screens or URLs.
 */
import javax.microedition.lcdui.Graphics;

public final class OptionsScreen extends Screen {
	
	private static final int T_DONE = 0;
	private static final int T_LEVEL = 1;
	private static final int T_GHOST = 2;
	private static final int T_SOUND = 3;
	private static final int T_ERASE = 4;
	private static final int T_WEB = 5;
	private static final int T_BUY = 6;
	
	public Menu menu;

	
	public OptionsScreen() {
		
	}
	
	
	public final void enter(Object obj) {
		menu = new Menu("basic", "OPTIONS");
		
		MenuItem item = new MenuItem(T_DONE, "DONE");
		menu.addItem(item);
		
		if (bluelava.demoMode) {
			
			item = new MenuItem(T_BUY, "BUY TETRIS");
			menu.addItem(item);
			
		}
		
		item = new MenuItem(T_LEVEL, "LEVEL");
		item.setState(1);
		// Seeded from the current start level and limited to 1 through 15.
		item.value = GameScreen.startLevel;
		item.setRange(1, 15);
		menu.addItem(item);
		
		item = new MenuItem(T_GHOST, "GHOST");
		item.setState(3);
		// Encoded as 1 for enabled and 0 for disabled; suspend decodes it the same way.
		item.value = (GameScreen.ghostEnabled ? 1 : 0);
		menu.addItem(item);
		
		if (SoundManager.isAvailable()) {
			
			item = new MenuItem(T_SOUND, "SOUND");
			item.setState(3);
			// Inverted against the muted flag: 1 means sound is on.
			item.value = (SoundManager.isMuted() ? 0 : 1);
			menu.addItem(item);
			
		}
		
		item = new MenuItem(T_ERASE, "ERASE RECORDS");
		menu.addItem(item);
		
		if (bluelava.supportsRequest()) {
			
			item = new MenuItem(T_WEB, "VISIT WEBSITE");
			menu.addItem(item);
			
		}
		
		menu.layout();
		
	}
	
	
	public final void suspend() {
		
		// The 1 to 15 range fits a byte, so the cast keeps the value.
		GameScreen.startLevel = (byte)menu.getValue(T_LEVEL);
		
		GameScreen.ghostEnabled = (menu.getValue(T_GHOST) == 1);
		
		// Same guard as in enter, so the sound item is read only when it was added.
		if (SoundManager.isAvailable())
			SoundManager.setMuted(menu.getValue(T_SOUND) == 0);
		
	}
	
	
	public final void release() {
		
		menu = null;
		
	}
	
	
	public final void paint(Graphics g, boolean full) {
		
		menu.paint(g);
		
	}
	
	
	public final boolean onKeyPressed(int keyCode) {
		
		if (menu.onKeyPressed(keyCode)) {
			
			// When the sound item is switched on, sound is unmuted at once and a sound is played,
			// so the change is heard before the screen is left.
			if (menu.getSelected() == T_SOUND && menu.getValue(T_SOUND) == 1 && (keyCode == 5 || keyCode == 22 || keyCode == 4 || keyCode == 3)) {
				
				SoundManager.setMuted(false);
				SoundManager.play(2, 0);
				
			}
			
			bluelava.repaint();
			return true;
			
		}
		
		if (keyCode == 5 || keyCode == 22) {
			
			switch (menu.getSelected()) {
				
			case T_DONE:
				
				// Settings are saved after the screen is popped, since its suspend stores the edits.
				bluelava.popScreen();
				bluelava.saveSettings();
				break;
				
			case T_ERASE:
				
				// In demo mode erasing records is replaced by an unavailable notice.
				if (!bluelava.demoMode) bluelava.pushScreen("clearscores", null);
				else bluelava.pushScreen("unavail", null);
				break;
				
			case T_BUY:{
				
				// Read from the application properties; getAppProperty returns null when the
				// property is absent.
				String uri = bluelava.midlet.getAppProperty("Buy-URI");
				bluelava.openUrl(uri);
				break;
				
			}
				
			case T_WEB:
				
				String web = bluelava.midlet.getAppProperty("BLW-VisitWebsiteURL");
				
				// Any exception, such as a missing property giving a null URL, is ignored so the
				// key press still counts as handled.
				try {
					
					// A URL starting with 'D' shows the website screen,
					// any other URL is opened directly
					if (web.indexOf('D') == 0)
						bluelava.pushScreen("website", null);
					else
						bluelava.openUrl(web);
					
				} catch (Exception e) {}
				
				break;
				
			}
			
		}
		
		// Every key reaching here is reported handled, even with no action taken.
		return true;
		
	}
	
}
