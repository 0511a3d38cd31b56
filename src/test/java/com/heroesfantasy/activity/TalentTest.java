/*
 * Drives every hero's talent through real play by reading and writing the current match scene's
 * fields by name. That scene is kept in s after twoPlayer or onePlayer opens a match. Each talent
 * test fires the talent for player one and then for player two in a two-player match, and then for
 * player one against a chosen boss. The per-talent helpers all go through fire, which charges the
 * bar with charge, taps the icon and checks that the turn is held. They all end with turnPassed.
 * Damage is read from the x scale of a side's blood bar, and bossDivisor corrects loss that is
 * measured on the boss's bar.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.talrotor.Customize.DartSprite;
import com.talrotor.Customize.UsedPlayer;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SingleGameScene;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.math.MathUtils;
import org.junit.Test;

/**
 * Issue 5: each hero's talent, fired by a tap on the icon of a charged bar, in the two-player
 * game (player one, then player two) and in the one-player game against the boss.
 */
public class TalentTest extends GameTestBase {
	/**
	 * Index 0 is empty so that a hero number from 1 to 4, as getPlayerNo returns it, indexes its
	 * field name directly.
	 */
	private static final String[] HEROES = { null, "NinjaPlayer", "ZombiePlayer", "FatGuyPlayer", "PolicePlayer" };
	/**
	 * The scene of the match in progress, set by twoPlayer and onePlayer; f and throwWith read it,
	 * so they need a match to be open first.
	 */
	private Object s;
	/**
	 * Factor applied to loss on player two's bar when player one casts: 1 in the two-player game
	 * and 1.1 against the boss. A 0.40 hammer that takes the boss's bar down by about 0.3636 still
	 * checks as 0.40.
	 */
	private float bossDivisor;

	@Test
	public void ninjaDartRainHitsTheOtherSideOnceADartThenTheTurnPasses() throws Exception {
		twoPlayer(1, 1);
		dartRain(true);
		dartRain(false);
		onePlayer(1, 2);
		dartRain(true);
		// A tap while the boss's throw is in the air fires nothing; the throw ends the turn.
		charge(true);
		until("the boss throws", () -> !this.<Boolean>f("CouldLunch"));
		tap(icon(true));
		play(100);
		assertFalse(f("isTalent"));
		assertFalse(f("isDartRain"));
		// The refused tap leaves the bar charged at tile 1.
		assertEquals(1, bar(true).getCurrentTileIndex());
		until("the boss's throw ends", () -> f("PlayerOneTurn"));
	}

	@Test
	public void zombieHammerTakes40AndShakesTheCameraThenTheTurnPasses() throws Exception {
		twoPlayer(2, 2);
		hammer(true);
		hammer(false);
		onePlayer(2, 1);
		// A tap on an empty bar does nothing (the one-player hammer once fired from it, unspent).
		tap(icon(true));
		play(100);
		assertFalse(this.<Boolean>f("isTalent"));
		assertEquals(0, bar(true).getCurrentTileIndex());
		assertTrue(f("PlayerOneTurn"));
		hammer(true);
	}

	@Test
	public void fatGuyCloudMovesTheCasterAndTheNextThrowTowardItsOwnerBlowsItAway() throws Exception {
		twoPlayer(3, 3);
		cloud(true);
		cloud(false);
		// Player two's cloud took the place of player one's; player one now throws toward it.
		tap(400, 300);
		play(100);
		assertFalse(f("isCloudEnabled"));
		play(600);
		// Player one's throw has carried the cloud past x 800, off the right side.
		assertTrue(this.<IEntity>f("TalentCloud").getX() > 800);

		onePlayer(3, 1);
		cloud(true);
		// In the one-player game it is the boss's throw toward player one's cloud that blows it
		// away, this time past the left edge (x below 0).
		until("the boss throws", () -> !this.<Boolean>f("CouldLunch"));
		assertFalse(f("isCloudEnabled"));
		play(600);
		assertTrue(this.<IEntity>f("TalentCloud").getX() < 0);
	}

