/*
 * Plays the one-player game against the computer end to end: opening it from the menu, picking a
 * hero, throwing by touch, the computer's own throw, damage, round results, the pause board and
 * the loading of level-map objects. Randomness is pinned where the checks need it: the wind is set
 * to 0 and the power wheel's tile is set before each release, so every throw has a known velocity.
 * Helpers open the scene, start a match with the Ninja and wait for throws. State is read from the
 * scene's public fields or by reflection.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.talrotor.Customize.BloodAddTool;
import com.talrotor.Customize.NoWindTool;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SingleGameScene;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.junit.Test;

/** Issue 6: the one-player game against the computer, its levels, and level-map objects. */
public class SingleGameTest extends GameTestBase {
	/** The power-wheel tile whose throw (power 0.5, no wind: |vx| 8.25 m/s) lands on the other player. */
	private static final int HIT_TILE = 5;

	private SingleGameScene openSingle() throws Exception {
		startGame();
		// The main menu's play button opens the game against the computer.
		tap(((MainMenuScene) scene()).playbutton);
		return (SingleGameScene) scene();
	}

	/** Player one picks the Ninja and presses Play; the match is on. */
	private SingleGameScene startMatch() throws Exception {
		SingleGameScene g = openSingle();
		tap(g.NinjaPlayer);
		// The first wait lets the pick register before Play is tapped; the second lets the match
		// start.
		play(400);
		tap(g.PlayButton);
		play(1000);
		return g;
	}

	/** Player one's tap, released with the given wheel tile showing and no wind. */
	private void throwWith(SingleGameScene g, int tile) {
		// Wind and wheel tile are set between down and up, so the release finds them as wanted,
		// whatever the wheel and wind did in between.
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		play(20);
		g.CurrentWind = 0;
		g.PowerReal.setCurrentTileIndex(tile);
		touch(MotionEvent.ACTION_UP, 400, 300);
	}

	/** Lets the computer throw by itself with the given wheel tile and no wind; returns when it threw. */
	private long computerThrows(SingleGameScene g, int tile) {
		// Stopping the wheel keeps the chosen tile from being animated away before the computer
		// throws.
		g.PowerReal.stopAnimation();
		g.PowerReal.setCurrentTileIndex(tile);
		long t0 = SystemClock.uptimeMillis();
		// CouldLunch turning false marks the computer's throw.
		while (g.CouldLunch) {
			assertTrue("the computer never threw", SystemClock.uptimeMillis() - t0 < 3000);
			g.CurrentWind = 0; // the wind re-rolls every 2.5 s; one frame at most per step
			play(10);
		}
		// The throw time lets callers measure the computer's delay.
		return SystemClock.uptimeMillis();
	}

	/** The damage that the newest red popup on the scene shows. */
	private static int shownDamage(SingleGameScene g) {
		// Searches from the last child back, so the last visible text starting with a minus is the
		// latest hit.
		for (int i = g.getChildCount() - 1; i >= 0; i--) {
			IEntity e = g.getChildByIndex(i);
			if (e instanceof Text && e.isVisible() && ((Text) e).getText().toString().startsWith("-")) {
				// A popup reading "-12" parses to -12 and is returned as 12.
				return -Integer.parseInt(((Text) e).getText().toString());
			}
		}
		throw new AssertionError("no damage shown");
	}

	@Test
	public void firstPlayButtonOpensTheGameAgainstTheBossOfTheCurrentLevel() throws Exception {
		SingleGameScene g = openSingle();
		// A fresh start plays level 1. Before Play, the hero board (lastlayer) shows, the HUD is
		// hidden and the match is not on.
		assertEquals(1, (int) (Integer) get(g, "mLevel"));
		assertTrue(g.lastlayer.isVisible() && !g.hud.isVisible() && !g.isStart);
		assertEquals(400, g.PlayerSelect.getX(), 0.01f);
		// The opponent's hero is random in 1 to 4, and PlayerTwoUsed must match it once the match
		// starts.
		assertTrue(g.PlayerTwoMapNo >= 1 && g.PlayerTwoMapNo <= 4);

		tap(g.NinjaPlayer);
		play(400);
		tap(g.PlayButton);
		play(1000);
		assertEquals(g.PlayerTwoMapNo, g.PlayerTwoUsed.getPlayerNo());
		// The BOSS label hangs on the HUD at x 660, 90 above player two, and carries the level
		// message as its child.
		assertSame(g.hud, g.Boss.getParent());
		assertEquals("BOSS", g.Boss.getText().toString());
		assertEquals(660, g.Boss.getX(), 0.01f);
		assertEquals(g.PlayerTwo.getY() + 90, g.Boss.getY(), 0.01f);
		assertSame(g.Boss, g.LevelMessage.getParent());
		assertEquals("Level 1", g.LevelMessage.getText().toString());
	}

