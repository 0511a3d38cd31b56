// Stand-in for the AndEngine engine: repeats a modifier a number of times (-1: for ever), leftover time carried on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Its own listener hears one start (first update) and one finish (after the last loop). */
public class LoopEntityModifier extends EntityModifier {
    public static final int LOOP_CONTINUOUS = -1;

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private final ILoopEntityModifierListener mLoopEntityModifierListener;
    private int mLoop;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        this(null, LOOP_CONTINUOUS, null, pEntityModifier);
    }

    public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener, final IEntityModifier pEntityModifier) {
        super(pEntityModifierListener);
        this.mModifier = pEntityModifier;
        this.mLoopCount = pLoopCount;
        this.mLoopEntityModifierListener = pLoopEntityModifierListener;
    }

    @Override
    protected void onModifierStarted(final IEntity pItem) {
        super.onModifierStarted(pItem);
        if (this.mLoopEntityModifierListener != null) {
            this.mLoopEntityModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
        }
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float remaining = pSecondsElapsed;
        while (true) {
            final float used = this.mModifier.onUpdate(remaining, pItem);
            remaining -= used;
            if (!this.mModifier.isFinished()) {
                break;
            }
            if (this.mLoopEntityModifierListener != null) {
                this.mLoopEntityModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
            }
            this.mLoop++;
            if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
                this.onModifierFinished(pItem);
                break;
            }
            this.mModifier.reset();
            if (this.mLoopEntityModifierListener != null) {
                this.mLoopEntityModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
            }
            if (remaining <= 0 || used <= 0) {
                break; // a loop that took no time runs at most once per update
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        this.mLoop = 0;
        this.mModifier.reset();
    }

    public interface ILoopEntityModifierListener {
        void onLoopStarted(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);

        void onLoopFinished(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);
    }
}
