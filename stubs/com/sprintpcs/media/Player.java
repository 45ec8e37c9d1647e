// Stand-in for the handset's media API, which no registry serves.
// Plays a Clip through javax.sound.midi where the machine has a sequencer; silent otherwise.
package com.sprintpcs.media;

import java.io.ByteArrayInputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

public class Player {
    private static Sequencer sequencer;
    private static boolean tried;

    /** Plays the clip, then repeats it loop more times. */
    public static synchronized void play(Clip clip, int loop) {
        try {
            if (!tried) {
                tried = true;
                Sequencer s = MidiSystem.getSequencer();
                s.open();
                sequencer = s;
            }
            if (sequencer == null) {
                return;
            }
            sequencer.stop();
            sequencer.setSequence(new ByteArrayInputStream(clip.data));
            sequencer.setLoopCount(loop);
            sequencer.setTickPosition(0);
            sequencer.start();
        } catch (Exception e) {
            // no sequencer or synthesizer here: stay silent
        }
    }

    /** Stops the clip that is playing, if any. */
    public static synchronized void stop() {
        if (sequencer != null && sequencer.isRunning()) {
            sequencer.stop();
        }
    }
}
