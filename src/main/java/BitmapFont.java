import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Supports loading monospaced bitmap fonts and rendering text.
 */
public final class BitmapFont
{
    /**
     * The width of each glyph.
     */
    public int glyphWidth;

    /**
     * The height of each glyph.
     */
    public int glyphHeight;

    /**
     * The distance between letters.
     */
    public int advance;

    /**
     * The baseline.
     */
    public int baseline;

    /** 
     * The offset for the first character.
     */
    public int firstChar;

    /**
     * The glyph image sheet.
     */
    public Image glyphSheet;

    public BitmapFont(String fn)
    {
        try {
            // Every read failure is swallowed, leaving the fields at their defaults and glyphSheet
            // null.
            DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(fn));

            // valid bitmap header?
            if (stream.readUnsignedByte() != 'F') {
                return;
            }

            if (stream.readUnsignedByte() != '1') {
                return;
            }

            // parse
            firstChar = stream.readByte();
            glyphWidth = stream.readByte();
            glyphHeight = stream.readByte();
            advance = stream.readByte();
            baseline = stream.readByte();         
            // The embedded image's length is a signed short, so sizes above 32767 read as
            // negative.
            int dataSize = stream.readShort();
            byte[] data = new byte[dataSize];
            stream.readFully(data);
            glyphSheet = Image.createImage(data, 0, data.length);
            
            stream.close();
        }
        catch (IOException ex) {
        }

    }

    /**
     * Draws a string using the bitmap font.
     */
    public final void drawString(Graphics g, String str, int x, int y, int anchor)
    {
        int clipx = g.getClipX();
        int clipy = g.getClipY();
        int clipw = g.getClipWidth();
        int cliph = g.getClipHeight();
        int len = str.length();

        switch (anchor) {
        case Graphics.HCENTER:
            // Centres by shifting left by half the total advance, e.g. 10 characters at advance 6
            // gives x - 30.
            x -= len * advance / 2;
            break;

        case Graphics.VCENTER:
            x -= len * advance;
            break;
        }

        for (int i = 0; i < len; ++i) {
            int c = str.charAt(i);

            // Character codes from 191 upward are shifted down by 100 to reach glyphs stored
            // further down the sheet.
            if (c >= 191) {
                c -= 100;
            }

            // minimal validation
            c -= firstChar;
            // Characters below firstChar are skipped but still advance the pen.
            if (c >= 0) {
                // clip to the glyph's cell
                g.setClip(x, y, glyphWidth, glyphHeight);
                // Shifts the whole sheet left so only glyph c falls inside the one-cell clip.
                g.drawImage(glyphSheet, x - (c * glyphWidth), y, Graphics.TOP | Graphics.LEFT);
            }

            x += advance;
        }

        // restore clip to caller's expectations
        g.setClip(clipx, clipy, clipw, cliph);
    }
}
