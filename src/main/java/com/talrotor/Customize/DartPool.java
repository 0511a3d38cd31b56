package com.talrotor.Customize;

import com.talrotor.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Reuses dart sprites. Each one is attached to the skill layer once, when it is allocated, and
 * stays attached while recycled.
 */
public class DartPool extends GenericPool<DartSprite>
{
    //The texture region.
    private ITextureRegion mTextureRegion;
    //Game scene.
    protected final GameScene mpScene;

    public DartPool(final ITextureRegion pTextureRegion, final GameScene pScene)
    {
        if (pTextureRegion == null)
        {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        this.mpScene = pScene;
    }

    @Override
    public synchronized DartSprite obtainPoolItem()
    {
        //Obtain a pool item.
        DartSprite bullet = super.obtainPoolItem();
        //Reset it.
        bullet.reset();
        return bullet;
    }

    @Override
    public synchronized void recyclePoolItem(final DartSprite pItem)
    {
        //Hide the bullet.
        pItem.setVisible(false);
        //Move it off screen.
        pItem.setPosition(-1000, -1000);
        // Recycled darts are also skipped by updates until obtainNinjaSprite turns them back on.
        pItem.setIgnoreUpdate(true);
        super.recyclePoolItem(pItem);
    }

    @Override
    protected DartSprite onAllocatePoolItem()
    {
        //Allocate bullet.
        DartSprite bullet = new DartSprite(0,0,mTextureRegion);
        bullet.setCullingEnabled(true);
        // A high z-index plus the sort draws darts above the layer's other children.
        bullet.setZIndex(999);
        //Put bullet in to game layer.
        mpScene.Skilllayer.attachChild(bullet);
        mpScene.Skilllayer.sortChildren();
        return bullet;
    }

    public DartSprite obtainNinjaSprite(final float pX, final float pY)
    {
        //Obtain a bullet.
        final DartSprite bs = this.obtainPoolItem();
        //Reset some state.
        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        bs.isdead = false;
        //Set bullet's initial position.
        bs.setPosition(pX , pY);
        return bs;
    }
}
