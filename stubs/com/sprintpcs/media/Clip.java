// Stand-in for the handset's media API, which no registry serves.
// Keeps the bytes of a MIDI resource for Player.
package com.sprintpcs.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Clip {
    final byte[] data;

    /** name "resource:go.mid" is the jar resource "/go.mid"; throws when it is missing. */
    public Clip(String name, String type, int priority, int vibration) throws IOException {
        String path = name.startsWith("resource:") ? name.substring(9) : name;
        InputStream in = Clip.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } finally {
            in.close();
        }
    }
}
