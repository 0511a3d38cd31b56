/*
 * Recycles shell sprites through AndEngine's GenericPool. Each new sprite is created with the
 * shared texture and attached to the scene's HUD once, and it stays attached. Recycling hides it,
 * moves it to (-50, -50) and stops its updates. obtainNinjaSprite takes one from the pool and
 * turns it back on at the requested spot.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * 彈殻Pool
 */
public class ShellPool extends GenericPool<Sprite> {
    private ITextureRegion mTextureRegion;
    protected final GameScene mpScene;

    /**
     * A null texture region is rejected with IllegalArgumentException before any field is set.
     */
    public ShellPool(final ITextureRegion pTextureRegion, GameScene mScene) {
        if (pTextureRegion != null) {
            mTextureRegion = pTextureRegion;
            mpScene = mScene;
        } else {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
    }

    @Override
    public synchronized Sprite obtainPoolItem() {
        Sprite bullet = super.obtainPoolItem();
        // reset runs on every obtained sprite, whether newly allocated or recycled.
        bullet.reset();
        return bullet;
    }

    @Override
    public synchronized void recyclePoolItem(Sprite bullet) {
        bullet.setVisible(false);
        bullet.setPosition(-50, -50);
        // Updates are turned off so idle pooled sprites cost nothing per frame while they stay on
        // the HUD.
        bullet.setIgnoreUpdate(true);
        super.recyclePoolItem(bullet);
    }

    @Override
    protected Sprite onAllocatePoolItem() {
        Sprite bullet = new Sprite(0, 0, mTextureRegion, ResourcesManager.getInstance().vbom);
        bullet.setCullingEnabled(true);
        bullet.setZIndex(1999);
        // GenericPool calls this only when no recycled sprite is free, so HUD attachment happens
        // once per sprite. Z-index 1999 keeps shells above the player icons at 1099.
        mpScene.hud.attachChild(bullet);
        mpScene.hud.sortChildren();
        return bullet;
    }

    /**
     * Use this rather than obtainPoolItem directly, because only this method turns updates and
     * visibility back on and places the sprite.
     */
    public Sprite obtainNinjaSprite(final float pX, final float pY) {
            final Sprite bs = this.obtainPoolItem();
            bs.setIgnoreUpdate(false);
            bs.setVisible(true);
            bs.setPosition(pX, pY);
        return bs;
    }
}
