/*
 * Loads a text resource when the screen is entered, wraps it into lines sized to the screen width,
 * and shows it one page at a time. enter builds the lines Vector and derives lineCount,
 * linesPerPage and pageCount from it. paint draws the slice selected by currentPage, and
 * onKeyPressed moves currentPage within 0..pageCount-1 and repaints. release drops the lines, so
 * paint depends on enter having run first.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends Screen {
    public int lineCount;
    public int linesPerPage;
    public int currentPage;
    public int pageCount;
    public int lineHeight;
    public Vector lines;

    /**
     * Reads the whole resource one char at a time into a buffer, then word-wraps it. Any exception
     * is only printed, which can leave lines partly filled and the page fields from an earlier
     * entry.
     */
    public final void enter(final Object param) {
        super.visible = true;
        this.lines = new Vector();
        try {
            final InputStream resourceAsStream = this.getClass().getResourceAsStream("/arcade_about.txt");
            StringBuffer sb = new StringBuffer(2048);
            final InputStreamReader inputStreamReader = new InputStreamReader(resourceAsStream);
            while (true) {
                final int read;
                if ((read = inputStreamReader.read()) == -1) {
                    break;
                }
                sb.append((char) read);
            }
            inputStreamReader.close();
            String text = sb.toString();
            // Characters per line, assuming every glyph has the same advance; e.g. a 240-pixel
            // screen with an 8-pixel advance gives 30.
            final int maxChars = bluelava.screenWidth() / Hud.font.advance;
            int pos = 0;
            int more = 1;
            String word = "";
            // Wrap the text word by word into lines of at most maxChars characters
            while (more != 0 || word != "") {
                int lineBreak = 0;
                int filling = 1;
                // A new line starts with the word carried over from the previous pass that did not
                // fit, or empty.
                String line = new StringBuffer().append("").append(word).toString();
                int length = line.length();
                while (filling != 0) {
                    word = "";
                    int wordLength = 0;
                    char ch;
                    // Collects one word including its trailing space; running off the end of the
                    // text or reaching a newline also ends the current line.
                    do {
                        try {
                            ch = text.charAt(pos++);
                        } catch (IndexOutOfBoundsException ex) {
                            filling = 0;
                            more = 0;
                            break;
                        }
                        if (ch == '\n') {
                            filling = 0;
                            lineBreak = 1;
                            break;
                        }
                        word = new StringBuffer().append(word).append(ch).toString();
                        ++wordLength;
                    } while (ch != ' ');
                    // A word that would overflow is left in word to open the next line; e.g.
                    // maxChars 30, length 26 and "HELLO " (6) gives 32 > 30, so it is carried.
                    if (length + wordLength > maxChars) {
                        break;
                    }
                    line = new StringBuffer().append(line).append(word).toString();
                    length += wordLength;
                    word = "";
                }
                this.lines.addElement(line);
                // At a newline, a word that did not fit is emitted as a line of its own so it is
                // not joined to the next paragraph.
                if (lineBreak != 0 && word != "") {
                    this.lines.addElement(word);
                    word = "";
                }
            }
            this.lineCount = this.lines.size();
            this.lineHeight = Hud.font.baseline;
            // 16 pixels are held back from the height; e.g. 320 high with 16-pixel lines gives 19
            // lines per page.
            this.linesPerPage = (bluelava.screenHeight() - 16) / this.lineHeight;
            this.currentPage = 0;
            // Rounds up, so a short final page still counts; e.g. 45 lines at 19 per page gives 2,
            // and 38 < 45 raises it to 3.
            this.pageCount = this.lineCount / this.linesPerPage;
            if (this.linesPerPage * this.pageCount < this.lineCount) {
                ++this.pageCount;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void drawOverlay(final Graphics graphics, final int width, final int height) {
        Hud.drawBackground(bluelava.backBuffer, -1);
    }

    public final void release() {
        this.lines = null;
    }

    /**
     * Keys 1 and 3 go back a page and 2 and 4 go forward, both stopping at the ends; 23 closes the
     * screen. Every key is reported as handled.
     */
    public final boolean onKeyPressed(final int key) {
        switch (key) {
            case 1:
            case 3: {
                if (this.currentPage > 0) {
                    --this.currentPage;
                    bluelava.repaint();
                    break;
                }
                break;
            }
            case 2:
            case 4: {
                if (this.currentPage < this.pageCount - 1) {
                    ++this.currentPage;
                    bluelava.repaint();
                    break;
                }
                break;
            }
            case 23: {
                bluelava.popScreen();
                break;
            }
        }
        return true;
    }

    /**
     * Clears the area above y 303, draws the page's lines centred from y 4, then fills the bar
     * from y 303 and labels it with DONE and the page position.
     */
    public final void paint(final Graphics graphics, final boolean fullRedraw) {
        final int width = bluelava.screenWidth();
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, width, 303);
        // Index of the page's first line; last is clamped so the final, shorter page does not read
        // past lineCount.
        final int first = this.currentPage * this.linesPerPage;
        int last = first + this.linesPerPage;
        if (last > this.lineCount) {
            last = this.lineCount;
        }
        int y = 4;
        for (int l = first; l < last; ++l) {
            Hud.font.drawString(graphics, (String) this.lines.elementAt(l), bluelava.screenWidth() / 2, y, Graphics.HCENTER);
            y += this.lineHeight;
        }
        graphics.setColor(0, 0, 128);
        graphics.fillRect(0, 303, width, 17);
        Hud.font.drawString(graphics, "DONE", 2, 305, 0);
        Hud.font.drawString(graphics, new StringBuffer().append("PAGE ").append(this.currentPage + 1).append(" OF ").append(this.pageCount).toString(), 238, 305, 2);
    }
}
