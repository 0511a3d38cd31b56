// Stand-in for the AndEngine engine: a sound; its rate is kept besides, nothing is heard.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    private float mRate = 1.0f;

    Sound() {
    }

    public void setRate(final float pRate) {
        this.mRate = pRate;
    }
}
