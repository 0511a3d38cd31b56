/*
 * Builds the main menu and sends the player on to a game. It first shows banner ads and
 * initialises GameData, setting level 1 and player 0. It then attaches a background, a sound
 * toggle, a pulsing logo, two play buttons and a particle strip, and finally installs a HUD with
 * an ad board. The sound toggle's frame index doubles as its state: frame 0 means sound on and
 * frame 1 means muted. Each play button opens a game scene, loads interstitial ads and hides the
 * banner. The back key only shows the ad board, and disposeScene tears down children, modifiers,
 * handlers and touch areas.
 */
package com.talrotor.scene;

import android.opengl.GLES20;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener  {

	private HUD hud;
	private ADboard mADboard;
	/**
	 * The current tile index stores the mute state, so reading and flipping it is how the toggle
	 * decides what to do.
	 */
	public AnimatedSprite soundMenu;
	public Sprite logo;
	public Sprite playMulitbutton;
	public Sprite playbutton;
	
	@Override
	public void createScene() {

		ResourcesManager.getInstance().activity.showBannerAds();
		
		// GameData is initialised with the context before any of its values are set here or read
		// further down.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		GameData.getInstance().setCurrentlevel(1);
		GameData.getInstance().setCurrentPlayerNo(0);
		
		createBackground();
		
		soundMenu = new AnimatedSprite(0, 0, ResourcesManager.getInstance().soundMenuRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					// Frame 0 means sound is on, so tapping it mutes. The music is paused, both
					// mute flags are set, and the sprite switches to frame 1.
					if(this.getCurrentTileIndex() == 0)
					{
						this.setCurrentTileIndex(1);
						SFXManager.pauseMusic();
						SFXManager.setSoundMuted(true);
						SFXManager.setMusicMuted(true);
					}
					else
					{
						// The reverse path clears both mute flags first and only then calls
						// playMusic.
						this.setCurrentTileIndex(0);
						SFXManager.setSoundMuted(false);
						SFXManager.setMusicMuted(false);
						SFXManager.playMusic();
					}
				}
				return true;
			};
		};
		
		// Centers the toggle half its size in from the x = CAMERA_WIDTH and y = CAMERA_HEIGHT
		// edges, so it sits flush in the opposite corner from the origin.
		soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH - soundMenu.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - soundMenu.getHeight() * 0.5f);
		registerTouchArea(soundMenu);
		attachChild(soundMenu);	

		// Only the saved music switch is consulted. When it is off, the toggle starts on its muted
		// frame and the music is paused, but the mute flags are left as they are.
		if (GameData.getInstance().getmMusicSwitch() == false) {
			soundMenu.setCurrentTileIndex(1);
			SFXManager.pauseMusic();
		}
		else {
			soundMenu.setCurrentTileIndex(0);
		}
		
		// The logo is centered horizontally and placed at 68% of the camera height.
		logo = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.68f, ResourcesManager.getInstance().ShakeBKRegion, vbom);
		// The loop repeats forever. Each cycle scales 1.0 to 0.97 over 1.9 s and back,
		// so one pulse lasts 3.8 s.
		logo.registerEntityModifier(
	            new LoopEntityModifier(
	                    null,
	                    LoopEntityModifier.LOOP_CONTINUOUS,
	                    null,
	                    new SequenceEntityModifier(
	                            new ScaleModifier(1.9f, 1.0f, 0.97f),
	                            new ScaleModifier(1.9f, 0.97f, 1.0f))));			
		// A z-index of 9 keeps the logo above the background and the particles. It only takes
		// effect once sortChildren reorders the children.
		logo.setZIndex(9);
		attachChild(logo);
		sortChildren();
		
		
		playMulitbutton = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.6f, ResourcesManager.CAMERA_HEIGHT * 0.4f, ResourcesManager.getInstance().PlayMulitButton, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					// Chapter 1 and level 1 are written to GameData before LoadLevel(1), so the
					// loaded level can read them.
					GameData.getInstance().SelectedChapter = 1;
					GameData.getInstance().SelectedLevel = 1;
					SceneManager.getInstance().LoadLevel(1);
					// launch interstitialAds
					ResourcesManager.getInstance().activity.loadInterstitialAds();
					ResourcesManager.getInstance().activity.hideBannerAds();
				}
				return true;
			};
		};
		
		// Uses the same z-index as the logo. The sortChildren call in addFire, made after these
		// buttons are attached, is what applies it.
		playMulitbutton.setZIndex(9);
		registerTouchArea(playMulitbutton);
		attachChild(playMulitbutton);
		
		playbutton = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.4f, ResourcesManager.CAMERA_HEIGHT * 0.4f, ResourcesManager.getInstance().mPlayButtonRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					SceneManager.getInstance().loadSingleGameScene(engine);
					// launch interstitialAds
					ResourcesManager.getInstance().activity.loadInterstitialAds();
					ResourcesManager.getInstance().activity.hideBannerAds();
				}
				return true;
			};
		};
		
		playbutton.setZIndex(9);
		registerTouchArea(playbutton);
		attachChild(playbutton);
		
		// Add fire effect
	    addFire(ResourcesManager.CAMERA_WIDTH / 2, -1, ResourcesManager.CAMERA_WIDTH, 1, ResourcesManager.getInstance().PPTwoTexture, this);
		
	    createHUD();
	}

	private void createHUD() {
		hud = new HUD();
		// The 128-high board is centered at minus half its height, so it starts wholly below the y
		// = 0 edge; onBackKeyPressed calls show on it.
		mADboard = new ADboard(0,0,ResourcesManager.CAMERA_WIDTH,128,vbom);
		mADboard.setPosition(ResourcesManager.CAMERA_WIDTH * 0.5f, - mADboard.getHeight() * 0.5f);
		mADboard.init(hud);
		hud.attachChild(mADboard);
		ResourcesManager.getInstance().camera.setHUD(hud);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
		
	@Override
	public void onBackKeyPressed() {
		// The back key does not leave the menu; it only brings up the ad board.
		mADboard.show();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		// The scene's own resources are released after everything has been detached and cleared,
		// and System.gc then requests a collection.
		dispose();
		System.gc();
	}
	
	private void createBackground() {		
		attachChild(new Sprite(400, 240, ResourcesManager.getInstance().menu_background_region, vbom));
	}
	
    private void addFire(final float pX, final float pY, final float dx, final float dy, final ITextureRegion pTexture,
            final Scene pScene) {
        // The rectangle emitter takes a center and a size. With the arguments from createScene it
        // is a strip the full camera width and 1 unit tall, centered at y = -1, just past the
        // bottom edge.
        final IParticleEmitter partEmitter = new RectangleParticleEmitter(pX, pY, dx, dy);
        // Emits between 3 and 6 particles per second, with at most 14 alive at once.
        final SpriteParticleSystem partSys = new SpriteParticleSystem(partEmitter, 3, 6, 14, pTexture, vbom);

        // Additive blending with source alpha and GL_ONE makes overlapping particles brighten one
        // another.
        partSys.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

        // Horizontal speed is 0 and vertical speed is a random 3 to 6. With the y acceleration of
        // 10 set next, particles move steadily away from the strip along y.
        partSys.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0f, 0f, 3f,
                6f));

        partSys.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0f, 10f));

        partSys.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1.0f));

        // Alpha stays at 1.0 until 7.6 s, then fades toward 0.6 by 10 s, while scale shrinks from
        // 1.0 to 0.4 over 0 to 10 s. At 8.8 s a particle has alpha 1 - 0.4 * (1.2 / 2.4) = 0.8 and
        // scale 1 - 0.6 * 0.88 = 0.472.
        partSys.addParticleModifier(new AlphaParticleModifier<Sprite>(7.6f, 10, 1.0f, 0.6f));
        partSys.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 10f, 1.0f, 0.4f));

        // Each particle's lifetime is between 7.6 and 10 s. One that expires at 7.6 s never fades,
        // and only one that lives the full 10 s reaches alpha 0.6.
        partSys.addParticleInitializer(new ExpireParticleInitializer<Sprite>(7.6f, 10));

        // A z-index of 0 puts the particles under the logo and buttons, and the sort right after
        // makes every z-index set so far take effect.
        partSys.setZIndex(0);
        this.attachChild(partSys);
        this.sortChildren();
    }
}
