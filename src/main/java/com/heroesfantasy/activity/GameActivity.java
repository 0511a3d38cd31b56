/*
 * Starts the game on AndEngine's lifecycle. onCreateEngineOptions builds a landscape engine around
 * a ShakeCamera, and onCreateResources hands the engine, camera and activity to ResourcesManager.
 * onCreateScene shows the splash, and onPopulateScene swaps it for the main menu one second later.
 * The camera field must be set in the first of these steps, because the second passes it on. After
 * that the activity only relays: the back key goes to the current scene, pause and resume go to
 * the music, and the ad calls go to its AdNetwork.
 */
package com.heroesfantasy.activity;

import android.view.KeyEvent;

import com.adnetwork.standin.AdNetwork;
import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: builds the engine, hands it to ResourcesManager, shows the splash and then
 * the main menu, forwards the back key to the current scene and drives the ad stand-in.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * When true, the scenes draw the physics debug view and show their hit boxes.
	 */
	public boolean DEBUG = false;

	/**
	 * Created in onCreateEngineOptions; the engine and ResourcesManager share this one instance.
	 */
	private ShakeCamera camera;
	private AdNetwork mAdNetwork = new AdNetwork();

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		// The ratio policy keeps the camera's width-to-height ratio on any screen, so the game
		// area may get borders.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT), camera);
		// AndEngine sets up its music and sound managers only when these flags are on.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// Must come before SceneManager and SFXManager are first touched: both read
		// ResourcesManager's fields when their classes load.
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		// The engine waits for this callback before it goes on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(final Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// The splash stays for one second, then the menu replaces it.
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Removes the finished timer from the engine's update handlers, so the menu is
				// built only once.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				// The menu is built before the splash is disposed; disposing detaches the splash
				// and unloads its texture.
				SceneManager.getInstance().createMenuScene();
				((BaseScene) pScene).disposeScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true keeps the activity's default back handling from running, so each
			// scene alone decides what back does.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// resumeMusic leaves muted music paused.
		SFXManager.resumeMusic();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Music stops with the game and is picked up again in onResumeGame.
		SFXManager.pauseMusic();
	}

	public void showBannerAds() {
		mAdNetwork.showBanner();
	}

	public void hideBannerAds() {
		mAdNetwork.hideBanner();
	}

	public void loadInterstitialAds() {
		mAdNetwork.loadInterstitial();
	}

	public void showInterstitialAds() {
		mAdNetwork.showInterstitial();
	}

	public void savePreferences() {
		// Writes out what has been put into GameData.editor.
		GameData.editor.commit();
	}
}
