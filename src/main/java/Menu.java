/*
 * A boxed menu of MenuItems under a title, drawn in one of the named styles that GameData adds
 * through addStyle. layout sizes the box to the title, the items with their values and
 * the longest description, and centres it on the canvas. paint draws the box, the title, the items
 * with the selected one on the highlight colour, each value (a number for state 1, ON or OFF for
 * states 2 and 3) and the selected item's description lines. onKeyPressed moves the selection and
 * changes values, and returns false for any key it leaves to the screen.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Menu box with a title and selectable items
public final class Menu
{
    // Space between the frame and the contents, in pixels
    private static final int PAD = 4;

    // Registered styles by name: { BitmapFont[] { title, item, value }, int[] { frame, back, highlight } }
    private static Hashtable styles = new Hashtable();

    private BitmapFont titleFont, itemFont, valueFont;
    private int frameColour, backColour, highlightColour;
    private String title;
    private Vector items = new Vector();
    private int selected;
    private int x, y, width, height, rowHeight, lineCount;

    // Register a menu style under the given name
    public static final void addStyle(BitmapFont titleFont, BitmapFont itemFont, BitmapFont valueFont,
            int frameColour, int backColour, int highlightColour, String styleName)
    {
        styles.put(styleName, new Object[] { new BitmapFont[] { titleFont, itemFont, valueFont },
                new int[] { frameColour, backColour, highlightColour } });
    }

    // New empty menu in a registered style
    public Menu(String styleName, String title)
    {
        Object[] style = (Object[]) styles.get(styleName);
        BitmapFont[] fonts = (BitmapFont[]) style[0];
        int[] colours = (int[]) style[1];
        titleFont = fonts[0];
        itemFont = fonts[1];
        valueFont = fonts[2];
        frameColour = colours[0];
        backColour = colours[1];
        highlightColour = colours[2];
        this.title = title;
    }

    public final void addItem(MenuItem item)
    {
        items.addElement(item);
    }

    // Size the box to its contents and centre it on the canvas
    public final void layout()
    {
        width = title.length() * titleFont.advance;
        rowHeight = Math.max(itemFont.baseline, valueFont.baseline) + 2;
        lineCount = 0;
        for (int i = 0; i < items.size(); i++)
        {
            MenuItem item = (MenuItem) items.elementAt(i);
            int w = item.text.length() * itemFont.advance;
            // A value sits right of the text, one blank character away
            if (item.state == 1)
                w += itemFont.advance + String.valueOf(item.maxValue).length() * valueFont.advance;
            else if (item.state == 2 || item.state == 3)
                w += itemFont.advance + 3 * valueFont.advance;
            width = Math.max(width, w);
            lineCount = Math.max(lineCount, item.lineCount);
            for (int j = 0; j < item.lineCount; j++)
                width = Math.max(width, item.lines[j].length() * itemFont.advance);
        }
        width += 4 * PAD;
        height = PAD + titleFont.baseline + PAD + items.size() * rowHeight + PAD;
        if (lineCount > 0)
            height += lineCount * itemFont.baseline + PAD;
        x = (bluelava.screenWidth() - width) / 2;
        y = (bluelava.screenHeight() - height) / 2;
    }

    // Draw the menu; the clip is left set to the box
    public final void paint(Graphics g)
    {
        g.setClip(x, y, width, height);
        g.setColor(backColour);
        g.fillRect(x, y, width, height);
        g.setColor(frameColour);
        g.drawRect(x, y, width - 1, height - 1);
        titleFont.drawString(g, title, x + width / 2, y + PAD, Graphics.HCENTER);

        int rowY = y + PAD + titleFont.baseline + PAD;
        g.drawLine(x, rowY - PAD / 2, x + width - 1, rowY - PAD / 2);
        MenuItem current = null;
        for (int i = 0; i < items.size(); i++, rowY += rowHeight)
        {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == selected)
            {
                current = item;
                g.setColor(highlightColour);
                g.fillRect(x + 2, rowY, width - 4, rowHeight);
            }
            if (item.state == 0)
            {
                itemFont.drawString(g, item.text, x + width / 2, rowY + 1, Graphics.HCENTER);
                continue;
            }
            itemFont.drawString(g, item.text, x + 2 * PAD, rowY + 1, 0);
            String value = (item.state == 1) ? String.valueOf(item.value) : (item.value != 0 ? "ON" : "OFF");
            // BitmapFont aligns to the right on anchor 2
            valueFont.drawString(g, value, x + width - 2 * PAD, rowY + 1, 2);
        }

        // Description of the selected item
        if (current != null)
            for (int j = 0; j < current.lineCount; j++)
                itemFont.drawString(g, current.lines[j], x + width / 2, rowY + PAD + j * itemFont.baseline, Graphics.HCENTER);
    }

    // Returns true when the key moved the selection or changed a value
    public final boolean onKeyPressed(int key)
    {
        MenuItem item = (MenuItem) items.elementAt(selected);
        int oldSelected = selected, oldValue = item.value;
        if (key == 1 && selected > 0)
            selected--;
        else if (key == 2 && selected < items.size() - 1)
            selected++;
        else if (item.state == 1)
        {
            if (key == 3 && item.value > item.minValue)
                item.value--;
            else if (key == 4 && item.value < item.maxValue)
                item.value++;
        }
        else if ((item.state == 2 || item.state == 3) && (key == 3 || key == 4 || key == 5 || key == 22))
            item.value = (item.value == 0) ? 1 : 0;
        return selected != oldSelected || item.value != oldValue;
    }

    // Id of the selected item
    public final int getSelected()
    {
        return ((MenuItem) items.elementAt(selected)).id;
    }

    // Select the item with the given id
    public final void setSelected(int id)
    {
        for (int i = 0; i < items.size(); i++)
            if (((MenuItem) items.elementAt(i)).id == id)
                selected = i;
    }

    // Value of the item with the given id, 0 when there is none
    public final int getValue(int id)
    {
        for (int i = 0; i < items.size(); i++)
        {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (item.id == id)
                return item.value;
        }
        return 0;
    }
}