	@Test
	public void policeGunFires20ShotsWithFallingShellsThenTheTurnPasses() throws Exception {
		twoPlayer(4, 4);
		gun(true);
		gun(false);
		onePlayer(4, 3);
		gun(true);
	}

	@Test
	public void theBarChargesOneStepPerHitOf10OrMoreTaken() throws Exception {
		twoPlayer(1, 2);
		Object two = f("PlayerTwo");
		assertTrue(this.<IEntity>get(two, "DartIcon").isVisible());
		// Tile 8 lands a plain hit (under 10 here), tile 5 a super hit (21 to 30).
		int[] tiles = { 8, 5, 5 };
		for (int i = 0; i < tiles.length; i++) {
			float before = blood(false).getScaleX();
			int steps = get(two, "ProcessNo");
			throwWith(tiles[i]);
			until("player one's throw ends", () -> !this.<Boolean>f("PlayerOneTurn"));
			float lost = before - blood(false).getScaleX();
			assertTrue(lost > 0);
			// The plain first hit leaves ProcessNo as it was. Each super hit, losing at least
			// 0.0999 of the bar, adds one step, so over the loop ProcessNo grows by 2.
			assertEquals(i == 0 ? 0 : 1, (int) get(two, "ProcessNo") - steps);
			assertEquals(i > 0, lost >= 0.0999f);
			// Player two's tile-0 throw only hands the turn back, so the loop can throw again.
			throwWith(0);
			until("player two's throw ends", () -> f("PlayerOneTurn"));
		}
		// A charged bar hides the dark cover on its icon.
		assertEquals(1, bar(false).getCurrentTileIndex());
		assertFalse(this.<IEntity>get(two, "DartIcon").isVisible());
	}

	private void dartRain(boolean one) throws Exception {
		IEntity target = blood(!one);
		float before = target.getScaleX();
		float casterBefore = blood(one).getScaleX();
		fire(one);
		until("the rain starts", () -> f("isDartRain"));
		IEntity lead = f("DartFirst");
		assertEquals(one ? 270 : 530, lead.getX(), 0.01f);
		assertEquals(340, lead.getY(), 0.01f);
		// The set is keyed by identity, so a dart seen dead in several frames counts once,
		// whatever its equals does.
		Set<DartSprite> hits = Collections.newSetFromMap(new IdentityHashMap<>());
		int most = 0;
		// Polls in steps of 16 until the rain has stopped and every dart is cleared, keeping the
		// most darts seen in flight at once.
		while (this.<Boolean>f("isDartRain") || this.<List<?>>f("mDarts").size() > 0) {
			List<DartSprite> darts = f("mDarts");
			most = Math.max(most, darts.size());
			for (DartSprite d : darts) {
				if (d.isdead) {
					hits.add(d);
				}
			}
			play(16);
		}
		// 14 pairs are seen in flight; the 15th ends the rain in the frame that throws it.
		assertEquals(28, most);
		// Each hit costs between 0.01 and 0.02 of the bar, so 10 hits must cost between 0.0999 and
		// 0.2001 after the boss correction. The caster's own bar must not change.
		float lost = (before - target.getScaleX()) * (one ? bossDivisor : 1);
		assertTrue(hits.size() > 0);
		assertTrue(lost > 0.01f * hits.size() - 1e-4f && lost < 0.02f * hits.size() + 1e-4f);
		assertEquals(casterBefore, blood(one).getScaleX(), 0);
		turnPassed(one);
	}