	@Test
	public void heroPickIsMarkedAndPlayStartsWithTwoHealsAndTwoNoWinds() throws Exception {
		SingleGameScene g = openSingle();
		AnimatedSprite[] icons = { g.NinjaPlayer, g.ZombiePlayer, g.FatGuyPlayer, g.PolicePlayer };
		Sprite[] cards = { g.NinjiaTalent, g.ZombieTalent, g.FatguyTalent, g.PoliceTalent };
		// Heroes 1 and then 3: each pick must move the mark, so only the chosen icon shows tile 0
		// and only its talent card is visible.
		for (int hero : new int[] { 1, 3 }) {
			tap(icons[hero - 1]);
			play(400);
			for (int i = 0; i < 4; i++) {
				assertEquals(i == hero - 1 ? 0 : 1, icons[i].getCurrentTileIndex());
				assertEquals(i == hero - 1, cards[i].isVisible());
			}
			assertEquals(hero, g.PlayerOneUsed.getPlayerNo());
			assertEquals(icons[hero - 1].getX(), g.PlayerOneUsed.getX(), 0.01f);
			assertEquals(1, g.PlayButton.getScaleX(), 0.01f);
		}
		tap(g.PlayButton);
		play(1000);
		assertTrue(g.isStart && g.hud.isVisible() && g.firstlayer.isVisible() && !g.lastlayer.isVisible());
		// The last pick is the one that counts.
		assertEquals(3, g.PlayerOneUsed.getPlayerNo());
		assertTrue(g.pl.isVisible());

		// The tool bar's first child is the heal and the second the no-wind tool; each starts with
		// two uses.
		BloodAddTool heal = (BloodAddTool) g.PlayerOneTools.getChildByIndex(0);
		NoWindTool noWind = (NoWindTool) g.PlayerOneTools.getChildByIndex(1);
		assertEquals(2, heal.getToolsNumber());
		assertEquals(2, noWind.getToolsNumber());
		g.PlayerOneBlood.setScaleX(0.5f);
		tap(heal);
		assertEquals(1, heal.getToolsNumber());
		// A heal adds 0.1 to the blood bar, so 0.5 becomes 0.6, and one heal is used up.
		assertEquals(0.6f, g.PlayerOneBlood.getScaleX(), 1e-4f);
		g.CurrentWind = 3;
		tap(noWind);
		assertEquals(1, noWind.getToolsNumber());
		// No-wind sets the wind to 0 and resets the wind indicator to tile 0.
		assertEquals(0, g.CurrentWind);
		assertEquals(0, g.Wind.getCurrentTileIndex());
	}

