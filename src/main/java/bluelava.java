/*
 * Runs the MIDlet. It builds a full-screen canvas and a 240x320 back buffer, keeps a stack of
 * named screens with the top at index 0, and sends paint, key and timer events to that stack.
 * Screens pass through suspend, enter, start, drawOverlay, resume and release as pushScreen,
 * popScreen, replaceScreen and clearAndPush change the stack. A full repaint draws upward from the
 * highest visible screen. A shared, reference-counted Timer ticks screens every 200 ms, settings
 * persist as record 1 of the "prefs" store, and a ping-pong progress bar can be shown while the
 * stack is empty.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

// MIDlet class
public class bluelava extends MIDlet
{
    // Internal data
    public static boolean demoMode = false;
    /**
     * Makes repeated pauseApp calls do nothing and makes startApp take the resume path instead of
     * building a new canvas.
     */
    public boolean paused = false;

    public static MIDlet midlet;
    /**
     * Lets the static openUrl reach platformRequest on this MIDlet.
     */
    public static bluelava instance;

    // Application settings
    public static GameData settings;

    // Application data
    public static boolean hidden;
    /**
     * Stays null until startApp. mapKey, screenWidth, screenHeight and the stack methods all
     * dereference it, so they must not run earlier.
     */
    public static GameCanvas canvas;
    /**
     * Maps each name to one shared screen object that is reused on every push, so each screen's
     * enter must reset any state left from its last use.
     */
    public static Hashtable screens;
    /**
     * Index 0 is the top: screens are inserted at 0, and firstElement is treated as the current
     * screen.
     */
    public static Vector screenStack;

    // Timer
    public static Timer timer;
    /**
     * Count of startTimer calls not yet matched by stopTimer; the Timer exists only while this is
     * above zero.
     */
    public static int timerUsers;

    // Screen buffers
    public static Image backBuffer;

    // Animated progress bar
    public static int animFrame;
    /**
     * Pixel width of one of the 8 segments that make up the progress bar, not a count.
     */
    public static int segmentWidth;
    public static int barX;
    public static int barY;
    public static int animStep;
    public static boolean barShown;

    // Application start
    public bluelava()
    {
        // Save references to application objects
        midlet = this;
        instance = this;

        // Prepare timer for use
        timerUsers = 0;

        // Prepare lists
        screens = new Hashtable();
        // screens and screenStack must exist before GameData's constructor registers screens into
        // them.
        screenStack = new Vector();

        // Load fonts and register screens
        settings = new GameData();

        // Load sound effects
        SoundManager.loadClips();

        // See if this is a demo
        try {
            // getAppProperty returns null when the Demo attribute is absent. The resulting
            // NullPointerException is swallowed, leaving demoMode false.
            demoMode = 
            ((MIDlet)this).getAppProperty("Demo").equals("true");
        } catch (Exception e) {}
    }
    
    // MIDlet Start Code ***********************************************
    
    // Start application
    public final void startApp() throws MIDletStateChangeException
    {
        // Resume if paused, otherwise start game
        if (paused)
        {
            // A restart after pauseApp keeps the existing canvas and stack and only resumes them.
            resume();
        }
        else
        {
            // Display canvas
            Display display = Display.getDisplay(this);
            canvas = new GameCanvas();
            // The canvas must be current and the back buffer created before showLogo pushes the
            // first screen, because pushScreen draws overlays into the back buffer using the
            // canvas size.
            display.setCurrent(canvas);

            // Create double buffer for screen drawing
            backBuffer = Image.createImage(240, 320);

            // Begin
            loadSettings();
            settings.showLogo();
        }
    }

    // Canvas that paints the screen stack and forwards keys to it
    public static final class GameCanvas extends Canvas
    {
        // Repaint entire canvas next frame
        public boolean fullRepaint;

        // Set up canvas
        {
            // Full-screen mode makes getWidth and getHeight report the whole display that the
            // layouts draw on.
            setFullScreenMode(true);
        }

        // Paint screens
        public final void paint(Graphics g)
        {
            try
            {
                // fullRepaint is set by forceRedraw and cleared here, so the next ordinary repaint
                // redraws only the top screen.
                if (fullRepaint)
                {
                    // Forced repaint, paint all screens from back to front
                    fullRepaint = false;

                    // Find topmost screen that draws its own full background
                    int topIndex = screenStack.size() - 1;
                    int firstIndex = 0;

                    // Walks down from the top (index 0) to the first screen marked visible,
                    // stopping at the bottom one if none is. For example, with three screens where
                    // only index 1 is visible, firstIndex becomes 1, index 2 is skipped, and
                    // indexes 1 then 0 are painted.
                    while ((firstIndex < topIndex) && !((Screen) screenStack.elementAt(firstIndex)).visible)
                        firstIndex++;

                    // Paint screens
                    for (int i = firstIndex; i >= 0; i--)
                    {
                        Screen screen = (Screen) screenStack.elementAt(i);
                        // Painting from firstIndex toward 0 draws lower screens first, so the ones
                        // above land on top; clip is true on this pass. An empty stack makes
                        // elementAt(0) throw, and the outer catch swallows it.
                        screen.paint(g, true);
                    }
                }
                else
                {
                    // Only topmost screen needs to redraw
                    Screen screen = currentScreen();
                    if (screen != null)
                        screen.paint(g, false);
                    else
                    {
                        // If application has a blank screen just draw progress bar
                        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
                        // With no screen on the stack, the last back buffer contents are shown
                        // with the progress bar over them.
                        bluelava.drawBar(g);
                    }
                }
            }
            catch (Exception e) {}
        }

        // Handle key presses
        public final void keyPressed(int keyCode)
        {
            try
            {
                // Convert to normalized keycode
                int key = bluelava.mapKey(keyCode);

                // Send keystroke to topmost screen
                if (key != 0)
                {
                    // Offers the key from the top screen downward until one returns true; a screen
                    // that returns false lets the one beneath it see the key.
                    for (int i = 0, size = screenStack.size(); i < size; i++)
                    {
                        Screen screen = (Screen) screenStack.elementAt(i);
                        if (screen.onKeyPressed(key))
                            break;
                    }
                }
            }
            catch (Exception e) {}
        }

        // Handle key releases
        public final void keyReleased(int keyCode)
        {
            // Convert to normalized keycode
            int key = bluelava.mapKey(keyCode);

            // Releases follow the same top-down rule but have no catch, so an exception from a
            // screen's onKeyReleased propagates out of this method.
            if (key != 0)
            {
                // Send key up to all screens
                for (int i = 0, size = screenStack.size(); i < size; i++)
                {
                    Screen screen = (Screen) screenStack.elementAt(i);
                    if (screen.onKeyReleased(key))
                        break;
                }
            }
        }

        // Repaint when resuming after hidden, such as during a phone call
        public final void showNotify()
        {
            if (bluelava.hidden)
                bluelava.hidden = false;

            bluelava.forceRedraw();
        }

        // While loading, hold the progress bar animation when hidden
        public final void hideNotify()
        {
            // hidden is only set while TitleScreen.loading is true; animateBar then sleeps until
            // showNotify clears it.
            if (TitleScreen.loading)
                bluelava.hidden = true;
        }
    }

    // Pause application on user request or incoming call
    public final void pauseApp()
    {
        if (paused)
            return;

        paused = true;
        try
        {
            // Suspend topmost screen
            Screen screen = (Screen) screenStack.firstElement();
            // Only the top screen is notified. An empty stack throws NoSuchElementException, which
            // is ignored.
            screen.pause();
        }
        catch (NoSuchElementException e) {}
    }
    
    // Resume application after incoming call
    public final void resume()
    {
        if (!paused)
            return;

        paused = false;
        try
        {
            // Resume topmost screen
            Screen screen = (Screen) screenStack.firstElement();
            // On resume the top screen's unpause() is called, and then the whole visible stack is
            // repainted through forceRedraw.
            screen.unpause();
            
            // Redraw screen
            bluelava.forceRedraw();
        }
        catch (NoSuchElementException e) {}
    }

    // Unload application
    public final void destroyApp(boolean unconditional)
      throws MIDletStateChangeException
    {
    }

    // User Interface Code *************************************************

    // Get topmost screen
    public static final Screen currentScreen()
    {
        try
        {
            return (Screen) screenStack.firstElement();
        }
        catch (NoSuchElementException e)
        {
            // An empty stack gives null here; GameCanvas.paint checks for it and draws the
            // progress bar instead.
            return null;
        }
    }

    // See if screen is topmost one
    public static final boolean isCurrent(String screenName)
    {
        try
        {
            // Compares the registered instance with the top by identity. An unknown name gives
            // null, which never equals a stack element, so the result is false.
            if (screens.get(screenName) == screenStack.firstElement())
                return true;
            else
                return false;
        }
        catch (NoSuchElementException e)
        {
            return false;
        }
    }

    // Register screen for later use
    public static final void registerScreen(Screen screen, String screenName)
    {
        // Registering a name again replaces the earlier screen, as Hashtable.put does.
        screens.put(screenName, screen);
    }

    // Push screen on top of screen stack and show it
    public static final synchronized void pushScreen(String screenName, Object data)
    {
        // The old top is suspended first; with an empty stack firstElement throws, and the catch
        // skips this step.
        try
        {
            // Suspend topmost screen
            Screen screen = (Screen) screenStack.firstElement();
            screen.suspend();
        }
        catch (Exception e) {}

        // Get requested screen from list of registered screens
        Screen screen = (Screen) screens.get(screenName);
        // For an unknown name the method stops here, with the previous top already suspended and
        // still on the stack.
        if (screen != null)
        {
            // Start screen
            screen.enter(data);
            screen.start();
            // enter and start run before the insert, so code in them still sees the old top as
            // firstElement.
            screenStack.insertElementAt(screen, 0);
            // A visible screen renders its static layout into the back buffer once here, and its
            // paint can then copy that buffer, as RecordsScreen does.
            if (screen.visible)
                screen.drawOverlay(bluelava.backBuffer.getGraphics(), bluelava.canvas.getWidth(), bluelava.canvas.getHeight());

            // Resume operation and draw screen
            screen.resume();
            repaint();
        }
    }

    // Pop screen off screen stack and resume screen beneath it
    public static final synchronized void popScreen()
    {
        try
        {
            // Suspend topmost screen
            Screen screen = (Screen) screenStack.firstElement();
            screen.suspend();

            // Remove from stack and clean up
            boolean wantsRedraw = screen.visible;
            screenStack.removeElement(screen);
            screen.release();
            System.gc();

            // Start screen
            Screen screen2 = (Screen) screenStack.firstElement();
            // If the popped screen was the last one, firstElement throws and the catch skips the
            // rest, leaving an empty stack with nothing started.
            screen2.start();
            if (wantsRedraw)
            {
                // Redraw screen beneath
                for (int i = 0; i < screenStack.size(); i++)
                {
                    Screen bottomScreen = (Screen) screenStack.elementAt(i);
                    if (bottomScreen.visible)
                    {
                        // Only the highest visible screen redraws, since it covers everything
                        // beneath it.
                        bottomScreen.drawOverlay(bluelava.backBuffer.getGraphics(), bluelava.canvas.getWidth(), bluelava.canvas.getHeight());
                        break;
                    }
                }
            }

            // Resume operation and draw screen
            screen2.resume();
            // forceRedraw rather than repaint, so the full pass rebuilds the display from the
            // highest visible screen upward.
            forceRedraw();
        }
        catch (Exception e) {}
    }

    // Replace topmost screen with another
    public static final synchronized void replaceScreen(String screenName, Object data)
    {
        try
        {
            // Suspend topmost screen
            Screen screen = (Screen) screenStack.firstElement();
            screen.suspend();

            // Remove from stack and clean up
            screenStack.removeElement(screen);
            screen.release();
            System.gc();
        }
        catch (Exception e) {}

        // Unlike popScreen, the screen beneath is neither started nor resumed; the new screen goes
        // directly on top of it.
        Screen screen = (Screen)screens.get(screenName);
        if (screen != null)
        {
            // Start screen
            screen.enter(data);
            screen.start();
            screenStack.insertElementAt(screen, 0);
            if (screen.visible)
                screen.drawOverlay(bluelava.backBuffer.getGraphics(), bluelava.canvas.getWidth(), bluelava.canvas.getHeight());

            // Resume operation and draw screen
            screen.resume();
            forceRedraw();
        }
    }

    // Erase screen stack and push another screen
    public static final synchronized void clearAndPush(String screenName, Object data)
    {
        try
        {
            // Remove all screens from stack and clean up
            while (screenStack.size() > 0)
            {
                // Screens are suspended and released from the top down. An exception from any of
                // them abandons the loop and leaves the remaining screens on the stack.
                Screen screen = (Screen) screenStack.firstElement();
                screen.suspend();
                screenStack.removeElement(screen);
                screen.release();
            }
            System.gc();
        }
        catch (Exception e) {}

        Screen screen2 = (Screen) screens.get(screenName);
        if (screen2 != null)
        {
            // Start screen
            screen2.enter(data);
            screen2.start();
            screenStack.insertElementAt(screen2, 0);
            if (screen2.visible)
                screen2.drawOverlay(bluelava.backBuffer.getGraphics(), bluelava.canvas.getWidth(), bluelava.canvas.getHeight());

            // Resume operation and draw screen
            screen2.resume();
            forceRedraw();
        }
    }

    // Timer Code ******************************************************
    
    // Start handling timing
    public static final void startTimer()
    {
        // Only the first user creates the Timer; later users just raise the count, so every
        // startTimer needs exactly one matching stopTimer.
        if (timerUsers == 0)
        {
            timer = new Timer();
            // The first tick comes after 200 ms and then every 200 ms; ticks do nothing while
            // timerUsers is zero.
            timer.schedule(new TimerTask()
            {
                public final void run()
                {
                    if (timerUsers > 0)
                    {
                        // Tick screens from the top until one handles it
                        for (int i = 0; i < screenStack.size(); i++)
                        {
                            Screen screen = (Screen) screenStack.elementAt(i);
                            // A true result from tick stops the walk, so screens beneath a busy
                            // screen get no tick that round.
                            if (screen.tick())
                                break;
                        }
                    }
                }
            }, 200L, 200L);
        }
        timerUsers++;
    }
    
    // Stop handling timing
    public static final void stopTimer()
    {
        if (timerUsers > 0)
        {
            timerUsers--;
            // Reaching zero cancels and discards the Timer, so the next startTimer builds a new
            // one; extra stopTimer calls at zero are ignored.
            if (timerUsers <= 0)
            {
                timerUsers = 0;
                timer.cancel();
                timer = null;
            }
        }
    }
    
    // Exit application
    public static final void quit()
    {
        // Save settings
        saveSettings();

        // Exit
        midlet.notifyDestroyed();
    }

    // Key Code **************************************************************************

    // Convert keys to normalized keycodes
    public static final int mapKey(int keyCode)
    {
        // Basic keycodes (some differ depending on phone model)
        switch (keyCode)
        {
            // Device codes map to small fixed codes shared by all screens: 23, 24 and 25 for three
            // negative device codes, 20 and 21 for * and #, and 10 to 19 for digits 0 to 9.
            case -23:
                return 25;
            case -7:
                return 24;
            case -6:
                return 23;
            case '#':
                return 21;
            case '*':
                return 20;
            case '0':
                return 10;
            case '1':
                return 11;
            case '2':
                return 12;
            case '3':
                return 13;
            case '4':
                return 14;
            case '5':            
                return 15;
            case '6':            
                return 16;
            case '7':            
                return 17;
            case '8':            
                return 18;
            case '9':            
                return 19;

            // Any other code goes through the canvas's game actions: 1 up, 2 down, 3 left, 4
            // right, 5 fire. Keys with no action return 0, which the key handlers drop.
            default:
                // Secondary keycodes (API keycodes)
                switch (canvas.getGameAction(keyCode))
                {
                    case Canvas.UP:
                        return 1;
                    case Canvas.LEFT:
                        return 3;
                    case Canvas.RIGHT:
                        return 4;
                    case Canvas.DOWN:
                        return 2;
                    case Canvas.FIRE:
                        return 5;
                    default:
                        return 0;
                }
        }
    }

    // Request redraw of base canvas
    public static final void repaint()
    {
        // serviceRepaints blocks until the pending paint has finished, so callers see the screen
        // updated when this returns. The host fails to service repaints before the canvas is
        // shown, as when startApp pushes the first screen.
        if (!bluelava.canvas.isShown())
            return;
        bluelava.canvas.repaint();
        bluelava.canvas.serviceRepaints();
    }

    // Force full canvas repaint
    public static final void forceRedraw()
    {
        bluelava.canvas.fullRepaint = true;

        repaint();
    }

    // Screen Code ***********************************************************************
    
    // Get width of canvas
    public static final int screenWidth()
    {
        return canvas.getWidth();
    }
    
    // Get height of canvas
    public static final int screenHeight()
    {
        return canvas.getHeight();
    }

    // Settings Code *********************************************************************
    
    // Read settings from record store
    public static final void loadSettings()
    {
        // A newly created store has no record 1, so getRecord throws and the catch installs
        // defaults through resetAll, and closes the store.
        RecordStore records = null;
        try
        {
            // Open record store
            records = RecordStore.openRecordStore("prefs", true);

            // Read necessary bytes
            byte[] recordData = records.getRecord(1);
            DataInputStream input =
            new DataInputStream(new ByteArrayInputStream(recordData));

            // Read settings
            settings.readSettings(input);

            // Clean up
            input.close();
            records.closeRecordStore();
        }
        catch (Exception e)
        {
            // Use defaults if settings cannot be read
            settings.resetAll();
            try
            {
                records.closeRecordStore();
            }
            catch (Exception e2) {}
        }
    }
    
    // Write settings to record store
    public static final void saveSettings()
    {
        try
        {
            // Buffer records
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);

            // Write settings
            settings.writeSettings(output);

            // Close and get raw bytes
            output.close();
            // The bytes are taken only after output.close, so everything the DataOutputStream
            // wrote is in the buffer.
            byte[] recordData = buffer.toByteArray();
            buffer.close();

            // Open record store unconditionally and update with brute force
            RecordStore records = RecordStore.openRecordStore("prefs", true);
            try
            {
                // setRecord updates an existing record 1. Without one, the
                // InvalidRecordIDException path adds the record, which gets ID 1 when the store is
                // empty.
                records.setRecord(1, recordData, 0, recordData.length);
            }
            catch (InvalidRecordIDException e)
            {
                records.addRecord(recordData, 0, recordData.length);
            }

            // Cleanup
            records.closeRecordStore();
        }
        catch (Exception e) {}
    }

    // Animated Progress Bar 
    // Progress Bar Code *********************************************************************

    // Initialize progress bar
    public static final void initBar()
    {
        // Start animated progress bar
        animFrame = 0;
        animStep = 1;
        // Example: width 240 gives (240 - 4) / 8 = 29-pixel segments, a 232-pixel bar, barX = (240
        // - 232) / 2 = 4, and on a 320-pixel height barY = 314.
        segmentWidth = (screenWidth() - 4) / 8;
        barX = (screenWidth() - segmentWidth * 8) / 2;
        barY = screenHeight() - 6;
        barShown = true;
    }

    // Stop or hide progress bar
    public static final void hideBar()
    {
        barShown = false;
    }

    // Animate progress bar
    public static final void animateBar()
    {
        // Wait while the application is hidden
        while (hidden)
        try
        {
            // Blocks the calling thread while hidden, polling every 100 ms until showNotify clears
            // the flag.
            Thread.sleep(100L);
            Thread.yield();
        }
        catch (Exception e) {}

        // Draw animated bar
        repaint();

        // Animate
        animFrame += animStep;
        // Makes the highlight bounce over frames 0 to 7 without repeating the ends: ...6, 7, 6, 5
        // ... 0, 1... Stepping to 8 jumps back to 6, and stepping to -1 jumps to 1.
        if (animFrame >= 8)
        {
            animFrame = 6;
            animStep = -1;
        }
        
        if (animFrame < 0)
        {
            animFrame = 1;
            animStep = 1;
        }
    }

    // Draw animated loading bar
    public static final void drawBar(Graphics g)
    {
        if (barShown)
        {
            g.setColor(64, 64, 128);
            g.fillRect(barX, barY, segmentWidth * 8, 3);
            g.setColor(192, 192, 255);
            // The highlight is one segment wide at animFrame segments from barX; with the example
            // above, frame 7 spans x 207 to 236, the bar's right end.
            g.fillRect(barX + animFrame * segmentWidth, barY, segmentWidth, 3);
        }
    }

    // Capabilities ******************************************************************        

    // Determine if platform requests are supported
    public static final boolean supportsRequest()
    {
        // Always reports true, so callers always take the platform request path.
        return true;
    }

    // Open A URL Using Platform Request
    public static final void openUrl(String url)
    {
        try
        {
            // If platformRequest throws, quit is skipped and the application keeps running.
            instance.platformRequest(url);
            quit();
        }
        catch (ConnectionNotFoundException e) {}
        catch (Exception e) {}
    }
}
