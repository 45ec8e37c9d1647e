/**
 * Holds one menu entry: an id, its label, a state code, an integer value kept within a range, and
 * up to four extra text lines.
 */
public final class MenuItem {
    public int id;
    public int state;
    public int value;
    public int minValue;
    public int maxValue;
    public String text;
    public int lineCount;
    public String[] lines;

    public MenuItem(final int id, final String text) {
        this.id = id;
        this.text = text;
        this.state = 0;
        this.lineCount = 0;
    }

    /**
     * States 2 and 3 set the range to 0..1 without clamping the current value.
     */
    public final void setState(final int state) {
        this.state = state;
        if (state == 2 || state == 3) {
            this.minValue = 0;
            this.maxValue = 1;
        }
    }

    /**
     * Clamps the current value into the new range; if minValue exceeds maxValue, the value ends at
     * maxValue.
     */
    public final void setRange(final int minValue, final int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        if (this.value < this.minValue) {
            this.value = this.minValue;
        }
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
    }

    /**
     * Lines beyond the fourth are dropped; the array is allocated on the first add.
     */
    public final void addLine(final String s) {
        if (this.lineCount >= 4) {
            return;
        }
        if (this.lines == null) {
            this.lines = new String[4];
        }
        this.lines[this.lineCount++] = s;
    }
}
