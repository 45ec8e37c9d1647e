import java.util.Enumeration;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * Starts the MIDlet in MicroEmulator's Headless host inside the test JVM, from the built
 * descriptor, and gives the tests the host's side: keys, the URLs handed to the host, and whether
 * the MIDlet has quit.
 */
public final class Host
{
    // Device key codes of the default device
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static final Vector urls = new Vector();

    private static boolean listening;

    // A fresh MIDlet, started as the host starts it
    public static void start()
    {
        if (!listening)
        {
            listening = true;
            Logger.addAppender(new LoggerAppender()
            {
                public void append(LoggingEvent event)
                {
                    String message = event.getMessage();
                    int at = message == null ? -1 : message.indexOf("following URL: ");
                    if (at >= 0)
                        urls.addElement(message.substring(at + 15));
                }
            });
        }
        urls.removeAllElements();
        // Stop what an earlier start left running in this JVM
        if (bluelava.timer != null)
            bluelava.timer.cancel();
        if (bluelava.screens != null)
            for (Enumeration e = bluelava.screens.elements(); e.hasMoreElements();)
            {
                Screen screen = (Screen) e.nextElement();
                if (screen instanceof GameScreen)
                    screen.release();
            }
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
                "--propertiesjad", "target/bluelava.jad", "bluelava" });
    }

    public static void key(int code)
    {
        bluelava.canvas.keyPressed(code);
        bluelava.canvas.keyReleased(code);
    }

    public static void keys(int code, int times)
    {
        for (int i = 0; i < times; i++)
            key(code);
    }

    public static Screen top()
    {
        return bluelava.currentScreen();
    }

    public static Screen screen(String name)
    {
        return (Screen) bluelava.screens.get(name);
    }

    // Wait until the named screen is on top
    public static boolean waitFor(String name, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (!bluelava.isCurrent(name) && System.currentTimeMillis() < end)
            Thread.sleep(20);
        return bluelava.isCurrent(name);
    }

    // The next URL the MIDlet handed to the host
    public static String url() throws InterruptedException
    {
        for (int i = 0; i < 100 && urls.isEmpty(); i++)
            Thread.sleep(20);
        return urls.isEmpty() ? null : (String) urls.firstElement();
    }

    public static boolean quit()
    {
        return MIDletBridge.getCurrentMIDlet() != bluelava.midlet;
    }
}
