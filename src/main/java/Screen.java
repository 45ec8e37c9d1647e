import javax.microedition.lcdui.Graphics;

/**
 * Base screen whose hooks all do nothing; subclasses override only the ones they need, and key
 * handlers report keys as handled unless overridden.
 */
public class Screen {
    /**
     * AboutScreen, BuyScreen and GameScreen set this to true in enter.
     */
    public boolean visible;

    public void enter(final Object param) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void unpause() {
    }

    public void suspend() {
    }

    public void release() {
    }

    public void drawOverlay(final Graphics graphics, final int width, final int height) {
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
     * Returns false unless a subclass claims the timer tick.
     */
    public boolean tick() {
        return false;
    }
}
