import javax.microedition.lcdui.Graphics;

public final class TrialScreen extends Screen {

	public final void enter(Object paramObject) {
		this.visible = true;
	}

	public final void drawOverlay(Graphics g, int width, int height) {
		Hud.drawBackground(bluelava.backBuffer, -1);
	}

	public final void paint(Graphics g, boolean needsFullRepaint) {
		g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Half the screen width, the x used by every centered line.
		int i = bluelava.screenWidth() >> 1;
		Hud.font.drawString(g, "THIS FEATURE IS ONLY", i, 30, Graphics.HCENTER);
		Hud.font.drawString(g, "AVAILABLE ON THE", i, 50, Graphics.HCENTER);
		Hud.font.drawString(g, "FULL VERSION.", i, 70, Graphics.HCENTER);
		Hud.font.drawString(g, "PRESS \"BUY\" TO", i, 90, Graphics.HCENTER);
		Hud.font.drawString(g, "PURCHASE IT. ACCESS", i, 110, Graphics.HCENTER);
		Hud.font.drawString(g, "REQUIRES WIRELESS", i, 130, Graphics.HCENTER);
		Hud.font.drawString(g, "WEB SERVICE.", i, 150, Graphics.HCENTER);
		Hud.font.drawString(g, "BUY", 2, 305, 0);
		Hud.font.drawString(g, "BACK", 238, 305, 2);
	}

	public final boolean onKeyPressed(int keyCode) {
		// 23: left soft key ("BUY"), 24: right soft key ("BACK")
		if (keyCode == 23) {
			String str = bluelava.midlet.getAppProperty("Buy-URI");
			bluelava.openUrl(str);
		} else if (keyCode == 24) {
			bluelava.popScreen();
		}
		return true;
	}
}
