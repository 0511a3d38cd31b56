// Stand-in for the AndEngine engine: something that changes an item over time, with start/finish listeners.
package org.andengine.util.modifier;

public interface IModifier<T> {
    boolean isFinished();

    /** Back to the beginning, not started. */
    void reset();

    /** Advances by up to pSecondsElapsed; returns the seconds actually used (less when it finishes). */
    float onUpdate(float pSecondsElapsed, T pItem);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
