import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen with the main menu.
 */
public final class TitleScreen extends Screen {
    // selected menu item
    public int selected;
    public int centerX;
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
            logo = Image.createImage("/tlogo.png");
        } catch (IOException e) {
            return;
        }

        String modeText = "MARATHON";
        if (GameScreen.mode == 1) {
            modeText = "ULTRA";
        }
        if (GameScreen.mode == 2) {
            modeText = "40 LINES";
        }

        int y = 0;
        Hud.drawBackground(MainMidlet.background, -1);

        // Whatever vertical space is left after the logo and a fixed 63-pixel menu allowance is
        // split into three gaps; for example, with a height of 320 and a 100-pixel logo, the gap
        // is 49.
        final int spacing = (height - 10 - logo.getHeight() - 63) / 3;
        // If the gap is too small, the layout switches to a right-aligned, top-left arrangement
        // with a 4-pixel margin.
        if (spacing > 2) {
            centerX = width / 2;
            anchor = Graphics.HCENTER;
            y = spacing;
            g.drawImage(logo, (width - logo.getWidth()) / 2 + 1 + 4, y - 30,
                    Graphics.TOP | Graphics.LEFT);
            y += 14;
            Hud.valueFont.drawText(g, modeText, centerX, y, Graphics.HCENTER);
            bottomY = height - spacing;
        } else {
            centerX = width - 4;
            // 2 is the right-alignment flag passed to the font, matching the soft-key label in
            // TrialScreen.
            anchor = 2;
            y = 4;
            g.drawImage(logo, 4, y + 7, Graphics.TOP | Graphics.LEFT);
            bottomY = height - 4;
        }
    }

    @Override
    public final void paint(Graphics g, boolean needsFullRepaint) {
        g.drawImage(MainMidlet.background, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (!loading) {
            // The eight entries are stacked upward from bottomY; the selected entry takes 24
            // pixels instead of 20 and uses the larger font.
            int y = bottomY - 150;

            if (selected == 0) {
                if (!MainMidlet.demo) {
                    Hud.valueFont.drawText(g, "PLAY", centerX, y, anchor);
                } else {
                    Hud.valueFont.drawText(g, "DEMO", centerX, y, anchor);
                }
                y += 24;
            } else {
                if (!MainMidlet.demo) {
                Hud.labelFont.drawText(g, "PLAY", centerX, y, anchor);
            } else {
                Hud.labelFont.drawText(g, "DEMO", centerX, y, anchor);
            }
                y += 20;
            }
            if (selected == 1) {
                Hud.valueFont.drawText(g, "GAME MODE", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "GAME MODE", centerX, y, anchor);
                y += 20;
            }
            if (selected == 2 ) {
                Hud.valueFont.drawText(g, "RECORDS", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "RECORDS", centerX, y, anchor);
                y += 20;
            }
            if (selected == 3) {
                Hud.valueFont.drawText(g, "HELP", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "HELP", centerX, y, anchor);
                y += 20;
            }
            if (selected == 4) {
                Hud.valueFont.drawText(g, "OPTIONS", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "OPTIONS", centerX, y, anchor);
                y += 20;
            }
            if (selected == 5) {
                Hud.valueFont.drawText(g, "ABOUT", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "ABOUT", centerX, y, anchor);
                y += 20;
            }
            if (selected == 6) {
                Hud.valueFont.drawText(g, "MORE GAMES", centerX, y, anchor);
                y += 24;
            } else {
                Hud.labelFont.drawText(g, "MORE GAMES", centerX, y, anchor);
                y += 20;
             }
            if (selected == 7) {
                Hud.valueFont.drawText(g, "EXIT", centerX, y, anchor);
            } else {
                Hud.labelFont.drawText(g, "EXIT", centerX, y, anchor);
            }
        } else {
            Hud.labelFont.drawText(g, "LOADING...", MainMidlet.getScreenWidth() / 2, MainMidlet.getScreenHeight() - 26, Graphics.HCENTER);

            // The text is also drawn into the background image, so later repaints of the
            // background keep showing it while the game starts.
            Graphics bg = MainMidlet.background.getGraphics();
	    Hud.labelFont.drawText(bg, "LOADING...", MainMidlet.getScreenWidth() / 2, MainMidlet.getScreenHeight() - 26, Graphics.HCENTER);
            // The game is started from inside paint, so the loading text is drawn before the game
            // start blocks.
            MainMidlet.startGame();
        }
    }

    @Override
    public final boolean onKeyPressed(int keyCode) {
        switch (keyCode) {
        case 5:
        case 22:
            switch (selected) {
            case 0:
                // The loading flag is only set while loadScreen runs; paint shows the loading text
                // during this call.
                loading = true;

                MainMidlet.playSound();
                MainMidlet.loadScreen("tetris", null);
                loading = false;
                break;
            case 1:
                MainMidlet.showScreen("gameselect", null);
                break;
            case 2:
                if (!MainMidlet.demo) {
                MainMidlet.showScreen("records", null);
                }else {
                MainMidlet.showScreen("unavail", null);
                }
                break;
            case 3:
                MainMidlet.showScreen("help", null);
                break;
            case 4:
                MainMidlet.showScreen("options", null);
                break;
            case 5:
                MainMidlet.showScreen("about", null);
                break;
            case 6:
                String str = MainMidlet.midlet.getAppProperty("More-URI");
                MainMidlet.openUri(str);
                break;
            case 7:
                MainMidlet.showScreen("exitconfirm", null);
                break;
            }
            break;

        case 1: // up
            if (selected > 0) {
                selected--;
                MainMidlet.playSound();
            }
            break;

        case 2: // down
            // Navigation stops at the ends of the menu, with no wrap-around, unlike the promo
            // pages.
            if (selected < 7) {
                selected++;
                MainMidlet.playSound();
            }
            break;
        }

        return true;
    }
}
