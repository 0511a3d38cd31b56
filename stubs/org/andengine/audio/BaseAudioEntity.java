// Stand-in for the AndEngine engine: what a sound and a piece of music share; their playing state, volume and looping are kept, nothing is heard.
package org.andengine.audio;

public abstract class BaseAudioEntity {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1.0f;

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
