/*
 * Holds the grid shared by the world and level selectors. A subclass calls addTile once per tile;
 * each call builds a sprite with its children and stores it, and show then puts all the tiles on
 * the scene at once. Tiles are kept in call order, and onTap receives the one-based number of the
 * tapped tile.
 */
package com.talrotor.levelselect;

import com.talrotor.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A grid of numbered tiles below the title. Each tile is a box sprite carrying its number, a star
 * (glowing once passed) and, when closed, a lock. A tap (action up) on an open tile calls onTap;
 * a closed tile takes no tap.
 */
abstract class TileSelector {

	/**
	 * Room left at the top of the screen for the title.
	 */
	private static final float TITLE_SPACE = 80;

	private final int mColumns;
	private final int mWidth;
	private final int mHeight;
	private final Scene mScene;
	/**
	 * Filled by addTile and read by show; no tile is on the scene until show runs.
	 */
	private final ArrayList<Sprite> mTiles = new ArrayList<Sprite>();

	TileSelector(int columns, int width, int height, Scene scene) {
		mColumns = columns;
		mWidth = width;
		mHeight = height;
		mScene = scene;
	}

	protected abstract void onTap(int number);

	/**
	 * Adds tile number i+1 of count, laid out row by row.
	 */
	protected void addTile(int i, int count, final boolean open, boolean passed, ITextureRegion box, ITextureRegion lock, ITextureRegion starGlow, ITextureRegion starDark, Font font) {
		final int number = i + 1;
		// Rows are rounded up: 15 tiles in 5 columns give 3 rows, and 7 tiles would give 2.
		final int rows = (count + mColumns - 1) / mColumns;
		final float top = mHeight - TITLE_SPACE;
		// The columns split the width into columns+1 gaps: with width 800 and 5 columns, x runs
		// 133, 267, 400, 533, 667.
		final float x = mWidth * (i % mColumns + 1) / (mColumns + 1f);
		// Each row sits in the middle of its band below the title: height 480 gives top 400, and
		// with 3 rows, row 0 is at 333, row 1 at 200 and row 2 at 67.
		final float y = top - top * (i / mColumns + 0.5f) / rows;

		final Sprite tile = new Sprite(x, y, box, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (!open)
				{
					// False leaves the touch on a closed tile unhandled, so tapping it changes
					// nothing.
					return false;
				}
				if (pSceneTouchEvent.isActionUp())
				{
					onTap(number);
				}
				// Down and move are consumed as well, but only the up calls onTap.
				return true;
			};
		};
		tile.attachChild(new Text(tile.getWidth() * 0.5f, tile.getHeight() * 0.5f, font, String.valueOf(number), ResourcesManager.getInstance().vbom));
		tile.attachChild(new Sprite(tile.getWidth() * 0.5f, 0, passed ? starGlow : starDark, ResourcesManager.getInstance().vbom));
		if (!open)
		{
			tile.attachChild(new Sprite(tile.getWidth() * 0.5f, tile.getHeight() * 0.5f, lock, ResourcesManager.getInstance().vbom));
		}
		mTiles.add(tile);
	}

	/**
	 * Attaches the tiles to the scene and registers them as its touch areas.
	 */
	public void show() {
		for (Sprite tile : mTiles)
		{
			mScene.attachChild(tile);
			mScene.registerTouchArea(tile);
		}
	}
}
