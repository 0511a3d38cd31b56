// Stand-in for the AndEngine engine: a sound; its playing state, volume, rate and looping are kept, nothing is heard.
package org.andengine.audio.sound;

public class Sound {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1.0f;
    private float mRate = 1.0f;

    Sound() {
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public boolean isLooping() {
        return this.mLooping;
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

    public float getRate() {
        return this.mRate;
    }

    public void setRate(final float pRate) {
        this.mRate = pRate;
    }
}
