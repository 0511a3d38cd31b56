// Stand-in for the AndEngine engine: runs its modifiers one after another, leftover time carried on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        this(null, pEntityModifiers);
    }

    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
        super(pEntityModifierListener);
        // An empty modifier list is accepted here and finishes on the first update, unlike
        // AndEngine, which throws IllegalArgumentException when no modifiers are given.
        this.mModifiers = pEntityModifiers;
    }

    @Override
    protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float remaining = pSecondsElapsed;
        while (this.mCurrentIndex < this.mModifiers.length) {
            final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                break;
            }
            this.mCurrentIndex++;
            if (this.mCurrentIndex < this.mModifiers.length && remaining <= 0) {
                break;
            }
        }
        if (this.mCurrentIndex >= this.mModifiers.length) {
            this.onModifierFinished(pItem);
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        this.mCurrentIndex = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
