package com.talrotor.levelselect;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * One tile per level of a chapter, numbered 1 to 15, in a grid below the title. Each tile is a box
 * sprite carrying its number, a star (glowing once the level is passed) and, on a closed level, a
 * lock. A tap on an open level starts it.
 */
public class LevelSelector {

	private static final int COLUMNS = 5;
	/**
	 * Room left at the top of the screen for the title.
	 */
	private static final float TITLE_SPACE = 80;

	private final int mCurrentLevel;
	private final int mChapter;
	private final int mWidth;
	private final int mHeight;
	private final Scene mScene;
	private final Engine mEngine;
	private final ArrayList<Sprite> mTiles = new ArrayList<Sprite>();

	public LevelSelector(int currentLevel, int chapter, int width, int height, Scene scene, Engine engine) {
		mCurrentLevel = currentLevel;
		mChapter = chapter;
		mWidth = width;
		mHeight = height;
		mScene = scene;
		mEngine = engine;
	}

	/**
	 * Level i of chapter c is level (c-1)*15+i overall. It is open when that is at most the current
	 * level; its star glows when that is below the current level.
	 */
	public void createTiles(ITextureRegion box, ITextureRegion lock, ITextureRegion starGlow, ITextureRegion starDark, Font font) {
		final int levelsPerWorld = GameData.MAXLEVELS / GameData.MAXWORLDS;
		final int rows = (levelsPerWorld + COLUMNS - 1) / COLUMNS;
		final float top = mHeight - TITLE_SPACE;
		for (int i = 0; i < levelsPerWorld; i++)
		{
			final int level = i + 1;
			final int overall = (mChapter - 1) * levelsPerWorld + level;
			final boolean open = overall <= mCurrentLevel;
			final boolean passed = overall < mCurrentLevel;
			final float x = mWidth * (i % COLUMNS + 1) / (COLUMNS + 1f);
			final float y = top - top * (i / COLUMNS + 0.5f) / rows;

			final Sprite tile = new Sprite(x, y, box, ResourcesManager.getInstance().vbom)
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (!open)
					{
						return false;
					}
					if (pSceneTouchEvent.isActionUp())
					{
						SceneManager.getInstance().LoadLevel(level);
					}
					return true;
				};
			};
			tile.attachChild(new Text(tile.getWidth() * 0.5f, tile.getHeight() * 0.5f, font, String.valueOf(level), ResourcesManager.getInstance().vbom));
			tile.attachChild(new Sprite(tile.getWidth() * 0.5f, 0, passed ? starGlow : starDark, ResourcesManager.getInstance().vbom));
			if (!open)
			{
				tile.attachChild(new Sprite(tile.getWidth() * 0.5f, tile.getHeight() * 0.5f, lock, ResourcesManager.getInstance().vbom));
			}
			mTiles.add(tile);
		}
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
