/*
 * Pairs AndEngine's solid-colour Background with a list of parallax layer descriptions.
 * attachParallaxEntity appends to that list, and each ParallaxBackground2dEntity records one
 * layer's settings.
 */
package com.talrotor.scene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

/**
 * A plain colour background that also keeps parallax layers. With no renderer nothing draws them;
 * the layers are only kept.
 */
public class ParallaxBackground2d extends Background {

	/**
	 * Public and kept in attach order; a layer attached twice is held twice.
	 */
	public final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	/**
	 * One layer: how far it moves with the camera on each axis, the entity it shows, whether it
	 * repeats along x and along y, and whether parts off the screen are skipped.
	 */
	public static class ParallaxBackground2dEntity {
		public final float mParallaxFactorX;
		public final float mParallaxFactorY;
		public final IEntity mEntity;
		public final boolean mRepeatX;
		public final boolean mRepeatY;
		public final boolean mShouldCull;

		/**
		 * Every field is final, so a layer's factors, entity and flags are fixed once it is built.
		 */
		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity,
				boolean pRepeatX, boolean pRepeatY, boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
		}
	}
}
