// Stand-in for the AndEngine engine: a touch in camera/scene coordinates (y up).
package org.andengine.input.touch;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    private final float mX;
    private final float mY;
    private final int mAction;

    private TouchEvent(final float pX, final float pY, final int pAction) {
        this.mX = pX;
        this.mY = pY;
        this.mAction = pAction;
    }

    public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
        // Makes a new event on every call; AndEngine's obtain reuses pooled events and also takes
        // a pointer id.
        return new TouchEvent(pX, pY, pAction);
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public boolean isActionDown() {
        return this.mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return this.mAction == ACTION_UP;
    }

    public boolean isActionCancel() {
        return this.mAction == ACTION_CANCEL;
    }
}
