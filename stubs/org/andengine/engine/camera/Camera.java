// Stand-in for the AndEngine engine: the camera, a rectangle of the scene with an optional HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float mXMin;
    private float mYMin;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mYMin = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public float getCenterX() {
        return this.mXMin + this.mWidth * 0.5f;
    }

    public float getCenterY() {
        return this.mYMin + this.mHeight * 0.5f;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mXMin = pCenterX - this.mWidth * 0.5f;
        this.mYMin = pCenterY - this.mHeight * 0.5f;
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    /**
     * Only stores the HUD in this stub; AndEngine's Camera.setHUD also hands the HUD this camera
     * through its setCamera.
     */
    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
    }

    public void setChaseEntity(final IEntity pChaseEntity) {
        this.mChaseEntity = pChaseEntity;
    }

    /** Updates the HUD, then centres on the chase entity if there is one. */
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
        if (this.mChaseEntity != null) {
            final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
            this.setCenter(center[0], center[1]);
        }
    }
}
