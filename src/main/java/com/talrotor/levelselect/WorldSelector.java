/*
 * Fills a three-column TileSelector with one tile per world and opens the tapped world's level
 * select through SceneManager.
 */
package com.talrotor.levelselect;

import com.talrotor.base.GameData;
import com.talrotor.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * One tile per world. A tap on an open world opens its level select.
 */
public class WorldSelector extends TileSelector {

	private final int mCurrentLevel;

	public WorldSelector(int currentLevel, int width, int height, Scene scene, Engine engine) {
		super(3, width, height, scene);
		mCurrentLevel = currentLevel;
	}

	/**
	 * World n holds levels (n-1)*15+1 to n*15. It is open when its first level is at most the
	 * current level; its star glows when the current level is past its last level.
	 */
	public void createTiles(ITextureRegion box, ITextureRegion lock, ITextureRegion starGlow, ITextureRegion starDark, Font font) {
		final int levelsPerWorld = GameData.MAXLEVELS / GameData.MAXWORLDS;
		for (int i = 0; i < GameData.MAXWORLDS; i++)
		{
			// At current level 17, world 1 is open and passed (17 > 15), world 2 is open (16 <=
			// 17) but not passed, and world 3 is closed (31 > 17).
			addTile(i, GameData.MAXWORLDS, i * levelsPerWorld + 1 <= mCurrentLevel, mCurrentLevel > (i + 1) * levelsPerWorld,
					box, lock, starGlow, starDark, font);
		}
	}

	@Override
	protected void onTap(int world) {
		// The world number is one-based.
		SceneManager.getInstance().LoadWorld(world);
	}
}
