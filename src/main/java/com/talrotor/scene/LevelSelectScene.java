/*
 * Builds the level-choice screen. A background sprite goes on the scene, and a HUD holds a title
 * and a back button. A LevelSelector lays out tiles for the current level and the chapter read
 * from GameData. createScene runs these steps in a fixed order. The back key and the back button
 * both hide the HUD and ask SceneManager for the world scene. The scene listener accepts every
 * touch, while the area listener claims none.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.levelselect.LevelSelector;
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

public class LevelSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener  {

	/**
	 * The list is static, so every instance shares one; initPart replaces it on each createScene
	 * and CleanList empties it.
	 */
	private static ArrayList<Sprite> mLevelLists;
	private HUD mHud;
	/**
	 * Also static; each createScene replaces it with a selector built for the current level and
	 * chapter.
	 */
	private static LevelSelector levelSelector;
	
	@Override
	public void createScene() {
		// set camera center
		camera.setCenter(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f);
		createBackground();	
		createHud();
		// initPart must come before the clear below, because on the very first creation the static
		// list is still null.
		initPart();
		
		mLevelLists.clear();
		int level = GameData.getInstance().getCurrentLevel();
		int selectedChapter = GameData.getInstance().SelectedChapter;
		
		// populate level selector tiles
		levelSelector = new LevelSelector(level, selectedChapter, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, engine);
		// Tiles are built from the box, lock, lit-star and dark-star regions plus the font, and
		// only then shown.
		levelSelector.createTiles(ResourcesManager.getInstance().mLevelboxRegion,
								  ResourcesManager.getInstance().mLevelSelectLockRegion,
								  ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
								  ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
								  ResourcesManager.getInstance().font);
		levelSelector.show();
		
		// Front-to-back traversal gives a touch to the topmost area first. Binding on action down
		// keeps sending later move and up events to the area that got the down, so a pressed
		// button still receives its up event.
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
		// Leaves the same way as the back button, but empties the shared list first.
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadWorldScene(engine);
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
		final Text title = new Text(400, 450, resourcesManager.font, "Level Select", vbom);
		title.setColor(1, 0.69f, 0.078f, 1);
		title.setHorizontalAlign(HorizontalAlign.CENTER);
		mHud.attachChild(title);
		
		Sprite backbutton = new Sprite(0,0,ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) {
					// Grows the button by 10% while pressed; the up branch below puts it back to
					// 1.0 before leaving.
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1.0f);
					mHud.setVisible(false);
					SceneManager.getInstance().loadWorldScene(engine);
				}
				return true;
				};
		};

	    // Insets the button's center by half its size from the x = 0 and y = CAMERA_HEIGHT edges,
	    // so it sits flush in that corner: a 64x64 button with a height of 480 lands at (32, 448).
	    backbutton.setPosition(backbutton.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - backbutton.getHeight() * 0.5f);
		registerTouchArea(backbutton);
		mHud.attachChild(backbutton);
			
	    // Setting the HUD on the shared camera replaces whichever HUD it showed before.
	    camera.setHUD(mHud);
	}
	
	private void createBackground() {		
		attachChild(new Sprite(400, 240, ResourcesManager.getInstance().mLevelSelectBackgroundRegion, vbom));
	}
}
