/*
 * Draws and drives the main menu. drawOverlay renders the background, the logo and the game-mode
 * name and, from the screen height, picks a centered or a corner layout, storing centerX, bottomY
 * and anchor. paint copies the back buffer and lays the eight menu entries out from those fields,
 * so drawOverlay has to run before the first paint. onKeyPressed moves the highlight and opens the
 * chosen screen, URL or game, and the static loading flag makes paint show a loading message
 * instead of the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen with the main menu.
 */
public final class TitleScreen extends Screen {
    // selected menu item
    public int selected;
    /**
     * Horizontal position passed to every menu string; drawOverlay sets it together with the
     * anchor.
     */
    public int centerX;
    /**
     * Reference line for the menu: the first entry is drawn 150 pixels above it.
     */
    public int bottomY;
    public int anchor;
    public static boolean loading;

    @Override
    public final void enter(Object param) {
        visible = true;
    }

    @Override
    public final void drawOverlay(Graphics g, int width, int height) {
        Image logo;
        try {
            // The logo is loaded on every call; if loading fails, nothing is drawn and the layout
            // fields keep their old values.
            logo = Image.createImage("/tlogo.png");
        } catch (IOException e) {
            return;
        }

        // Any mode other than 1 or 2 shows MARATHON.
        String modeText = "MARATHON";
        if (GameScreen.mode == 1) {
            modeText = "ULTRA";
        }
        if (GameScreen.mode == 2) {
            modeText = "40 LINES";
        }

        int y = 0;
        Hud.drawBackground(bluelava.backBuffer, -1);

        // Splits the height left after a 10-pixel margin, the logo and 63 pixels into three gaps.
        // For height 320 and a 100-pixel logo: (320-10-100-63)/3 = 49, so the centered layout is
        // used, the logo starts at y 19, the mode name at 63 and bottomY is 271.
        final int spacing = (height - 10 - logo.getHeight() - 63) / 3;
        if (spacing > 2) {
            centerX = width / 2;
            anchor = Graphics.HCENTER;
            y = spacing;
            g.drawImage(logo, (width - logo.getWidth()) / 2 + 1 + 4, y - 30,
                    Graphics.TOP | Graphics.LEFT);
            y += 14;
            Hud.valueFont.drawString(g, modeText, centerX, y, Graphics.HCENTER);
            bottomY = height - spacing;
        } else {
            // With no room for gaps, the menu moves to the right edge with anchor 2, the logo sits
            // near the top-left corner and the mode name is not drawn.
            centerX = width - 4;
            anchor = 2;
            y = 4;
            g.drawImage(logo, 4, y + 7, Graphics.TOP | Graphics.LEFT);
            bottomY = height - 4;
        }
    }

    @Override
    public final void paint(Graphics g, boolean needsFullRepaint) {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (!loading) {
            // Each entry moves y on by 24 when highlighted and drawn in the value font, or by 20
            // otherwise; with bottomY 271 the first entry is at 121 and, if it is highlighted, the
            // second is at 145.
            int y = bottomY - 150;

            if (selected == 0) {
                // In demo mode the first entry reads DEMO but still starts the game.
                if (!bluelava.demoMode) {
                    Hud.valueFont.drawString(g, "PLAY", centerX, y, anchor);
                } else {
                    Hud.valueFont.drawString(g, "DEMO", centerX, y, anchor);
                }
                y += 24;
            } else {
                if (!bluelava.demoMode) {
                Hud.labelFont.drawString(g, "PLAY", centerX, y, anchor);
            } else {
                Hud.labelFont.drawString(g, "DEMO", centerX, y, anchor);
            }
                y += 20;
            }
            if (selected == 1) {
                Hud.valueFont.drawString(g, "GAME MODE", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "GAME MODE", centerX, y, anchor);
                y += 20;
            }
            if (selected == 2 ) {
                Hud.valueFont.drawString(g, "RECORDS", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "RECORDS", centerX, y, anchor);
                y += 20;
            }
            if (selected == 3) {
                Hud.valueFont.drawString(g, "HELP", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "HELP", centerX, y, anchor);
                y += 20;
            }
            if (selected == 4) {
                Hud.valueFont.drawString(g, "OPTIONS", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "OPTIONS", centerX, y, anchor);
                y += 20;
            }
            if (selected == 5) {
                Hud.valueFont.drawString(g, "ABOUT", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "ABOUT", centerX, y, anchor);
                y += 20;
            }
            if (selected == 6) {
                Hud.valueFont.drawString(g, "MORE GAMES", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawString(g, "MORE GAMES", centerX, y, anchor);
                y += 20;
             }
            if (selected == 7) {
                Hud.valueFont.drawString(g, "EXIT", centerX, y, anchor);
            } else {
                Hud.labelFont.drawString(g, "EXIT", centerX, y, anchor);
            }
        } else {
            Hud.labelFont.drawString(g, "LOADING...", bluelava.screenWidth() / 2, bluelava.screenHeight() - 26, Graphics.HCENTER);

            // The message is also drawn into the back buffer, so a later paint that copies the
            // buffer still shows it.
            Graphics bg = bluelava.backBuffer.getGraphics();
	    Hud.labelFont.drawString(bg, "LOADING...", bluelava.screenWidth() / 2, bluelava.screenHeight() - 26, Graphics.HCENTER);
            bluelava.initBar();
        }
    }

    @Override
    public final boolean onKeyPressed(int keyCode) {
        switch (keyCode) {
        case 5:
        case 22:
            switch (selected) {
            case 0:
                // loading is set only while repaint and clearAndPush are called, and is cleared
                // once clearAndPush returns.
                loading = true;

                bluelava.repaint();
                bluelava.clearAndPush("tetris", null);
                loading = false;
                break;
            case 1:
                bluelava.pushScreen("gameselect", null);
                break;
            case 2:
                // In demo mode the records entry opens the unavail screen instead.
                if (!bluelava.demoMode) {
                bluelava.pushScreen("records", null);
                }else {
                bluelava.pushScreen("unavail", null);
                }
                break;
            case 3:
                bluelava.pushScreen("help", null);
                break;
            case 4:
                bluelava.pushScreen("options", null);
                break;
            case 5:
                bluelava.pushScreen("about", null);
                break;
            case 6:
                bluelava.openUrl(bluelava.midlet.getAppProperty("More-URI"));
                break;
            case 7:
                bluelava.pushScreen("exitconfirm", null);
                break;
            }
            break;

        case 1: // up
            // Up and down stop at entries 0 and 7 without wrapping and repaint only on a change;
            // every key returns true.
            if (selected > 0) {
                selected--;
                bluelava.repaint();
            }
            break;

        case 2: // down
            if (selected < 7) {
                selected++;
                bluelava.repaint();
            }
            break;
        }

        return true;
    }
}
