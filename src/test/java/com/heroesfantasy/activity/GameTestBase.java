/*
 * Drives GameActivity under Robolectric, where time on the main Looper moves only when play calls
 * idleFor. startGameUntilSplash resets the game's static state and runs the activity lifecycle,
 * and startGame adds the splash delay. The input helpers turn camera coordinates into view touches
 * and key events. get and set reach private fields by reflection; tests use them to read scene
 * internals and to put singletons back into a fresh-start state.
 */
package com.heroesfantasy.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adnetwork.standin.AdNetwork;
import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts GameActivity as a new process would (the game's singletons cleared), and plays it as a
 * player does: taps on the content view, the back key, time on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/** Launches the game and plays the splash until the main menu shows. */
	protected void startGame() throws Exception {
		startGameUntilSplash();
		// 1500 ms covers the splash's one-second timer, with room for the menu to be built.
		play(1500);
	}

	/** Launches the game; the splash shows. */
	protected void startGameUntilSplash() throws Exception {
		// Clears GameData's static fields so nothing from an earlier test carries over.
		for (String name : new String[] { "INSTANCE", "gamePreferences", "editor" }) {
			set(GameData.class, null, name, null);
		}
		controller = Robolectric.buildActivity(GameActivity.class);
		controller.create();
		activity = controller.get();
		// A new process builds SceneManager after the engine exists; this one is left from an
		// earlier start, so it gets the new engine and loses the old scenes.
		SceneManager sm = SceneManager.getInstance();
		for (Field f : SceneManager.class.getDeclaredFields()) {
			if (f.getType() == BaseScene.class) {
				set(SceneManager.class, sm, f.getName(), null);
			}
		}
		set(SceneManager.class, sm, "currentSceneType", SceneManager.SceneType.SCENE_SPLASH);
		controller.start().resume().visible();
		set(SceneManager.class, sm, "engine", ResourcesManager.getInstance().engine);
		// SFXManager also outlives each test, so its mute flags are reset from the saved switches.
		SFXManager.getInstance().mMusicMuted = !GameData.getInstance().getmMusicSwitch();
		SFXManager.getInstance().mSoundsMuted = !GameData.getInstance().getmSoundSwitch();
	}

	protected AdNetwork ads() throws Exception {
		return get(activity, "mAdNetwork");
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected void play(long millis) {
		// Advances the main Looper by millis, running every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected interface Cond {
		boolean ok() throws Exception;
	}

	/** Plays frame by frame until the condition holds; fails once maxMs have passed without it. */
	protected void until(String what, long maxMs, Cond done) throws Exception {
		// SystemClock follows the Looper's simulated clock, so maxMs is game time, not wall time.
		long t0 = SystemClock.uptimeMillis();
		while (!done.ok()) {
			assertTrue("never: " + what, SystemClock.uptimeMillis() - t0 < maxMs);
			// 16 ms is about one frame at 60 frames per second. The condition is checked before
			// each step, so a condition that already holds plays nothing.
			play(16);
		}
	}

	/** A finger down and up at a point of the 800x480 camera (y up), a frame apart. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Each step gets time to be handled before the next one is sent.
		play(20);
		touch(MotionEvent.ACTION_UP, x, y);
		play(20);
	}

	protected void tap(IEntity entity) {
		// While the camera sits at its starting position, scene coordinates equal the camera
		// coordinates that tap expects.
		float[] c = entity.getSceneCenterCoordinates();
		tap(c[0], c[1]);
	}

	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Camera y grows upward and view y downward: on a 1600x960 view, (400, 300) becomes pixel
		// (800, 360).
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f,
				(480f - y) * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(e);
		// Recycling after dispatch hands the event back to the pool.
		e.recycle();
	}

	protected void back() {
		// GameActivity acts on the down; the up completes the key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		play(20);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object target, String name) throws Exception {
		// Starts at the runtime class and walks up, so a private field declared in a superclass is
		// found, such as TileSelector's mTiles read through a LevelSelector. Past Object, the
		// lookup fails with NoSuchFieldException.
		Class<?> c = target.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}

	protected static void set(Class<?> c, Object target, String name, Object value) throws Exception {
		// Unlike get, looks only in the class it is given; a null target reaches a static field.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}
}
