/*
 * Checks world and level selection screen by screen: which tiles are closed or glowing for a given
 * current level, that taps on closed tiles do nothing, that open tiles lead on, and that both the
 * back button and the back key return one screen. Tiles are read from the selectors' mTiles. A
 * tile's state is told from its children, which TileSelector attaches as number, star and, when
 * closed, a lock.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelSelectScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.WorldSelectScene;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Issue 3: world select and level select. */
public class SelectTest extends GameTestBase {

	private void openWorldSelect() {
		// The call GameScene's pause board makes when its Next passes level 15.
		SceneManager.getInstance().loadWorldScene(ResourcesManager.getInstance().engine);
		// Gives the load time to land before the scene is checked.
		play(50);
		assertTrue(scene() instanceof WorldSelectScene);
	}

	private List<Sprite> tiles() throws Exception {
		// Picks the selector field by scene type; get then finds mTiles in their common
		// superclass.
		return get(get(scene(), scene() instanceof WorldSelectScene ? "worldSelector" : "levelSelector"), "mTiles");
	}

	private static boolean locked(Sprite tile) {
		// Number and star are always present; only a closed tile has a third child, the lock.
		return tile.getChildCount() == 3;
	}

	private static boolean glows(Sprite tile) {
		// Index 1 is the star, the second child addTile attaches.
		return ((Sprite) tile.getChildByIndex(1)).getTextureRegion() == ResourcesManager.getInstance().mLevelSelectStarGlowRegion;
	}

	private IEntity backButton() {
		// Depends on the HUD's child order, with the back button second.
		return ResourcesManager.getInstance().camera.getHUD().getChildByIndex(1);
	}

	@Test
	public void worldSelectOpensWorldOneOnlyAndGoesBackToTheMenu() throws Exception {
		startGame();
		openWorldSelect();
		List<Sprite> worlds = tiles();
		// With fresh data, only world 1 opens.
		assertEquals(GameData.MAXWORLDS, worlds.size());
		assertFalse(locked(worlds.get(0)));
		for (int i = 1; i < worlds.size(); i++) {
			assertTrue(locked(worlds.get(i)));
		}
		WorldSelectScene worldScene = (WorldSelectScene) scene();
		// Tapping a closed world keeps the same scene.
		tap(worlds.get(1));
		assertSame(worldScene, scene());
		tap(worlds.get(0));
		assertTrue(scene() instanceof LevelSelectScene);
		// World 1 is recorded as the chosen chapter.
		assertEquals(1, GameData.getInstance().SelectedChapter);

		openWorldSelect();
		tap(backButton());
		assertTrue(scene() instanceof MainMenuScene);
		openWorldSelect();
		back();
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void levelSelectStartsAnOpenLevelAndGoesBackToWorldSelect() throws Exception {
		startGame();
		openWorldSelect();
		tap(tiles().get(0));
		List<Sprite> levels = tiles();
		assertEquals(15, levels.size());
		assertFalse(locked(levels.get(0)));
		assertTrue(locked(levels.get(1)));
		LevelSelectScene levelScene = (LevelSelectScene) scene();
		tap(levels.get(1));
		assertSame(levelScene, scene());
		tap(backButton());
		assertTrue(scene() instanceof WorldSelectScene);
		tap(tiles().get(0));
		back();
		assertTrue(scene() instanceof WorldSelectScene);
		tap(tiles().get(0));
		// The first tap opens world 1's levels, and the second starts level 1.
		tap(tiles().get(0));
		assertTrue(scene() instanceof GameScene);
		assertEquals(1, GameData.getInstance().SelectedLevel);
		assertEquals(1, (int) (Integer) get(scene(), "mLevel"));
	}

	@Test
	public void aHigherCurrentLevelOpensMoreAndStarsThePassedOnes() throws Exception {
		startGame();
		// At current level 17, world 2 opens and world 1 counts as passed, as WorldSelector's rule
		// gives. In chapter 2, level 16 glows and level 17 is open but dark.
		GameData.getInstance().setCurrentlevel(17);
		openWorldSelect();
		List<Sprite> worlds = tiles();
		assertFalse(locked(worlds.get(1)));
		assertTrue(locked(worlds.get(2)));
		assertTrue(glows(worlds.get(0)));
		assertFalse(glows(worlds.get(1)));
		tap(worlds.get(1));
		assertEquals(2, GameData.getInstance().SelectedChapter);
		List<Sprite> levels = tiles();
		assertTrue(glows(levels.get(0)));
		assertFalse(glows(levels.get(1)));
		assertFalse(locked(levels.get(1)));
		assertTrue(locked(levels.get(2)));
		tap(levels.get(1));
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, GameData.getInstance().SelectedLevel);
	}
}
