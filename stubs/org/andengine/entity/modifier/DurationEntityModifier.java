// Stand-in for the AndEngine engine: base of the modifiers that run for a fixed time with an ease function.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Sets the value for ease(elapsed/duration) on every update, and finishes (listeners told) on the
 * update that reaches the duration, using only the time it still needed.
 */
public abstract class DurationEntityModifier extends EntityModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pEntityModifierListener);
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
        this.mSecondsElapsed += used;
        final boolean done = this.mSecondsElapsed >= this.mDuration;
        if (done) {
            this.mSecondsElapsed = this.mDuration;
        }
        this.onSetValues(pItem, this.mDuration <= 0 ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
        if (done) {
            this.onModifierFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsed = 0;
    }

    /** Applies the value at the given progress (0 at the start, 1 at the end). */
    protected abstract void onSetValues(IEntity pItem, float pPercentage);
}