	private void hammer(boolean one) throws Exception {
		IEntity target = blood(!one);
		float before = target.getScaleX();
		fire(one);
		IEntity hammer = f("Hummar");
		// The hammer must reach its swing spot over the target (x 510 when player one casts, 290
		// otherwise) before the damage lands.
		until("the hammer swings at the target", () -> hammer.getX() == (one ? 510 : 290) && hammer.getY() == 330);
		until("the hammer lands", () -> target.getScaleX() < before);
		assertEquals(0.40f, (before - target.getScaleX()) * (one ? bossDivisor : 1), 1e-4f);
		// After landing, the hammer is parked at y -10000, off the screen.
		assertEquals(-10000, hammer.getY(), 0);
		ShakeCamera camera = ResourcesManager.getInstance().camera;
		// 50 of play later the camera centre has moved off 400,240, and 450 of play in total
		// brings it back exactly.
		play(50);
		assertTrue(camera.getCenterX() != 400 || camera.getCenterY() != 240);
		play(400);
		assertEquals(400, camera.getCenterX(), 0);
		assertEquals(240, camera.getCenterY(), 0);
		turnPassed(one);
	}

	private void cloud(boolean one) throws Exception {
		IEntity caster = f(one ? "PlayerOne" : "PlayerTwo");
		IEntity idle = f(one ? "pl" : "pl2");
		float x = caster.getX();
		fire(one);
		// The cloud counts as arrived once isTalent clears.
		until("the cloud arrives", () -> !this.<Boolean>f("isTalent"));
		IEntity cloud = f("TalentCloud");
		assertEquals(one ? 290 : 510, cloud.getX(), 0.01f);
		assertEquals(220, cloud.getY(), 0.01f);
		assertTrue(f("isCloudEnabled"));
		// The caster must move by more than 1 to a spot inside its side's band: 70 to 210 for
		// player one, 620 to 730 for player two. The idle sprite pl or pl2 must follow it to the
		// same x at y 118.
		assertNotEquals(x, caster.getX(), 1);
		assertTrue(one ? caster.getX() >= 70 && caster.getX() <= 210 : caster.getX() >= 620 && caster.getX() <= 730);
		assertEquals(caster.getX(), idle.getX(), 0);
		assertEquals(118, idle.getY(), 0);
		turnPassed(one);
	}

	private void gun(boolean one) throws Exception {
		IEntity target = blood(!one);
		float before = target.getScaleX();
		fire(one);
		IEntity gun = f("Gun");
		// The gun shows above the caster, tilted 25 degrees toward the other side; its x may be
		// off by up to 15.
		until("the gun starts firing", () -> gun.isVisible() && this.<IEntity>f("Bullet").isVisible());
		assertEquals(one ? 330 : 310, gun.getY(), 0);
		assertEquals(one ? 265 : 525, gun.getX(), 15);
		assertEquals(one ? 25 : -25, gun.getRotation(), 0);
		until("the gun leaves", () -> !gun.isVisible());
		// 300 more of play after the gun leaves gives the shells time to fall. Each of the 20 is
		// checked to be a dynamic body in the physics world.
		play(300);
		List<IEntity> shells = f("mShell");
		assertEquals(20, shells.size());
		FixedStepPhysicsWorld world = f("mPhysicsWorld");
		for (IEntity shell : shells) {
			assertEquals(BodyType.DynamicBody, world.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(shell).getBody().getType());
		}
		// The first shell has fallen through everything, out of the screen.
		assertTrue(shells.get(0).getY() < 0);
		float lost = (before - target.getScaleX()) * (one ? bossDivisor : 1);
		// Twenty shots cost between 0.20 and 0.40 of the target's bar, which fits 0.01 to 0.02 a
		// shot.
		assertTrue(lost > 0.20f - 1e-4f && lost < 0.40f + 1e-4f);
		turnPassed(one);
	}

	/** Charges the side's bar to its first tile and taps its icon; the tap spends the step. */
	private void fire(boolean one) throws Exception {
		Object player = charge(one);
		assertFalse(this.<IEntity>get(player, "DartIcon").isVisible());
		assertEquals(one, f("PlayerOneTurn"));
		tap(icon(one));
		// The tap spends the charge: the bar drops to tile 0 and the dark cover shows again.
		assertTrue(f("isTalent"));
		assertEquals(0, bar(one).getCurrentTileIndex());
		assertTrue(this.<IEntity>get(player, "DartIcon").isVisible());
		// The talent holds the turn, and the resting weapon is not thrown.
		play(100);
		assertEquals(one, f("PlayerOneTurn"));
		// The weapon body stays static, which shows the talent did not launch a throw.
		assertEquals(BodyType.StaticBody, this.<Body>f("WeaponBody").getType());
	}

