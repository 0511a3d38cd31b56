/*
 * Plays the two-player game end to end against a live GameScene. Each test opens the match from
 * the menu and walks both players through the hero pick and the tool shop. It then throws by
 * holding a touch until the power wheel shows a chosen tile. holdWind restarts the game's wind
 * timer and can set the wind, so a throw's speed is fixed. land plays until the next throw is
 * allowed, and tool and count read a side's tool icons. Blood bars are read through their x scale,
 * where 1 is full and 0 is empty.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.talrotor.Customize.ChooseToolsItems;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.ParallaxBackground2d;

import java.lang.reflect.Field;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Issue 4: the two-player game, from the menu's button to the result board. */
public class TwoPlayerGameTest extends GameTestBase {
	/**
	 * Tool indices, shared by the shop items, the rows of tool icons and PlayerOneToolsStatus.
	 */
	private static final int DOUBLE_KILL = 0, HEAL = 1, NO_WIND = 2;

	private GameScene openGame() throws Exception {
		startGame();
		tap(((MainMenuScene) scene()).playMulitbutton);
		return (GameScene) scene();
	}

	/** Player one picks Ninja, player two Zombie; the tool shop then slides in. */
	private void pickHeroes(GameScene g) {
		pickHeroes(g, g.ZombiePlayer);
	}

	private void pickHeroes(GameScene g, IEntity heroTwo) {
		tap(g.NinjaPlayer);
		play(400);
		tap(g.PlayButton);
		play(2200);
		tap(heroTwo);
		play(400);
		tap(g.PlayButton);
		// The plays wait for each slide: 2200 for the board to turn to player two and 2500 for the
		// shop to arrive.
		play(2500);
	}

	private ChooseToolsItems shopItem(GameScene g, int tool) {
		// The shop items start at child 3 of the board, in tool order.
		return (ChooseToolsItems) g.ChooseItemBoard.getChildByIndex(3 + tool);
	}

	/** Taps a shop item's right (buy) or left (sell) arrow. */
	private void arrow(GameScene g, int tool, boolean buy) {
		// Child 4 of an item is its buy arrow and child 3 its sell arrow.
		tap(shopItem(g, tool).getChildByIndex(buy ? 4 : 3));
	}

	/** From the menu to the match, player one buying one of `one`'s tools and player two of `two`'s. */
	private GameScene startMatch(int[] one, int[] two) throws Exception {
		GameScene g = openGame();
		pickHeroes(g);
		for (int t : one) {
			arrow(g, t, true);
		}
		// The first GoButton closes player one's shop and opens player two's; the second starts
		// the match.
		tap(g.GoButton);
		play(2500);
		for (int t : two) {
			arrow(g, t, true);
		}
		tap(g.GoButton);
		play(1000);
		return g;
	}

	private IEntity tool(GameScene g, boolean one, int tool) {
		return (one ? g.PlayerOneTools : g.PlayerTwoTools).getChildByIndex(tool);
	}

	/** The count a tool icon holds (its three classes share getToolsNumber). */
	private int count(GameScene g, boolean one, int tool) throws Exception {
		IEntity t = tool(g, one, tool);
		// Reflection reaches getToolsNumber whichever of the icon classes the child is.
		return (Integer) t.getClass().getMethod("getToolsNumber").invoke(t);
	}

	/** The wind re-rolls every 2.5 s of play; this restarts that count (the game's own timer). */
	private void holdWind(GameScene g, Integer wind) throws Exception {
		// Every update handler with a windtime field has it set back to 0, so the next re-roll is
		// a full 2.5 s away.
		for (Object h : (java.util.List<?>) get(g, "mUpdateHandlers")) {
			for (Field f : h.getClass().getDeclaredFields()) {
				if (f.getName().equals("windtime")) {
					f.setAccessible(true);
					f.set(h, 0f);
				}
			}
		}
		// A null wind leaves the current wind as it is.
		if (wind != null) {
			g.CurrentWind = wind;
		}
	}

	/** The finger goes down, and up when the power wheel shows the tile. */
	private void throwAt(GameScene g, int tile) {
		touch(MotionEvent.ACTION_DOWN, 400, 100);
		// The tile must be one the wheel reaches; this polls in steps of 10 until it shows.
		while (g.PowerReal.getCurrentTileIndex() != tile) {
			play(10);
		}
		touch(MotionEvent.ACTION_UP, 400, 100);
	}

