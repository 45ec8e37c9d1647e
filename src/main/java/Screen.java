import javax.microedition.lcdui.Graphics;

/**
 * Base screen whose lifecycle hooks do nothing by default; key handlers report the key as
 * consumed.
 */
public class Screen {
    public boolean visible;

    public void enter(final Object param) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void suspend() {
    }

    public void release() {
    }

    public void drawOverlay(final Graphics graphics, final int x, final int y) {
    }

    public void paint(final Graphics graphics, final boolean fullRedraw) {
    }

    public boolean onKeyPressed(final int key) {
        return true;
    }

    public boolean onKeyReleased(final int key) {
        return true;
    }

    /**
     * Returns false unless a subclass reports it is busy.
     */
    public boolean isBusy() {
        return false;
    }
}