	private Object charge(boolean one) throws Exception {
		Object player = f(one ? "PlayerOne" : "PlayerTwo");
		// Adds one power step at a time, through reflection on the player object, until the bar
		// shows tile 1.
		while (bar(one).getCurrentTileIndex() < 1) {
			player.getClass().getMethod("addPowerProcess", int.class).invoke(player, 1);
		}
		return player;
	}

	private void turnPassed(boolean one) throws Exception {
		// Once the talent clears and 50 more of play pass, the turn must belong to the other side.
		until("the talent ends", () -> !this.<Boolean>f("isTalent"));
		play(50);
		assertEquals(!one, f("PlayerOneTurn"));
	}

	/** A throw from the side whose turn it is, with the power wheel on the given tile and no wind. */
	private void throwWith(int tile) throws Exception {
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		play(20);
		// Setting the wheel's tile between finger down and finger up fixes the throw's power
		// whatever the timing.
		this.<AnimatedSprite>f("PowerReal").setCurrentTileIndex(tile);
		set(s.getClass(), s, "CurrentWind", 0);
		touch(MotionEvent.ACTION_UP, 400, 300);
		play(20);
	}

	private void twoPlayer(int one, int two) throws Exception {
		startGame();
		// Seeding the shared random source after the menu loads makes the match's random rolls the
		// same on every run.
		MathUtils.RANDOM.setSeed(7);
		tap(((MainMenuScene) scene()).playMulitbutton);
		s = scene();
		bossDivisor = 1;
		pickHero(one);
		// Each side picks a hero, then each passes its tool shop through GoButton; the plays wait
		// for the boards to slide.
		play(2200);
		pickHero(two);
		play(2000);
		tap(this.<IEntity>f("GoButton"));
		play(2200);
		tap(this.<IEntity>f("GoButton"));
		play(300);
		assertEquals(one, this.<UsedPlayer>f("PlayerOneUsed").getPlayerNo());
		assertEquals(two, this.<UsedPlayer>f("PlayerTwoUsed").getPlayerNo());
	}

	private void onePlayer(int hero, int boss) throws Exception {
		startGame();
		MathUtils.RANDOM.setSeed(7);
		tap(((MainMenuScene) scene()).playbutton);
		s = scene();
		bossDivisor = 1.1f;
		set(SingleGameScene.class, s, "PlayerTwoMapNo", boss);
		pickHero(hero);
		play(1000);
		assertEquals(hero, this.<UsedPlayer>f("PlayerOneUsed").getPlayerNo());
		assertEquals(boss, this.<UsedPlayer>f("PlayerTwoUsed").getPlayerNo());
	}

	private void pickHero(int hero) throws Exception {
		tap(this.<IEntity>f(HEROES[hero]));
		play(400);
		tap(this.<IEntity>f("PlayButton"));
	}

	private AnimatedSprite bar(boolean one) throws Exception {
		return get(f(one ? "PlayerOne" : "PlayerTwo"), "talentProcess");
	}

	private IEntity icon(boolean one) throws Exception {
		return get(f(one ? "PlayerOne" : "PlayerTwo"), "talentIcon");
	}

	private IEntity blood(boolean one) throws Exception {
		return f(one ? "PlayerOneBlood" : "PlayerTwoBlood");
	}

	/**
	 * Reads a field of the current match scene by name; the result type is taken from the call
	 * site.
	 */
	private <T> T f(String name) throws Exception {
		return get(s, name);
	}

	private void until(String what, Cond cond) throws Exception {
		// Waits at most 15000 of play for the condition.
		until(what, 15000, cond);
	}
}