	@Test
	public void playerOneThrowsByTouchAndTheComputerByItselfAndHitsCostBlood() throws Exception {
		SingleGameScene g = startMatch();
		throwWith(g, HIT_TILE);
		// After release, the wheel stops, CouldLunch is off and the weapon body turns dynamic with
		// vx 8.25.
		assertFalse(g.CouldLunch || g.PowerReal.isAnimationRunning());
		assertEquals(BodyType.DynamicBody, g.WeaponBody.getType());
		assertEquals(8.25f, g.WeaponBody.getLinearVelocity().x, 1e-3f);
		// With CouldLunch off, this touch pair is ignored, which the unchanged vx shows.
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		touch(MotionEvent.ACTION_UP, 400, 300); // no second throw
		assertEquals(8.25f, g.WeaponBody.getLinearVelocity().x, 1e-3f);

		// The hit must then show as damage on player two: a popup of 22 would leave 1 - 0.22 / 1.1
		// = 0.8 of the bar.
		until("player two is hit", 3000, () -> g.PlayerTwoBlood.getScaleX() < 1);
		// The boss's loss is scaled down by its level: 1 + 0.1 * 1.
		assertEquals(1 - shownDamage(g) * 0.01f / 1.1f, g.PlayerTwoBlood.getScaleX(), 1e-4f);

		until("the turn passes to the computer", 5000, () -> !g.PlayerOneTurn);
		long turnPassed = SystemClock.uptimeMillis();
		assertTrue(g.CouldLunch);
		// On the computer's turn, the wheel moves to x 602 and flips, and the weapon rests as a
		// static body; the mirrored positions come back on player one's turn.
		assertEquals(602, g.PowerReal.getX(), 0.01f);
		assertTrue(g.PowerReal.isFlippedHorizontal());
		assertEquals(BodyType.StaticBody, g.WeaponBody.getType());
		tap(400, 300); // not player one's turn
		assertTrue(g.CouldLunch);

		// The delay runs from the turn change to the throw on the simulated clock, and the 10 ms
		// steps of computerThrows add at most 10 ms to it.
		long delay = computerThrows(g, HIT_TILE) - turnPassed;
		assertTrue("delay " + delay, delay >= 880 && delay <= 2340);
		// Reads the engine's private handler list: once the computer has thrown, no TimerHandler
		// may remain registered.
		for (Object h : this.<List<?>>get(ResourcesManager.getInstance().engine, "mUpdateHandlers")) {
			assertFalse("the computer's timer stays", h instanceof TimerHandler);
		}
		// The computer's throw mirrors player one's: same tile, no wind, vx -8.25.
		assertEquals(-8.25f, g.WeaponBody.getLinearVelocity().x, 1e-3f);
		assertTrue(g.PlayerTwo.isVisible() && !g.pl2.isVisible());
		until("player one is hit", 3000, () -> g.PlayerOneBlood.getScaleX() < 1);
		// Player one's loss is not scaled: a popup of 22 leaves 0.78.
		assertEquals(1 - shownDamage(g) * 0.01f, g.PlayerOneBlood.getScaleX(), 1e-4f);

		until("the turn comes back to player one", 5000, () -> g.PlayerOneTurn);
		play(20);
		assertTrue(g.CouldLunch);
		assertEquals(198, g.PowerReal.getX(), 0.01f);
		assertFalse(g.PowerReal.isFlippedHorizontal());
		// The weapon is back at x 160 pixels, which is 5 in physics units at the ratio of 32.
		assertEquals(160 / 32f, g.WeaponBody.getPosition().x, 1e-4f);
	}

	@Test
	public void roundEndShowsTheResultAndNextPlaysTheNextLevelWithTheSameHero() throws Exception {
		SingleGameScene g = startMatch();
		// With player two's bar at 0.01, one hit ends the round in player one's favour.
		g.PlayerTwoBlood.setScaleX(0.01f);
		throwWith(g, HIT_TILE);
		// The board counts as shown once it sits at x 400 at full scale; it settles at y 305.
		until("the result board shows", 4000, () -> g.ResultBoard.getX() == 400 && g.ResultBoard.getScaleX() == 1);
		assertEquals(305, g.ResultBoard.getY(), 0.01f);
		assertEquals(0, g.WinText.getCurrentTileIndex());
		assertTrue(g.ResultNext.isVisible() && g.lastlayer.isVisible() && !g.hud.isVisible());
		// Winning raised the current level from 1 to 2.
		assertEquals(2, GameData.getInstance().getCurrentLevel());

		// Next builds a new scene for level 2 that keeps hero 1, the Ninja, and starts at once
		// without the hero board.
		tap(g.ResultNext);
		SingleGameScene g2 = (SingleGameScene) scene();
		assertNotSame(g, g2);
		play(100);
		assertEquals(2, (int) (Integer) get(g2, "mLevel"));
		assertEquals("Level 2", g2.LevelMessage.getText().toString());
		assertEquals(1, g2.PlayerOneUsed.getPlayerNo());
		assertTrue(g2.isStart && g2.hud.isVisible() && !g2.lastlayer.isVisible());

		// A loss: the board has no Next, and Exit leads to the menu.
		g2.PlayerOneBlood.setScaleX(0.01f);
		// A throw with wheel tile 0 and then the computer's throw with HIT_TILE end the round in a
		// loss.
		throwWith(g2, 0);
		until("the turn passes to the computer", 5000, () -> !g2.PlayerOneTurn);
		computerThrows(g2, HIT_TILE);
		until("the result board shows", 4000, () -> g2.ResultBoard.getX() == 400 && g2.ResultBoard.getScaleX() == 1);
		assertFalse(g2.ResultNext.isVisible() || g2.WinText.isVisible());
		// A loss leaves the current level at 2.
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		// Next is hidden, so tapping where it sits changes nothing.
		tap(g2.ResultNext);
		assertSame(g2, scene());
		tap(g2.ResultExit);
		assertTrue(scene() instanceof MainMenuScene);
		// After Exit from the lost round, the current level reads 1.
		assertEquals(1, GameData.getInstance().getCurrentLevel());
	}

