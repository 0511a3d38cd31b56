// Stand-in for the AndEngine engine: the root entity of a screen; it keeps a background and dispatches touches.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * A touch goes to the registered touch areas that contain it (scene coordinates, whichever entity
 * they hang from), in registration order or the reverse after setOnAreaTouchTraversalFrontToBack();
 * hidden areas (or under a hidden parent) are skipped. An area takes the touch when its
 * onAreaTouched returns true, or else when the IOnAreaTouchListener returns true for it. With
 * binding on action-down, the area that took the down also gets the later events until up or
 * cancel. An untaken touch goes to the IOnSceneTouchListener.
 */
public class Scene extends Entity {
    private IBackground mBackground = new Background(0, 0, 0);

    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mOnAreaTouchTraversalFrontToBack;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;

    public Scene() {
        super();
    }

    public IBackground getBackground() {
        return this.mBackground;
    }

    public void setBackground(final IBackground pBackground) {
        this.mBackground = pBackground;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (this.mBackground != null) {
            this.mBackground.onUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    // ---- Touch ----

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        if (this.mBoundTouchArea == pTouchArea) {
            this.mBoundTouchArea = null;
        }
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        this.mTouchAreas.clear();
        this.mBoundTouchArea = null;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        this.mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
        if (!pEnabled) {
            this.mBoundTouchArea = null;
        }
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        this.mOnAreaTouchListener = pOnAreaTouchListener;
    }

    /** @return whether the touch was taken by an area or by the scene touch listener. */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        ITouchArea bound = null;
        if (this.mTouchAreaBindingOnActionDownEnabled) {
            if (pSceneTouchEvent.isActionDown()) {
                this.mBoundTouchArea = null;
            }
            bound = this.mBoundTouchArea;
            if (bound != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    this.mBoundTouchArea = null;
                }
                if (this.offerTouch(bound, pSceneTouchEvent)) {
                    return true;
                }
            }
        }

        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
        final int count = areas.length;
        for (int i = 0; i < count; i++) {
            final ITouchArea area = areas[this.mOnAreaTouchTraversalFrontToBack ? count - 1 - i : i];
            if (area == bound || !this.mTouchAreas.contains(area) || isHidden(area) || !area.contains(x, y)) {
                continue;
            }
            if (this.offerTouch(area, pSceneTouchEvent)) {
                if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    this.mBoundTouchArea = area;
                }
                return true;
            }
        }

        final IOnSceneTouchListener listener = this.mOnSceneTouchListener;
        return listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private boolean offerTouch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
            return true;
        }
        final IOnAreaTouchListener listener = this.mOnAreaTouchListener;
        return listener != null && listener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
    }

    private static boolean isHidden(final ITouchArea pTouchArea) {
        if (pTouchArea instanceof IEntity) {
            for (IEntity entity = (IEntity) pTouchArea; entity != null; entity = entity.getParent()) {
                if (!entity.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }
}
