/*
 * Pools shell sprites for the single-player scene, creating each once on the scene's hud and
 * reusing it afterwards. obtainNinjaSprite resets, shows and places a shell; recyclePoolItem hides
 * it, moves it off screen and stops its updates before returning it to the pool.
 */
package com.talrotor.Customize.Single;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.SingleGameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ShellPool_Single extends GenericPool<Sprite>{

	private ITextureRegion mTextureRegion;
	protected final SingleGameScene mpScene;
	public ShellPool_Single(ITextureRegion pTextureRegion,SingleGameScene pScene){
		if(pTextureRegion==null){
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion=pTextureRegion;
		mpScene=pScene;
	}
	
	@Override
	public synchronized Sprite obtainPoolItem(){
		Sprite bullet=super.obtainPoolItem();
		// Clears state from the shell's previous use before it is reused.
		bullet.reset();
		return bullet;
	}
	
	@Override
	public synchronized void recyclePoolItem(Sprite bullet)
	{
		bullet.setVisible(false);
		bullet.setPosition(-50,-50);
		// Stops per-frame updates while the shell sits idle in the pool.
		bullet.setIgnoreUpdate(true);
		super.recyclePoolItem(bullet);
	}
	
	@Override
	protected Sprite onAllocatePoolItem()
	{
		Sprite bullet=new Sprite(0,0,mTextureRegion, ResourcesManager.getInstance().vbom);
		bullet.setCullingEnabled(true);
		// The high z-index is applied by the hud sort below, drawing shells above other hud
		// children with lower values.
		bullet.setZIndex(1999);
		mpScene.hud.attachChild(bullet);
		mpScene.hud.sortChildren();
		return bullet;
	}
	
	public Sprite obtainNinjaSprite(float pX,float pY)
	{
		Sprite bs=obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		return bs; 
	}
}
