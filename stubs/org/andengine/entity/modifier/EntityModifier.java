// Stand-in for the AndEngine engine: base of the entity modifiers (listeners, started and finished state).
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(final IEntityModifierListener pEntityModifierListener) {
        this.addModifierListener(pEntityModifierListener);
    }

    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        if (pModifierListener != null) {
            this.mModifierListeners.add(pModifierListener);
        }
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    /** Does nothing once finished; the first update tells the listeners that it started. */
    @Override
    public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.onModifierStarted(pItem);
        }
        return this.onManagedUpdate(pSecondsElapsed, pItem);
    }

    /** One update of a started, unfinished modifier; returns the seconds it used. */
    protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);

    @Override
    public void reset() {
        this.mStarted = false;
        this.mFinished = false;
    }

    protected void onModifierStarted(final IEntity pItem) {
        this.mStarted = true;
        for (final Object listener : this.mModifierListeners.toArray()) {
            @SuppressWarnings("unchecked")
            final IModifierListener<IEntity> l = (IModifierListener<IEntity>) listener;
            l.onModifierStarted(this, pItem);
        }
    }

    protected void onModifierFinished(final IEntity pItem) {
        this.mFinished = true;
        for (final Object listener : this.mModifierListeners.toArray()) {
            @SuppressWarnings("unchecked")
            final IModifierListener<IEntity> l = (IModifierListener<IEntity>) listener;
            l.onModifierFinished(this, pItem);
        }
    }
}
