/*
 * Builds the world-choice screen. A background sprite goes on the scene, and a HUD holds a title
 * and a back button. A WorldSelector lays out tiles for the current level from GameData.
 * createScene runs these steps in a fixed order. The back key and the back button both hide the
 * HUD and return to the menu scene through SceneManager. The scene listener accepts every touch,
 * while the area listener claims none.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.levelselect.WorldSelector;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

public class WorldSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * The list is static, so every instance shares it; initPart replaces it on each createScene
	 * and CleanList empties it.
	 */
	private static ArrayList<Sprite> mLevelLists;
	private HUD mHud;
	/**
	 * Also static; each createScene replaces it with a selector built for the current level.
	 */
	private static WorldSelector worldSelector;
	
	@Override
	public void createScene() {
		// set camera center
		camera.setCenter(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f);
		createBackground();	
		createHud();
		// initPart must run before the clear below, because on the first creation the static list
		// is still null.
		initPart();
		
		mLevelLists.clear();
		int level = GameData.getInstance().getCurrentLevel();
		
		// populate world selector tiles
		worldSelector = new WorldSelector(level, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, engine);
		// The tiles are created from the world box, lock and two star regions plus the font, and
		// are shown only afterwards.
		worldSelector.createTiles(ResourcesManager.getInstance().mWorldboxRegion,
								  ResourcesManager.getInstance().mLevelSelectLockRegion,
								  ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
								  ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
								  ResourcesManager.getInstance().font);
		worldSelector.show();
		
		// Front-to-back traversal sends a touch to the topmost area first. With binding on action
		// down, the area that took the down keeps receiving the move and up events.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void disposeScene() {
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void onBackKeyPressed() {
		// Same destination as the back button, but the shared list is emptied first.
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadMenuScene(engine);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}
	
	private void initPart() {
		mLevelLists = new ArrayList<Sprite>();
	}
	
	private void CleanList() {
		mLevelLists.clear();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}
	
	private void createHud() {
		mHud = new HUD();
		// Labels
		final Text title = new Text(400, 450, resourcesManager.font, "World Select", vbom);
		title.setColor(1, 0.69f, 0.078f, 1);
		title.setHorizontalAlign(HorizontalAlign.CENTER);
		mHud.attachChild(title);
		
		Sprite backbutton = new Sprite(0,0,ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// The button grows 10% on press and returns to 1.0 on release, just before the
				// menu scene loads.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1.0f);
					mHud.setVisible(false);
					SceneManager.getInstance().loadMenuScene(engine);
				}
				return true;
				};
		};

	    // The center is inset by half the button's size from the x = 0 and y = CAMERA_HEIGHT
	    // edges. For example, a 64x64 button with a height of 480 lands at (32, 448).
	    backbutton.setPosition(backbutton.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - backbutton.getHeight() * 0.5f);
		registerTouchArea(backbutton);
		mHud.attachChild(backbutton);
			
	    // Installing this HUD on the shared camera replaces whatever HUD was shown before.
	    camera.setHUD(mHud);
	}
	
	private void createBackground() {		
		attachChild(new Sprite(400, 240, ResourcesManager.getInstance().mLevelSelectBackgroundRegion, vbom));
	}
}
