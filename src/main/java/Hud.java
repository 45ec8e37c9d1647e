/*
 * Holds shared fonts and drawing helpers for backgrounds and end-of-game summaries. drawBackground
 * paints a vertical gradient with a grid of randomly placed squares into an image, tinted by a
 * level number. The three info methods redraw bluelava.backBuffer with that background and lay out
 * one mode's figures in centred label and value rows. The font fields are static and must be
 * assigned before any drawing method runs.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hud {

  /**
   * Created on demand and set back to null at the end of every background, so each call gets a
   * fresh generator.
   */
  public static Random random;
  public static BitmapFont font;
  public static BitmapFont titleFont;
  public static BitmapFont labelFont;

  public static BitmapFont valueFont;
  public static BitmapFont listFont;

  public final static void drawBackground(Image image, int level) {
    drawGradientBackground(image.getGraphics(), image.getWidth(), image.getHeight(), level);
  }

  // Vertical colour gradient covered by rows of randomly placed squares
  public final static void drawGradientBackground(Graphics graphics, int width, int height, int level) {
    if (random == null) {
      random = new Random();
    }
    // Level is shifted down by one, floored at 0 and wrapped into 0..4; e.g. 1 and 0 both become
    // 0, and 7 becomes 1.
    if (--level < 0) {
      level = 0;
    }
    level %= 5;
    // Red rises and blue falls with the level; e.g. level index 2 runs from red 16, blue 24 at the
    // top to red 102, blue 153 at the bottom.
    int startRed = level * 8;
    int startBlue = 40 - level * 8;
    final int endRed = level * 51;
    final int endBlue = 255 - level * 51;
    // Colour channels are stepped in 16.16 fixed point
    int redStep = (endRed - startRed << 16) / height;
    // E.g. height 320 at level index 0: blue goes from 40 to 255, so the step is (215 << 16) / 320
    // = 44032, about 0.67 per row.
    int blueStep = (endBlue - startBlue << 16) / height;
    int red = startRed << 16;
    int blue = startBlue << 16;
    for (int i = 0; i < height; ++i) {
      graphics.setColor(red >> 16, 0, blue >> 16);
      graphics.drawLine(0, i, width, i);
      red += redStep;
      blue += blueStep;
    }
    int squareGreen = 0;
    // Squares start at four fifths of the gradient's end colour and step toward it over 12 rows,
    // while green rises by 5 per row (327680 is 5 << 16); each channel is clamped to 255 << 16.
    final int squareStartRed = endRed - endRed / 5;
    final int squareStartBlue = endBlue - endBlue / 5;
    int squareRedStep = (endRed - squareStartRed << 16) / 12;
    int greenStep = 327680;
    int squareBlueStep = (endBlue - squareStartBlue << 16) / 12;
    int squareRed = squareStartRed << 16;
    int squareBlue = squareStartBlue << 16;
    // Cells are a slice of one eleventh of the height, and 13 rows are drawn, reaching past the
    // bottom; e.g. height 320 gives 29-pixel cells with 27-pixel squares, and width 240 gives 9
    // columns.
    int cell = height / 11;
    int squareSize = cell - 2;
    int y = 1;

    for (int row = 0; row <= 12; ++row) {
      graphics.setColor(squareRed >> 16, squareGreen >> 16, squareBlue >> 16);
      squareRed += squareRedStep;
      if (squareRed > 16711680) {
        squareRed = 16711680;
      } else if (squareRed < 0) {
        squareRed = 0;
      }
      squareGreen += greenStep;
      if (squareGreen > 16711680) {
        squareGreen = 16711680;
      } else if (squareGreen < 0) {
        squareGreen = 0;
      }
      squareBlue += squareBlueStep;
      if (squareBlue > 16711680) {
        squareBlue = 16711680;
      } else if (squareBlue < 0) {
        squareBlue = 0;
      }
      int x = 1;
      for (int column = 0; column <= width / cell; ++column)
      {
        // Each square is drawn only when the next random int is positive, roughly half the time.
        if (random.nextInt() > 0) {
          graphics.fillRect(x, y, squareSize, squareSize);
        }
        x += cell;
      }
      y += cell;
    }
    random = null;
  }

  /**
   * The five rows span 62 pixels and are centred vertically, with 6 added; labels are 15 pixels
   * above their values and groups 25 apart.
   */
  public final static void drawMarathonInfo(final String title, final int score, final int level, final int lines, final int efficiency, final int power) {
    drawBackground(bluelava.backBuffer, 1);
    final Graphics graphics = bluelava.backBuffer.getGraphics();
    final int width = bluelava.screenWidth();
    final int top = (bluelava.screenHeight() - 62) / 2 + 6;
    final int centerX = width / 2;
    final int quarterX = centerX / 2;
    Hud.valueFont.drawString(graphics, "MARATHON", centerX, 2, Graphics.HCENTER);
    Hud.valueFont.drawString(graphics, title, centerX, 22, Graphics.HCENTER);
    // Draw the HUD information
    // Draw the score
    int y = top;
    Hud.labelFont.drawString(graphics, "SCORE", centerX, y, Graphics.HCENTER);
    y += 15;
    Hud.valueFont.drawString(graphics, Integer.toString(score), centerX, y, Graphics.HCENTER);
    y += 25;
    Hud.labelFont.drawString(graphics, "LEVEL", quarterX, y, Graphics.HCENTER);
    Hud.labelFont.drawString(graphics, "LINES", centerX + quarterX, y, Graphics.HCENTER);
    y += 15;
    Hud.valueFont.drawString(graphics, Integer.toString(level), quarterX, y, Graphics.HCENTER);
    Hud.valueFont.drawString(graphics, Integer.toString(lines), centerX + quarterX, y, Graphics.HCENTER);
    y += 25;
    Hud.labelFont.drawString(graphics, "EFFICIENCY", quarterX + 4, y, Graphics.HCENTER);
    Hud.labelFont.drawString(graphics, "POWER", centerX + quarterX, y, Graphics.HCENTER);
    y += 15;
    // Efficiency is shown as a percentage.
    Hud.valueFont.drawString(graphics, new StringBuffer().append(Integer.toString(efficiency)).append("%").toString(), quarterX, y, Graphics.HCENTER);
    Hud.valueFont.drawString(graphics, Integer.toString(power), centerX + quarterX, y, Graphics.HCENTER);
  }

    public final static void drawUltraInfo(final String title, final int score, final int level, final int lines) {
    drawBackground(bluelava.backBuffer, 1);
    final Graphics graphics = bluelava.backBuffer.getGraphics();
        final int width = bluelava.screenWidth();
        final int top = (bluelava.screenHeight() - 40) / 2 + 6;
        final int centerX = width / 2;
        final int quarterX = centerX / 2;
        Hud.valueFont.drawString(graphics, "ULTRA", centerX, 2, Graphics.HCENTER);
        Hud.valueFont.drawString(graphics, title, centerX, 22, Graphics.HCENTER);
    // Draw the HUD information
    // Draw the score
        int y = top;
        Hud.labelFont.drawString(graphics, "SCORE", centerX, y, Graphics.HCENTER);
        y += 15;
        Hud.valueFont.drawString(graphics, Integer.toString(score), centerX, y, Graphics.HCENTER);
        y += 25;
        Hud.labelFont.drawString(graphics, "LEVEL", quarterX, y, Graphics.HCENTER);
        Hud.labelFont.drawString(graphics, "LINES", centerX + quarterX, y, Graphics.HCENTER);
        y += 15;
        Hud.valueFont.drawString(graphics, Integer.toString(level), quarterX, y, Graphics.HCENTER);
        Hud.valueFont.drawString(graphics, Integer.toString(lines), centerX + quarterX, y, Graphics.HCENTER);
    }

    public final static void draw40LinesInfo(final String title, final int score, final int time) {
    drawBackground(bluelava.backBuffer, 1);
        final Graphics graphics = bluelava.backBuffer.getGraphics();
        final int width = bluelava.screenWidth();
        final int top = (bluelava.screenHeight() - 40) / 2 + 6;
        final int centerX = width / 2;
    Hud.valueFont.drawString(graphics, "40 LINES", centerX, 2, Graphics.HCENTER);
    Hud.valueFont.drawString(graphics, title, centerX, 22, Graphics.HCENTER);
        // Draw the time and the score
        int y = top;
        Hud.labelFont.drawString(graphics, "TIME", centerX, y, Graphics.HCENTER);
        y += 15;
        // Time is in tenths of a second; e.g. 1234 shows as "123.4".
        Hud.valueFont.drawString(graphics, new StringBuffer().append(Integer.toString(time / 10)).append(".").
                append(Integer.toString(time % 10)).toString(), centerX, y, Graphics.HCENTER);
        y += 25;
        Hud.labelFont.drawString(graphics, "SCORE", centerX, y, Graphics.HCENTER);
        y += 15;
        Hud.valueFont.drawString(graphics, Integer.toString(score), centerX, y, Graphics.HCENTER);
    }
}