	/** Plays until the thrown weapon has landed and a throw may start again; the highest y over the road block. */
	private float land(GameScene g) {
		float overBlock = 0;
		// Runs at most 400 frames of 16. The highest y seen while the weapon is within 20 of x 400
		// is returned as its height over the block.
		for (int i = 0; i < 400 && !g.CouldLunch; i++) {
			play(16);
			if (Math.abs(g.Weapon.getX() - 400) < 20) {
				overBlock = Math.max(overBlock, g.Weapon.getY());
			}
		}
		assertTrue(g.CouldLunch);
		return overBlock;
	}

	@Test
	public void menuTwoPlayerButtonOpensTheHeroBoardAtLevelOne() throws Exception {
		startGame();
		MainMenuScene menu = (MainMenuScene) scene();
		float[] c = menu.playMulitbutton.getSceneCenterCoordinates();
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]); // the button acts on release
		play(20);
		assertSame(menu, scene());
		touch(MotionEvent.ACTION_UP, c[0], c[1]);
		GameScene g = (GameScene) scene();
		assertEquals(1, GameData.getInstance().SelectedLevel);
		assertEquals(1, (int) get(g, "mLevel"));
		assertEquals(1, (int) get(g, "mChapter"));
		assertTrue(g.lastlayer.isVisible() && g.PlayerSelect.isVisible());
		assertEquals(340, g.PlayerSelect.getY(), 0.01f);
		assertFalse(g.firstlayer.isVisible() || g.hud.isVisible() || g.isStart);
		assertFalse(ads().isBannerShown());
		assertTrue(ads().isInterstitialLoaded());
		// The sky is the scene's parallax background; the pause board holds its two texts.
		assertEquals(1, ((ParallaxBackground2d) g.getBackground()).mParallaxEntities.size());
		Sprite board = get(g, "boardMenu");
		assertSame(board, ((Text) get(g, "mBoardLine1Text")).getParent());
		assertEquals("Chapter 1", ((Text) get(g, "mBoardLine1Text")).getText().toString());
		assertEquals("Level 1", ((Text) get(g, "mBoardLine2Text")).getText().toString());
	}

	@Test
	public void eachPlayerPicksAHeroThenTheToolShopSlidesIn() throws Exception {
		GameScene g = openGame();
		tap(g.FatGuyPlayer);
		play(400);
		// Tile 0 marks the selected hero and tile 1 the others. The play button grows to scale 1
		// once a hero is chosen.
		assertEquals(0, g.FatGuyPlayer.getCurrentTileIndex());
		assertEquals(1, g.NinjaPlayer.getCurrentTileIndex());
		assertTrue(g.FatguyTalent.isVisible() && !g.NinjiaTalent.isVisible());
		assertEquals(1, g.PlayButton.getScaleX(), 0.01f);
		tap(g.PolicePlayer);
		assertTrue(g.PoliceTalent.isVisible() && !g.FatguyTalent.isVisible());
		tap(g.PlayButton);
		play(2200);
		assertTrue(g.PlayerTwoSelect && !g.PlayerOneSelect);
		assertEquals(1, g.PlayerSelectText.getCurrentTileIndex());
		// After player one confirms, the board shows player two's prompt and the play button is
		// back at scale 0. Police's tile returns to 1.
		assertEquals(0, g.PlayButton.getScaleX(), 0.01f);
		assertEquals(1, g.PolicePlayer.getCurrentTileIndex());

		tap(g.ZombiePlayer);
		play(400);
		assertTrue(g.ZombieTalent.isVisible());
		tap(g.PlayButton);
		play(2500);
		assertEquals(4, g.PlayerOneUsed.getPlayerNo());
		assertEquals(2, g.PlayerTwoUsed.getPlayerNo());
		assertFalse(g.PlayerSelect.isVisible());
		assertEquals(400, g.ChooseItemBoard.getX(), 0.01f);
		assertEquals(340, g.ChooseItemBoard.getY(), 0.01f);
	}

	@Test
	public void toolShopBuysAndSellsWithTenCoinsForEachSide() throws Exception {
		GameScene g = openGame();
		pickHeroes(g);
		assertEquals("10", g.CoinText.getText().toString());
		for (int i = 0; i < 4; i++) {
			arrow(g, DOUBLE_KILL, true);
		}
		arrow(g, HEAL, true);
		// Four DOUBLE_KILL buys give 3 and the HEAL buy gives none, with 1 coin left. This fits a
		// price of 3: 10 - 9 = 1 is too little for a fourth or for HEAL. Selling one DOUBLE_KILL
		// brings the coins to 4, and the HEAL sell at count 0 changes nothing.
		assertEquals(3, shopItem(g, DOUBLE_KILL).getToolNo());
		assertEquals(0, shopItem(g, HEAL).getToolNo());
		assertEquals(1, g.CoinNo);
		arrow(g, DOUBLE_KILL, false);
		arrow(g, HEAL, false);
		assertEquals(4, g.CoinNo);
		arrow(g, NO_WIND, true);
		// NO_WIND then takes 2 coins: 4 - 2 = 2.
		assertEquals("2", g.CoinText.getText().toString());
		assertEquals("1", shopItem(g, NO_WIND).getToolNumberText().getText().toString());

		tap(g.GoButton);
		play(2500);
		// Player one's purchases move into PlayerOneToolsStatus, and the coins and item counts
		// reset to 10 and 0 for player two.
		assertEquals(2, g.PlayerOneToolsStatus[DOUBLE_KILL]);
		assertEquals(1, g.PlayerOneToolsStatus[NO_WIND]);
		assertEquals(10, g.CoinNo);
		assertEquals(0, shopItem(g, DOUBLE_KILL).getToolNo());
		assertEquals(340, g.ChooseItemBoard.getY(), 0.01f);
		arrow(g, HEAL, true);
		arrow(g, HEAL, true);
		tap(g.GoButton);
		play(1000);

		assertTrue(g.isStart && g.hud.isVisible() && g.firstlayer.isVisible() && !g.lastlayer.isVisible());
		// Rows are player one and player two, and columns are the tool indices. Player one kept 2
		// DOUBLE_KILL and 1 NO_WIND; player two bought 2 HEAL.
		int[][] counts = { { 2, 0, 1 }, { 0, 2, 0 } };
		for (int t = 0; t < 3; t++) {
			assertEquals(counts[0][t], count(g, true, t));
			assertEquals(counts[1][t], count(g, false, t));
			// Child 0 of a tool icon of player two is its count text.
			assertEquals(String.valueOf(counts[1][t]), ((Text) tool(g, false, t).getChildByIndex(0)).getText().toString());
		}
		assertTrue(g.Weapon != null && g.PlayerOne != null && g.PlayerTwo != null);
		// The dark cover of an empty talent bar sits on the talent icon.
		assertSame(g.PlayerOne.getTalentIcon(), g.PlayerOne.getDartIcon().getParent());
	}

	@Test
	public void aThrowFliesOverTheBlockHitsOrIsSentAwayAndTheTurnPasses() throws Exception {
		GameScene g = startMatch(new int[] { NO_WIND }, new int[0]);
		// Restarting the wind timer keeps the wind from re-rolling before NO_WIND is spent.
		holdWind(g, null);
		tap(tool(g, true, NO_WIND));
		assertEquals(0, g.CurrentWind);
		throwAt(g, 5);
		assertFalse(g.CouldLunch || g.PowerReal.isAnimationRunning());
		assertEquals(BodyType.DynamicBody, g.WeaponBody.getType());
		Vector2 v = g.WeaponBody.getLinearVelocity();
		// The expected speed at tile 5 with no wind is 6.5 + 0.5 × 3.5 = 8.25 across and 19 up.
		assertEquals(6.5f + 0.5f * 3.5f, v.x, 0.001f);
		assertEquals(19f, v.y, 0.001f);
		assertTrue(g.PlayerOne.isVisible() && !g.pl.isVisible());
		// A height over y 245 above x 400 shows the weapon cleared the road block.
		assertTrue(land(g) > 245);
		float lost = 1 - g.PlayerTwoBlood.getScaleX();
		// A hit costs between 0.01 and 0.30 of player two's bar.
		assertTrue("lost " + lost, lost >= 0.0099f && lost <= 0.3001f);
		assertEquals(1, g.PlayerOneBlood.getScaleX(), 0.0001f);
		assertFalse(g.PlayerOneTurn);
		assertEquals(BodyType.StaticBody, g.WeaponBody.getType());
		// The weapon now rests at player two's side. The position is in metres at 32 pixels each,
		// so (660 - 20) / 32 = 20. The wheel moves to x 610 and is mirrored.
		assertEquals((660 - 20) / 32f, g.WeaponBody.getPosition().x, 0.001f);
		assertEquals(610, g.PowerReal.getX(), 0.01f);
		assertTrue(g.PowerReal.isFlippedHorizontal() && g.PowerReal.isAnimationRunning());

		// Player two, with the wind at 3 (it slows a throw to the left): short, sent far away.
		holdWind(g, 3);
		throwAt(g, 0);
		// Wind 3 takes 3 × 0.4 = 1.2 off the base 6.5, and the leftward throw makes the speed
		// -5.3.
		assertEquals(-(6.5f - 3 * 0.4f), g.WeaponBody.getLinearVelocity().x, 0.001f);
		boolean sentAway = false;
		while (!g.CouldLunch) {
			play(16);
			// Beyond x 5000 the weapon counts as sent away.
			sentAway |= g.Weapon.getX() > 5000;
		}
		assertTrue(sentAway);
		assertEquals(1, g.PlayerOneBlood.getScaleX(), 0.0001f);
		assertEquals(1 - lost, g.PlayerTwoBlood.getScaleX(), 0.0001f);
		assertTrue(g.PlayerOneTurn);
		// (140 + 20) / 32 = 5 metres puts the weapon back at player one's side.
		assertEquals((140 + 20) / 32f, g.WeaponBody.getPosition().x, 0.001f);
		assertEquals(190, g.PowerReal.getX(), 0.01f);
		assertFalse(g.PowerReal.isFlippedHorizontal());
	}

	@Test
	public void toolsWorkWhileTheirCountLastsAndSpendOne() throws Exception {
		GameScene g = startMatch(new int[] { DOUBLE_KILL, HEAL }, new int[] { NO_WIND });
		// Player two bought no DOUBLE_KILL, so tapping it arms nothing.
		tap(tool(g, false, DOUBLE_KILL));
		assertFalse(g.DoulbeLunch);
		g.PlayerOneBlood.setScaleX(0.5f);
		tap(tool(g, true, HEAL));
		// HEAL adds 0.1 to the bar, so 0.5 becomes 0.6. With its count at 0, a second tap changes
		// nothing.
		assertEquals(0.6f, g.PlayerOneBlood.getScaleX(), 0.0001f);
		assertEquals(0, count(g, true, HEAL));
		tap(tool(g, true, HEAL));
		assertEquals(0.6f, g.PlayerOneBlood.getScaleX(), 0.0001f);

		// Armed while the weapon flies, the double launch throws it again at the same speed.
		holdWind(g, 0);
		throwAt(g, 0);
		tap(tool(g, true, DOUBLE_KILL));
		assertTrue(g.DoulbeLunch);
		assertEquals(0, count(g, true, DOUBLE_KILL));
		// The first throw is already counted. A change from not flying to flying marks the
		// relaunch, which must still be in player one's turn at about 6.5 across.
		int throwsSeen = 1;
		boolean flying = true;
		while (!g.CouldLunch) {
			play(16);
			boolean nowFlying = g.WeaponBody.getType() == BodyType.DynamicBody && g.Weapon.getX() < 5000;
			if (nowFlying && !flying) {
				throwsSeen++;
				assertTrue(g.PlayerOneTurn);
				assertEquals(6.5f, g.WeaponBody.getLinearVelocity().x, 0.5f);
			}
			flying = nowFlying;
		}
		assertEquals(2, throwsSeen);
		assertFalse(g.PlayerOneTurn || g.DoulbeLunch);

		holdWind(g, 4);
		tap(tool(g, false, NO_WIND));
		// NO_WIND zeroes wind 4 and the dial, spends player two's only one and shows message tile
		// 2.
		assertEquals(0, g.CurrentWind);
		assertEquals(0, g.Wind.getCurrentTileIndex());
		assertEquals(0, count(g, false, NO_WIND));
		assertEquals(2, g.MessageText.getCurrentTileIndex());
	}

	@Test
	public void aBarAtZeroShowsTheWinnerWhoseBoardExitsOrRestarts() throws Exception {
		// Both pick the same hero, so their icons are one texture.
		GameScene g = openGame();
		pickHeroes(g, g.NinjaPlayer);
		tap(g.GoButton);
		play(2500);
		tap(g.GoButton);
		play(1000);
		playUntilOver(g, true);
		play(400);
		// WinText tile 0 shows player one as winner and tile 1 player two.
		assertEquals(0, g.WinText.getCurrentTileIndex());
		assertEquals(305, g.ResultBoard.getY(), 0.01f);
		assertEquals(1, g.ResultBoard.getScaleX(), 0.01f);
		assertTrue(g.lastlayer.isVisible() && !g.hud.isVisible());
		// ResultReagain builds a new scene that opens at the hero board.
		tap(g.ResultReagain);
		GameScene again = (GameScene) scene();
		assertNotSame(g, again);
		assertTrue(again.PlayerSelect.isVisible() && !again.isStart);

		pickHeroes(again);
		tap(again.GoButton);
		play(2500);
		tap(again.GoButton);
		play(1000);
		playUntilOver(again, false);
		play(400);
		assertEquals(1, again.WinText.getCurrentTileIndex());
		tap(again.ResultExit);
		assertTrue(scene() instanceof MainMenuScene);
	}

	/** The winner throws super hits (tile 5), the other misses short (tile 0), until a bar is empty. */
	private void playUntilOver(GameScene g, boolean playerOneWins) throws Exception {
		// At most 14 throws, taking turns, so the winner throws 7 times. Tile-5 hits take 21 to 30
		// each, so 7 of them take at least 147 and empty the other bar.
		for (int i = 0; i < 14 && !(Boolean) get(g, "isover"); i++) {
			holdWind(g, 0);
			throwAt(g, g.PlayerOneTurn == playerOneWins ? 5 : 0);
			land(g);
		}
		// Only the loser's bar may be at 0.
		assertTrue((g.PlayerOneBlood.getScaleX() <= 0) != playerOneWins);
		assertTrue((g.PlayerTwoBlood.getScaleX() <= 0) == playerOneWins);
	}

	@Test
	public void backKeyPausesTheMatchAndItsBoardExitsRestartsOrGoesNext() throws Exception {
		GameScene g = startMatch(new int[0], new int[0]);
		Sprite board = get(g, "boardMenu");
		holdWind(g, 0);
		throwAt(g, 5);
		play(300);
		back();
		// Pausing shows boardMenu at y 240 and sets the scene to ignore updates. nextMenu stays
		// hidden at level 1.
		assertTrue(board.isVisible() && g.isIgnoreUpdate());
		assertEquals(240, board.getY(), 0.01f);
		assertFalse(((Sprite) get(g, "nextMenu")).isVisible());
		float x = g.Weapon.getX();
		play(1000);
		// The weapon must not move through 1000 of play while paused.
		assertEquals(x, g.Weapon.getX(), 0.001f);
		back();
		assertFalse(board.isVisible() || g.isIgnoreUpdate());
		play(100);
		assertTrue(g.Weapon.getX() > x);

		land(g);
		back();
		// restartMenu gives a new scene at the hero board.
		tap((Sprite) get(g, "restartMenu"));
		GameScene again = (GameScene) scene();
		assertNotSame(g, again);
		assertTrue(again.PlayerSelect.isVisible());

		pickHeroes(again);
		tap(again.GoButton);
		play(2500);
		tap(again.GoButton);
		play(1000);
		// With the current level raised to 2, the pause board offers nextMenu, which opens a scene
		// at mLevel 2.
		GameData.getInstance().setCurrentlevel(2);
		back();
		Sprite next = get(again, "nextMenu");
		assertTrue(next.isVisible());
		tap(next);
		GameScene level2 = (GameScene) scene();
		assertNotSame(again, level2);
		assertEquals(2, (int) get(level2, "mLevel"));

		pickHeroes(level2);
		tap(level2.GoButton);
		play(2500);
		tap(level2.GoButton);
		play(1000);
		back();
		// exittMenu returns to the main menu.
		tap((Sprite) get(level2, "exittMenu"));
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void hitZonesSetTheDamageRangeAndAnOvershootFallsOffTheEdge() throws Exception {
		GameScene g = startMatch(new int[0], new int[0]);
		// Wind 0: tile 7 touches only the body box, tile 6 the middle box, tile 5 the super box.
		int[][] ranges = { { 7, 1, 10 }, { 6, 11, 20 }, { 5, 21, 30 } };
		for (int[] r : ranges) {
			float before = g.PlayerTwoBlood.getScaleX();
			holdWind(g, 0);
			throwAt(g, r[0]);
			land(g);
			// The loss is rounded to hundredths of the bar, so 0.23 lost counts as 23.
			int lost = Math.round((before - g.PlayerTwoBlood.getScaleX()) * 100);
			assertTrue("tile " + r[0] + " lost " + lost, lost >= r[1] && lost <= r[2]);

			holdWind(g, 0);
			// Player two then overshoots with tile 10. The weapon must leave past the left and
			// bottom edges, the turn must return to player one and player one's bar must stay
			// full.
			throwAt(g, 10);
			boolean fellOff = false;
			while (!g.CouldLunch) {
				play(16);
				fellOff |= g.Weapon.getY() < 0 && g.Weapon.getX() < 0;
			}
			assertTrue(fellOff && g.PlayerOneTurn);
			assertEquals(1, g.PlayerOneBlood.getScaleX(), 0.0001f);
		}
	}
}
