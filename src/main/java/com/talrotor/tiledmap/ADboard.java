/*
 * Builds a translucent board with exit and back buttons that moves vertically with a short
 * MoveModifier. init adds the buttons and registers them on a HUD, show slides the board up, and
 * the back button slides it down. Positions are centres, so the board's y is half its height when
 * it rests on the screen's bottom edge, and minus half its height when it waits just below.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A dark strip that waits below the screen. show() slides it up into view; its exit button closes
 * the game and its back button slides it down again.
 */
public class ADboard extends Rectangle {

	/**
	 * Seconds per slide, up or down.
	 */
	private static final float SLIDE_DURATION = 0.3f;

	private Sprite mExitButton;
	private Sprite mBackButton;

	public ADboard(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		// Dark and translucent, so the buttons read on it.
		setColor(0f, 0f, 0f, 0.7f);
	}

	/**
	 * Adds the two buttons to the board and registers them as touch areas of the given HUD. Both
	 * act on action-up.
	 */
	public void init(HUD hud) {
		// The exit button sits at 35% of the board's width and the back button at 65%, both
		// centred vertically.
		mExitButton = new Sprite(getWidth() * 0.35f, getHeight() * 0.5f, ResourcesManager.getInstance().mExitMenu, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// Finishing the activity ends the game from this board.
					ResourcesManager.getInstance().activity.finish();
				}
				return true;
			};
		};
		attachChild(mExitButton);
		hud.registerTouchArea(mExitButton);

		mBackButton = new Sprite(getWidth() * 0.65f, getHeight() * 0.5f, ResourcesManager.getInstance().mLevelSelectBackButtonRegion, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// A centre at minus half the height puts the board's top edge on the screen's
					// bottom edge.
					slideTo(-ADboard.this.getHeight() * 0.5f);
				}
				return true;
			};
		};
		attachChild(mBackButton);
		hud.registerTouchArea(mBackButton);
	}

	/**
	 * Slides the board up until it is fully on screen, its bottom edge on the screen's.
	 */
	public void show() {
		slideTo(getHeight() * 0.5f);
	}

	private void slideTo(float pY) {
		// Clearing first makes a tap during a slide start a new move from where the board is now,
		// instead of running two moves at once.
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(SLIDE_DURATION, getX(), getY(), getX(), pY));
	}
}
