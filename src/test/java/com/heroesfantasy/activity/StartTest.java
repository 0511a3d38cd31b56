/*
 * Checks the start-up path of the game: the splash gives way to the main menu, the menu's sound
 * toggle mutes both sound and music and is remembered across a restart of the activity, and the
 * back key brings down a board whose two buttons either hide it or end the activity. Each test
 * begins a new game, so only what the game itself stores carries from one start to the next.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SplashScene;
import com.talrotor.tiledmap.ADboard;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.junit.Test;

/** Issue 2: the start, the menu's sound button and its back-key board. */
public class StartTest extends GameTestBase {

	@Test
	public void splashThenMainMenu() throws Exception {
		controller = null;
		startGameUntilSplash();
		assertTrue(scene() instanceof SplashScene);
		// The splash must hand over to the menu within this much play; the asserts after it pin
		// the values a first start leaves behind.
		play(1500);
		System.out.println("Scene reached: " + scene().getClass().getSimpleName());
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		assertEquals(1, GameData.getInstance().getCurrentLevel());
		assertEquals(0, GameData.getInstance().getCurrentPlayerNo());
		assertTrue(ads().isBannerShown());
	}

	@Test
	public void soundButtonMutesAndUnmutesAndIsRememberedAtTheNextStart() throws Exception {
		startGame();
		MainMenuScene menu = (MainMenuScene) scene();
		Music music = get(SFXManager.getInstance(), "mMusic");
		assertTrue(music.isPlaying());
		tap(menu.soundMenu);
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.isSoundMuted() && SFXManager.isMusicMuted());
		assertFalse(GameData.getInstance().getmSoundSwitch() || GameData.getInstance().getmMusicSwitch());
		assertFalse(music.isPlaying());
		tap(menu.soundMenu);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertTrue(music.isPlaying() && !SFXManager.isMusicMuted());

		// A third tap leaves the toggle muted (tile 1), which is the state the restarted game must
		// read back.
		tap(menu.soundMenu);
		// Tearing the controller down and starting again shows the muted choice is stored and not
		// just held by the running scene.
		controller.pause().stop().destroy();
		startGame();
		assertEquals(1, ((MainMenuScene) scene()).soundMenu.getCurrentTileIndex());
		assertFalse(music.isPlaying());
	}

	@Test
	public void backKeyShowsTheBoardWhoseButtonsHideItAndCloseTheGame() throws Exception {
		startGame();
		ADboard board = get(scene(), "mADboard");
		back();
		play(500);
		// Board y 64 means shown and -64 means hidden; the 500 of play lets its slide finish.
		assertEquals(64, board.getY(), 0.01f);
		IEntity backButton = board.getChildByIndex(1);
		tap(backButton);
		play(500);
		assertEquals(-64, board.getY(), 0.01f);
		back();
		play(500);
		// Child 0 of the board is the button that closes the game, while child 1 hides the board
		// again.
		tap(board.getChildByIndex(0));
		assertTrue(activity.isFinishing());
	}
}
