import com.sprintpcs.media.Clip;
import com.sprintpcs.media.Player;

/**
 * Simplifies music and sound effects playback.
 */
public final class SoundManager
{
    /** Resource names of the audio tracks. */
    private final static String[] trackNames = {
        "resource:go.mid",
        "resource:over.mid",
        "resource:clr.mid",    // line clear
        "resource:t.mid",      // four-line clear
        "resource:tx2.mid",    // repeated four-line clear
        "resource:lvl.mid",    // level up
        "resource:lck.mid"
    };

    /** Global array of MIDI tracks. */
    private static Clip[] clips = new Clip[7];

    /** The current track, may be null when unavailable. */
    private static Clip current = null;
  
    /**
     * Starts muted, so nothing plays until setMuted(false) is called.
     */
    public static boolean muted = true;

    /**
     * Has sound support?
     */
    public static final boolean isAvailable()
    {
        return true;
    }
    
    /**
     * Loads media clips for playback.
     */
    public static final void loadClips()
    {
        for (int index = 0; index < 7; ++index) {
            try {
                // A clip that fails to load stays null, and play then silently skips it.
                clips[index] = new Clip(trackNames[index],"audio/midi",1,0);
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Plays the requested audio track.
     */
    public static final void play(int track, int loop)
    {
        // Stops the previous track before switching, so only one clip plays at a time.
        stop();
        current = null;
        
        current = clips[track];
        
        // do we want it? is it available?
        if (!muted && current != null) {
            try {
                if (current != null) {
                    // Any loop value above zero is passed on as 1; zero or less as 0.
                    Player.play(current, loop > 0 ? 1 : 0);
                }
            }
            catch (Exception e) { }
        }
    }
  
    /**
     * Stops the currently playing track.
     */
   public static final void stop()
   {
        try {
            Player.stop();
        }
        catch (Exception e) { }
   }
   
    /**
     * Sets the muted state. If true, stops playback.
     */
    public static final void setMuted(boolean value)
    {
        muted = value;

        if (muted) {
            // Muting also cuts off any clip that is already playing.
            stop();
        }
    }
  
    /**
     * Gets the muted state.
     * @return Whether sound is muted.
     */
    public static final boolean isMuted()
    {
        return muted;
    }
}
