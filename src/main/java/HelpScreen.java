/*
 * Loads the help text resource, wraps it into lines that fit the screen width, and pages through
 * them with the direction keys. enter builds the lines Vector and the paging fields, and paint
 * draws the page chosen by pageIndex above a fixed footer. onKeyPressed moves pageIndex and
 * repaints. release drops the text, so enter must run again before the next paint. The screen
 * marks itself visible, so the stack painter treats it as one that covers the whole display.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Scrollable help text
public final class HelpScreen extends Screen
{
    // Page navigation
    public int lineCount;
    /**
     * Number of text lines that fit above the footer; set in enter and used both to find a page's
     * first line and to count pages.
     */
    public int linesPerPage;
    public int pageIndex;
    /**
     * Always at least one page more than pageCount - 1 lines would need, because enter rounds up;
     * onKeyPressed keeps pageIndex within 0 to pageCount - 1.
     */
    public int pageCount;
    /**
     * Vertical step between drawn lines, taken from the font's baseline in enter.
     */
    public int lineHeight;

    // Lines of help text
    public Vector lines;

    // Load help text and split it into pages
    public final void enter(Object data)
    {
        visible = true;

        lines = new Vector();

        // Load help text
        try
        {
            InputStream input = getClass().getResourceAsStream("/help.txt");
            StringBuffer buffer = new StringBuffer(2048);
            InputStreamReader reader = new InputStreamReader(input);

            int character;
            // Reads one char at a time until the reader returns -1; bytes are decoded with the
            // reader's default encoding.
            while ( (character = reader.read() ) != -1)
                buffer.append( (char) character);

            reader.close();

            // Convert text to array of lines
            String text = buffer.toString();
            String line, word = "";

            // Calculate maximum characters per line
            int textWidth = bluelava.screenWidth();
            // Turns the pixel width into a character count, assuming every glyph takes
            // font.advance pixels; for example 240 pixels with an advance of 6 gives 40 characters
            // per line.
            textWidth /= Hud.font.advance;

            // Read text word by word
            int textPos = 0;
            int wordLength, lineLength;
            boolean isNewLine;

            // Each pass builds one output line. word carries the word that overflowed the previous
            // line, so that word starts the next line.
            for (boolean isTextRemaining = true; isTextRemaining || word != "";)
            {
                isNewLine = false;
                boolean isLineOpen = true;

                // Start line with the word that did not fit on the previous line
                line = word;
                lineLength = line.length();

                // Build line
                while (isLineOpen)
                {
                    wordLength = 0;
                    word = "";

                    // Read next word
                    do
                    {
                        try
                        {
                            // Read next character
                            int nextChar = text.charAt(textPos++);
                            // A newline ends the line at once; the characters read before it stay
                            // in word and still go through the fit check below.
                            if (nextChar == '\n')
                            {
                                // EOL found
                                isLineOpen = false;
                                isNewLine = true;
                                break;
                            }
                            // A trailing space stays in the word and counts in its length, so a
                            // line's length includes its spaces.
                            word += (char) nextChar;
                            wordLength++;

                            // Word complete when delimiter found
                            if (nextChar == ' ')
                                break;

                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            // End of text
                            isTextRemaining = false;
                            // Running past the end makes charAt throw, and the catch ends both
                            // loops; the partial word still gets its fit check.
                            isLineOpen = false;
                            break;
                        }
                    }
                    while (true);

                    // Add word to line only if it fits
                    if (lineLength + wordLength > textWidth)
                    {
                        // Word will not fit, add to next line
                        break;
                    }
                    else
                    {
                        // Append complete word to line
                        line += word;
                        // Example: with 40 columns and a 35-character line, a 6-character word
                        // fails the check and waits in word for the next line. A word longer than
                        // the whole width ends up alone on its line, because nothing fits after
                        // it.
                        lineLength += wordLength;
                        word = "";
                    }
                }

                // Add line to list
                lines.addElement(line);
                // A newline in the text closes the line, then emits any overflowed word as its own
                // line, then an empty line, so every newline also leaves a blank line after it.
                if (isNewLine)
                {
                    // Add blank line after newline
                    if (word != "")
                    {
                        lines.addElement(word);
                        word = "";
                    }
                    lines.addElement("");
                }
            }

            lineCount = lines.size();

            // Prepare paging calculations
            lineHeight = Hud.font.baseline;
            // 16 pixels are kept off the height for the footer area; for example a height of 320
            // and a baseline of 10 give 30 lines per page.
            linesPerPage = (bluelava.screenHeight() - 16) / lineHeight;
            pageIndex = 0;
            pageCount = lineCount / linesPerPage;
            // Rounds the page count up: 65 lines at 30 per page gives 2 pages, then 60 < 65 adds a
            // third.
            if (linesPerPage * pageCount < lineCount)
                pageCount++;
        }
        catch (Exception e)
        {
            // Any failure while loading or wrapping ends up here and is only printed; the paging
            // fields then keep the values they had before.
            e.printStackTrace();
        }
    }

    // Release help text
    public final void release()
    {
        lines = null;
    }

    // Handle key presses
    public final boolean onKeyPressed(int key)
    {
        // Keys arrive already normalized by bluelava.mapKey: 1 and 3 are up and left, 2 and 4 are
        // down and right, and 23 is the code mapped from -6. Returning true for every key stops
        // keys from reaching screens below this one.
        switch (key)
        {
            case 1:
            case 3:
                // Up or left: previous page
                if (pageIndex > 0)
                {
                    pageIndex--;
                    // repaint paints synchronously. Without fullRepaint set, only this screen's
                    // paint runs.
                    bluelava.repaint();
                }
                break;
            
            case 2:
            case 4:
                // Down or right: next page
                if (pageIndex < pageCount - 1)
                {
                    pageIndex++;
                    bluelava.repaint();
                }
                break;
            
            case 23:
                // Soft key: close help
                bluelava.popScreen();
                break;
        }

        return true;
    }

    // Paint help text
    public final void paint(Graphics g, boolean clip)
    {
        int screenWidth = bluelava.screenWidth();

        // Clear background
        g.setColor(0, 0, 0);
        // Clears the 303 rows above the footer. The footer covers rows 303 to 320, which matches
        // the 320-pixel back buffer height.
        g.fillRect(0, 0, screenWidth, 303);

        // Calculate lines to show
        int firstLine = pageIndex * linesPerPage;
        int lastLine = firstLine + linesPerPage;
        if (lastLine > lineCount)
            lastLine = lineCount;

        // Draw lines
        int y = 4;
        for (int i = firstLine; i < lastLine; i++)
        {
            // Lines start 4 pixels down and advance by lineHeight, so linesPerPage lines fit above
            // the footer.
            Hud.font.drawString(g, (String) lines.elementAt(i), 0, y, 0);
            y += lineHeight;
        }

        // Draw footer
        g.setColor(0, 0, 128);
        g.fillRect(0, 303, screenWidth, 17);

        // Draw back button
        Hud.font.drawString(g, "DONE", 2, 305, 0);

        // Draw page number
        Hud.font.drawString(g, "PAGE " + (pageIndex + 1) + " OF " + pageCount, 238, 305, 2);
    }
}
