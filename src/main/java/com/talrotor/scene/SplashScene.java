/*
 * Shows the splash image during start-up. Once the menu exists, GameActivity's timer calls
 * disposeScene, which detaches the sprite and the scene and unloads the splash texture.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * The splash image at the centre of the screen, shown while the game starts.
 */
public class SplashScene extends BaseScene {

	// No initializer: createScene runs inside the BaseScene constructor, before field
	// initializers, and one would clear the sprite again.
	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f,
				resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	/**
	 * Back is ignored while the splash shows.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		this.detachSelf();
		ResourcesManager.getInstance().unloadSplashScreen();
	}
}
