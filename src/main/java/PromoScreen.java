/*
 * Runs a four-page promotional carousel: enter loads thirteen images and shows page 0, the arrow
 * keys move a button highlight up and down or turn pages, and the select keys act on the
 * highlighted button. setPage is the one place that maps a page number to the three icons along
 * the top and the large logo; paint only draws whatever those fields hold. Pages 0 to 2 show three
 * buttons that open another screen or a URL read from the application properties. Page 3 shows no
 * buttons and opens an about screen on select.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PromoScreen extends Screen {

	/**
	 * Index of the highlighted button, 0..2; it is kept when the page changes.
	 */
	public byte selection;
	public Image backgroundImage;
	public Image tetrisImage;
	public Image sims2Image;
	public Image maddenImage;
	public Image aboutImage;
	public Image tetrisIcon;
	public Image sims2Icon;
	public Image maddenIcon;
	public Image aboutIcon;
	public Image buttonUnselected;
	public Image buttonSelected;
	public Image leftArrow;
	public Image rightArrow;
	/**
	 * Current page, 0..3; setPage keeps it in step with the icon and logo fields.
	 */
	public byte page;
	public Image bigLogo;
	public Image leftIcon;
	public Image centerIcon;
	public Image rightIcon;
	/**
	 * Set by the exit key so paint stops drawing the soft-key labels; enter and resume clear it.
	 */
	public boolean exiting = false;
	/**
	 * Last URL read by openLinks; it stays null until a URL button is used.
	 */
	public String linkUri;

	/**
	 * Each page centers its own icon, with the previous page's icon on the left and the next
	 * page's on the right, wrapping so page 0 shows page 3's icon on its left. A number outside
	 * 0..3 only updates page.
	 */
	public final void setPage(byte pageNum) {
		page = pageNum;
		switch (pageNum) {
			case 0:
				leftIcon = aboutIcon;
				centerIcon = tetrisIcon;
				rightIcon = sims2Icon;
				bigLogo = tetrisImage;
				break;
			case 1:
				leftIcon = tetrisIcon;
				centerIcon = sims2Icon;
				rightIcon = maddenIcon;
				bigLogo = sims2Image;
				break;
			case 2:
				leftIcon = sims2Icon;
				centerIcon = maddenIcon;
				rightIcon = aboutIcon;
				bigLogo = maddenImage;
				break;
			case 3:
				leftIcon = maddenIcon;
				centerIcon = aboutIcon;
				rightIcon = tetrisIcon;
				bigLogo = aboutImage;
				break;
		}
	}

	public final void enter(Object arg) {
		super.visible = true;
		this.exiting = false;
		// Any IOException stops loading at that image and returns before setPage, so page 0 is set
		// up only after all thirteen images load.
		try {
			backgroundImage = Image.createImage("/background.png");
			tetrisImage = Image.createImage("/tetris.png");
			sims2Image = Image.createImage("/sims2.png");
			maddenImage = Image.createImage("/madden07.png");
			aboutImage = Image.createImage("/about.png");
			tetrisIcon = Image.createImage("/tetris_icon.png");
			sims2Icon = Image.createImage("/sims2_icon.png");
			maddenIcon = Image.createImage("/madden07_icon.png");
			aboutIcon = Image.createImage("/about_icon.png");
			buttonUnselected = Image.createImage("/button_unselected.png");
			buttonSelected = Image.createImage("/button_selected.png");
			leftArrow = Image.createImage("/leftarrow.png");
			rightArrow = Image.createImage("/rightarrow.png");
		} catch (IOException ex) {
			System.out.println(new StringBuffer().append("Exception is ").append(ex).toString());
			return;
		}
		setPage((byte) 0);
	}

	public final void resume() {
		exiting = false;
	}

	public final void drawOverlay(Graphics g, int width, int height) {
	}

	public final void paint(Graphics g, boolean needsFullRepaint) {
		g.setClip(0, 0, bluelava.screenWidth(), bluelava.screenHeight());
		int x = 0;
		// The background is tiled five times side by side from x 0, each copy placed right after
		// the previous one's width.
		for (int i = 0; i < 5; i++) {
			g.drawImage(this.backgroundImage, x, 0, Graphics.TOP | Graphics.LEFT);
			x += this.backgroundImage.getWidth();
		}
		g.drawImage(leftIcon, 35, 10, Graphics.TOP | Graphics.LEFT);
		g.drawImage(centerIcon, 95, 10, Graphics.TOP | Graphics.LEFT);
		g.drawImage(rightIcon, 153, 10, Graphics.TOP | Graphics.LEFT);
		g.drawImage(bigLogo, 38, 60, Graphics.TOP | Graphics.LEFT);
		// The left arrow ends 20 pixels from the left edge and the right arrow starts 20 pixels
		// from the right edge, both at half the screen height.
		g.drawImage(leftArrow, 20 - leftArrow.getWidth(), bluelava.screenHeight() / 2, Graphics.TOP | Graphics.LEFT);
		g.drawImage(rightArrow, bluelava.screenWidth() - 20, bluelava.screenHeight() / 2, Graphics.TOP | Graphics.LEFT);
		if (page != 3) {
			// Buttons stack down from y 220 with a 2-pixel gap; the highlighted one is drawn again
			// over its plain copy.
			g.drawImage(buttonUnselected, 38, 220, Graphics.TOP | Graphics.LEFT);
			g.drawImage(buttonUnselected, 38, 220 + buttonUnselected.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(buttonUnselected, 38, 220 + 2 * (buttonUnselected.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
			if (selection == 0) {
				g.drawImage(buttonSelected, 38, 220, Graphics.TOP | Graphics.LEFT);
			}
			if (selection == 1) {
				g.drawImage(buttonSelected, 38, 220 + buttonUnselected.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
			}
			if (selection == 2) {
				g.drawImage(buttonSelected, 38, 220 + 2 * (buttonUnselected.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
			}
			// Only page 0 offers a playable demo; pages 1 and 2 offer a download.
			if (page == 0) {
				Hud.font.drawString(g, "PLAY DEMO", 78, 223, 0);
			} else {
				Hud.font.drawString(g, "DOWNLOAD DEMO", 63, 223, 0);
			}
			Hud.font.drawString(g, "BUY FULL VERSION", 48, 220 + buttonUnselected.getHeight() + 6, 0);
			Hud.font.drawString(g, "MORE GAMES", 73, 220 + 2 * (buttonUnselected.getHeight() + 4), 0);
		}
		if (exiting) {
			return;
		}
		Hud.font.drawString(g, "EXIT", 2, 305, 0);
		Hud.font.drawString(g, "SELECT", 238, 305, 2);
	}

	/**
	 * Up and down clamp the highlight to 0..2 and repaint only when it changes; left and right
	 * wrap the page between 0 and 3 and always repaint. Every key is reported as handled.
	 */
	public final boolean onKeyPressed(int keyCode) {
		switch (keyCode) {
			case 1: // up
				if (selection > 0) {
					selection--;
					bluelava.repaint();
				}
				break;
			case 2: // down
				if (selection < 2) {
					selection++;
					bluelava.repaint();
				}
				break;
			case 3: // left
				if (page > 0) {
					page--;
				} else {
					if (page == 0) {
						page = 3;
					}
				}
				setPage(page);
				bluelava.repaint();
				break;
			case 4: // right
				if (page < 3) {
					page++;
				} else {
					if (page == 3) {
						page = 0;
					}
				}
				setPage(page);
				bluelava.repaint();
				break;
			// Keys 5, 22 and 24 all act on the highlighted button.
			case 5:
			case 22:
			case 24:
				openLinks(selection);
				break;
			case 23:
				// exiting is set before quit is called, so any paint after this leaves out the
				// soft-key labels.
				exiting = true;
				bluelava.quit();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * The selection parameter hides the field of the same name. On page 0, button 0 pushes the
	 * ttclegal screen; every other button on pages 0..2 reads a URL from the application
	 * properties, keeps it in linkUri and opens it, and button 2 uses the same More-URI property
	 * on all three pages. Page 3 ignores the selection.
	 */
	public final void openLinks(byte selection) {
		switch (page) {
			default:
				break;
			case 0:
				System.out.println("Tetris Links");
				switch (selection) {
					case 0:
						bluelava.pushScreen("ttclegal", null);
						break;
					case 1:
						linkUri = bluelava.midlet.getAppProperty("Buy-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("Buy Full Version :").append(linkUri).toString());
						break;
					case 2:
						linkUri = bluelava.midlet.getAppProperty("More-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("More Games :").append(linkUri).toString());
						break;
				}
				break;
			case 1:
				System.out.println("Sism2 Links");
				switch (selection) {
					case 0:
						linkUri = bluelava.midlet.getAppProperty("Sims2-Demo-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("Download Demo: ").append(linkUri).toString());
						break;
					case 1:
						linkUri = bluelava.midlet.getAppProperty("Sims2-Buy-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("Buy Full Version :").append(linkUri).toString());
						break;
					case 2:
						linkUri = bluelava.midlet.getAppProperty("More-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("More Games :").append(linkUri).toString());
						break;
				}
				break;
			case 2:
				System.out.println("Madden Links");
				switch (selection) {
					case 0:
						linkUri = bluelava.midlet.getAppProperty("Madden07-Demo-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("Download Demo: ").append(linkUri).toString());
						break;
					case 1:
						linkUri = bluelava.midlet.getAppProperty("Madden07-Buy-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("Buy Full Version :").append(linkUri).toString());
						break;
					case 2:
						linkUri = bluelava.midlet.getAppProperty("More-URI");
						bluelava.openUrl(linkUri);
						System.out.println(new StringBuffer().append("More Games :").append(linkUri).toString());
						break;
				}
				break;
			case 3:
				System.out.println("abouttttttt");
				bluelava.pushScreen("arcadeabout", null);
				bluelava.repaint();
				break;
		}
	}
}