	@Test
	public void backKeyPausesAndTheBoardExitsOrRestartsTheLevel() throws Exception {
		SingleGameScene g = startMatch();
		// The pause board is private, so it is read by reflection.
		Sprite board = get(g, "boardMenu");
		throwWith(g, HIT_TILE);
		play(300);
		back();
		// Back pauses: updates are ignored, and the board is centred at (400, 240), showing the
		// level.
		assertTrue(g.isIgnoreUpdate() && board.isVisible());
		assertEquals(400, board.getX(), 0.01f);
		assertEquals(240, board.getY(), 0.01f);
		assertEquals("Level 1", ((Text) get(g, "mBoardLine2Text")).getText().toString());
		float x = g.Weapon.getX();
		play(500);
		// With updates ignored, the flying weapon doesn't move in 500 ms.
		assertEquals(x, g.Weapon.getX(), 0f);
		back();
		// A second back resumes the game, and the weapon moves on.
		assertFalse(g.isIgnoreUpdate() || board.isVisible());
		play(100);
		assertTrue(g.Weapon.getX() > x);

		// Restart while the computer waits to throw: the level starts again, hero board first.
		until("the turn passes to the computer", 5000, () -> !g.PlayerOneTurn);
		back();
		Sprite restart = get(g, "restartMenu");
		// The restart button is a child of the pause board.
		assertSame(board, restart.getParent());
		tap(restart);
		SingleGameScene g2 = (SingleGameScene) scene();
		assertNotSame(g, g2);
		assertEquals(1, (int) (Integer) get(g2, "mLevel"));
		assertTrue(g2.lastlayer.isVisible() && !g2.isStart);
		play(2500); // the old scene's computer timer fires
		assertSame(g2, scene());

		tap(g2.NinjaPlayer);
		play(400);
		tap(g2.PlayButton);
		play(1000);
		back();
		// The pause board's exit button leads back to the main menu.
		tap((Sprite) get(g2, "exittMenu"));
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void levelMapObjectsBecomeInvisibleStaticBodiesTaggedWithTheirType() throws Exception {
		SingleGameScene g = startMatch();
		// No level map ships, so the loader fails quietly and LoadTMX reads the map it holds.
		TMXTiledMap map = new TMXTiledMap();
		TMXObjectGroup group = new TMXObjectGroup();
		group.getTMXObjectGroupProperties().add(new TMXProperty("type", "Platform"));
		// The first object takes its type from the group's property, the second from its own.
		group.getTMXObjects().add(new TMXObject(300, 250, 100, 20));
		TMXObject wall = new TMXObject(500, 100, 10, 60);
		wall.getTMXObjectProperties().add(new TMXProperty("type", "Wall"));
		group.getTMXObjects().add(wall);
		map.getTMXObjectGroups().add(group);
		set(SingleGameScene.class, g, "mTMXTiledMap", map);
		// Counting children before the load shows that the two rectangles are appended in object
		// order.
		int children = g.getChildCount();
		// LoadTMX is private, so it is called by reflection on the map set above.
		Method load = SingleGameScene.class.getDeclaredMethod("LoadTMX");
		load.setAccessible(true);
		load.invoke(g);

		assertEquals(children + 2, g.getChildCount());
		String[] types = { "Platform", "Wall" };
		for (int i = 0; i < 2; i++) {
			TMXObject o = group.getTMXObjects().get(i);
			Rectangle r = (Rectangle) g.getChildByIndex(children + i);
			assertFalse(r.isVisible());
			assertEquals(o.getWidth(), r.getWidth(), 0f);
			assertEquals(o.getHeight(), r.getHeight(), 0f);
			// Example: the platform at (300, 250), sized 100 by 20, is centred at (350, 260), and
			// its body at (10.9375, 8.125), the pixels divided by 32.
			assertEquals(o.getX() + o.getWidth() / 2f, r.getX(), 0f);
			assertEquals(o.getY() + o.getHeight() / 2f, r.getY(), 0f);
			PhysicsConnector c = g.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(r);
			Body body = c.getBody();
			assertEquals(BodyType.StaticBody, body.getType());
			assertEquals(r.getX() / 32, body.getPosition().x, 1e-4f);
			assertEquals(r.getY() / 32, body.getPosition().y, 1e-4f);
			// The type ends up in the body's user data map.
			assertEquals(types[i], ((HashMap<?, ?>) body.getUserData()).get("type"));
		}
	}
}
