/*
 * Fills a five-column TileSelector with the levels of one chapter and starts the tapped level
 * through SceneManager.
 */
package com.talrotor.levelselect;

import com.talrotor.base.GameData;
import com.talrotor.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * One tile per level of a chapter, numbered 1 to 15. A tap on an open level starts it.
 */
public class LevelSelector extends TileSelector {

	private final int mCurrentLevel;
	private final int mChapter;

	public LevelSelector(int currentLevel, int chapter, int width, int height, Scene scene, Engine engine) {
		super(5, width, height, scene);
		mCurrentLevel = currentLevel;
		mChapter = chapter;
	}

	/**
	 * Level i of chapter c is level (c-1)*15+i overall. It is open when that is at most the current
	 * level; its star glows when that is below the current level.
	 */
	public void createTiles(ITextureRegion box, ITextureRegion lock, ITextureRegion starGlow, ITextureRegion starDark, Font font) {
		// With 15 levels per world, chapter 2 and i = 1 give overall level 17: that tile is open
		// at current level 17 and glows only from 18 on.
		final int levelsPerWorld = GameData.MAXLEVELS / GameData.MAXWORLDS;
		for (int i = 0; i < levelsPerWorld; i++)
		{
			final int overall = (mChapter - 1) * levelsPerWorld + i + 1;
			addTile(i, levelsPerWorld, overall <= mCurrentLevel, overall < mCurrentLevel, box, lock, starGlow, starDark, font);
		}
	}

	@Override
	protected void onTap(int level) {
		// LoadLevel gets the tile's number within the chapter, not the overall level.
		SceneManager.getInstance().LoadLevel(level);
	}
}
