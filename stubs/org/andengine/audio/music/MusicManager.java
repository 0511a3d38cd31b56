// Stand-in for the AndEngine engine: holds the music made by MusicFactory.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusic = new ArrayList<Music>();

    public void add(final Music pMusic) {
        this.mMusic.add(pMusic);
    }
}
