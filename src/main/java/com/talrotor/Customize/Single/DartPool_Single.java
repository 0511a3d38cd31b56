/*
 * Pools dart sprites for the single-player scene so each is built and attached to the scene's
 * Skilllayer once, then reused. Callers take darts through obtainNinjaSprite, which reactivates
 * and places them, and hand them back through recyclePoolItem, which hides them off screen.
 */
package com.talrotor.Customize.Single;

import com.talrotor.Customize.DartSprite;
import com.talrotor.scene.SingleGameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class DartPool_Single extends GenericPool<DartSprite>{

	private ITextureRegion mTextureRegion;
	protected final SingleGameScene mpScene;
	public DartPool_Single(ITextureRegion pTextureRegion,SingleGameScene pScene){
		if(pTextureRegion==null){
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion=pTextureRegion;
		mpScene=pScene;
	}
	
	@Override
	public synchronized DartSprite obtainPoolItem(){
		DartSprite bullet=super.obtainPoolItem();
		// Clears state left from the dart's previous use before it is handed out.
		bullet.reset();
		return bullet;
	}
	
	@Override
	public synchronized void recyclePoolItem(DartSprite bullet)
	{
		bullet.setVisible(false);
		// Parks the dart well off screen while it waits in the pool.
		bullet.setPosition(-1000,-1000);
		bullet.setIgnoreUpdate(true);
		super.recyclePoolItem(bullet);
	}
	
	@Override
	protected DartSprite onAllocatePoolItem()
	{
		DartSprite bullet=new DartSprite(0,0,mTextureRegion);
		bullet.setCullingEnabled(true);
		bullet.setZIndex(999);
		// Attached only at allocation, so recycled darts stay in the layer, hidden, rather than
		// being detached.
		mpScene.Skilllayer.attachChild(bullet);
		mpScene.Skilllayer.sortChildren();
		return bullet;
	}
	
	public DartSprite obtainNinjaSprite(float pX,float pY)
	{
		DartSprite bs=obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		// Marks the reused dart live again.
		bs.isdead=false;
		bs.setPosition(pX, pY);
		return bs; 
	}
}
