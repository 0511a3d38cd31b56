// Stand-in for the AndEngine engine: a piece of music; nothing is heard.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    Music() {
    }
}
