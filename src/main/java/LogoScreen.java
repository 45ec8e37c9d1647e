/*
 * Shows a logo centered on black, then replaces itself with the arcadesplash screen after 25
 * ticks, or on a key press once resume has run. enter caches the screen size in static fields and
 * loads the image; tick repaints and counts frames, and both exits drop the logo reference.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays the full screen logo.
 */
public final class LogoScreen extends Screen
{
    /**
     * The logo image.
     */
    public Image logo;

    /**
     * Set only by resume and cleared in enter, so keys are ignored until the screen has been
     * resumed.
     */
    private boolean finished;
    private int frames;
    
    /**
     * The screen's width in pixels.
     */
    public static int screenWidth;

    /**
     * The screen's height in pixels.
     */
    public static int screenHeight;

    public final void enter(Object param)
    {
        visible = true;
        finished = false;

        screenWidth = bluelava.screenWidth();
        screenHeight = bluelava.screenHeight();

        // Resetting here makes the 25-tick count start afresh on every entry.
        frames = 0;
        
        // load the image
        try {
            logo = Image.createImage("/ealogo.png");
        }
        catch (Exception e){
        }
    }

    public final void resume()
    {
        bluelava.startTimer();
        finished = true;
    }
    
    public final void suspend()
    {
        bluelava.stopTimer();
    }

    public final boolean onKeyPressed(int key)
    {
        if (finished) {
            bluelava.replaceScreen("arcadesplash", null);
        
            logo = null;
        }
        
        return true;
    }
    
    public final boolean tick()
    {
        bluelava.repaint();
        
        frames++;
        
        // The switch happens on the 25th tick after enter, so how long the logo shows depends on
        // the timer rate bluelava uses.
        if (frames >= 25) {
            bluelava.replaceScreen("arcadesplash", null);

            logo = null;
        }
        
        return true;
    }
    
    public final void paint(Graphics g, boolean full)
    {
        int x = g.getClipX();
        int y = g.getClipY();
        int w = g.getClipWidth();
        int h = g.getClipHeight();
        
        // Only the clip region is cleared to black before the logo is drawn at the cached center.
        g.setColor(0x000000);
        g.fillRect(x,y,w,h);
        
        g.drawImage(logo, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
    }
}
