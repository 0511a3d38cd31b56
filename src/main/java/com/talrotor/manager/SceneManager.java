/*
 * Holds the active scene and builds, swaps and disposes the game's scenes on the engine, with one
 * field per kind of scene. The single instance captures the engine from ResourcesManager when the
 * class is initialised, so ResourcesManager must be set up first. The level, world and single-game
 * entry points first record the selection in GameData and then build the matching scene, so the
 * selection is in place before construction. Apart from the splash scene, which goes to the engine
 * callback, every switch passes through setScene(BaseScene), keeping currentScene and
 * currentSceneType in step with the engine.
 */
package com.talrotor.manager;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelSelectScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SingleGameScene;
import com.talrotor.scene.SplashScene;
import com.talrotor.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
	//---------------------------------------------
	// SCENES
	//---------------------------------------------
	
	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene levelSelectScene;
	private BaseScene worldSelectScene;
	private BaseScene toothScene;
	private BaseScene SingleGameScene;
	
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * This is read once during class initialisation, so it holds whatever engine ResourcesManager
	 * has at that moment.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_LOADING,
		SCENE_TOOTH,
		SCENE_LEVELSELECT,
		SCENE_WORLDSELECT,
		SCENE_SINGLEGAME,
	}
	
	/**
	 * Starts as the splash type because createSplashScene sets only currentScene, not the type.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	
	private BaseScene currentScene;
	
	public void setScene(BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
		// The type is taken from the scene itself, so the scene must not be null here.
		currentSceneType = scene.getSceneType();
	}
	
	public void setScene(SceneType sceneType)
	{
	    // Shows a scene that is already built, so the matching field must hold one. SCENE_LOADING
	    // has no field and falls to the default, which leaves the current scene unchanged.
	    switch (sceneType)
	    {
	        case SCENE_MENU:
	            setScene(menuScene);
	            break;
	        case SCENE_SPLASH:
	            setScene(splashScene);
	            break;
	        case SCENE_TOOTH:
	            setScene(toothScene);
	            break;
	        case SCENE_LEVELSELECT:
	        	setScene(levelSelectScene);
	        	break;
	        case SCENE_WORLDSELECT:
	        	setScene(worldSelectScene);
	        	break;
	        case SCENE_SINGLEGAME:
	        	setScene(SingleGameScene);
	        	break;
	        default:
	            break;
	    }
	}
	
	public void createMenuScene()
	{
	    // Resources load before construction because BaseScene's constructor calls createScene
	    // right away.
	    ResourcesManager.getInstance().loadMenuResources();
	    ResourcesManager.getInstance().loadToothResources();
	    menuScene = new MainMenuScene();
	    getInstance().setScene(menuScene);
	}
	
	public void createMenuFromToothScene(final Engine mEngine)
	{
		menuScene = new MainMenuScene();
		setScene(menuScene);
	}
	
	
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
	    // The splash scene goes out through the engine's creation callback instead of setScene, so
	    // currentSceneType keeps its SPLASH default.
	    ResourcesManager.getInstance().loadSplashScreen();
	    splashScene = new SplashScene();
	    currentScene = splashScene;
	    pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}
	
	private void disposeMenuScene()
	{
		menuScene.disposeScene();
	    // Set scene to null
	    menuScene = null;
	}
	
	private void disposeLevelSelectScene()
	{
		levelSelectScene.disposeScene();
		levelSelectScene = null;
	}
	
	private void disposeWorldSelectScene()
	{
		worldSelectScene.disposeScene();
		worldSelectScene = null;
	}
	
	public void loadToothScene(final Engine mEngine)
	{
		// Any previous GameScene is disposed first, so each LoadLevel call builds a fresh game for
		// the newly selected level.
		if(toothScene != null)
		{
			toothScene.disposeScene();
			toothScene = null;
		}
		toothScene = new GameScene();
		setScene(toothScene);
	}
	
	public void loadSingleGameScene(final Engine mEngine)
	{
		if(SingleGameScene!=null)
		{
			SingleGameScene.disposeScene();
			SingleGameScene = null;
		}
	    SingleGameScene = new SingleGameScene();
	    setScene(SingleGameScene);
	}
	
	public void loadMenuScene(final Engine mEngine)
	{
	    menuScene = new MainMenuScene();
	    setScene(menuScene);
	}
	
	public void loadlevelScene(final Engine mEngine)
	{
		// Before the level select scene is built, the menu is disposed, the camera HUD is detached
		// and any older level or world select scene is disposed. Only the new scene then remains
		// alive.
		if(menuScene != null)
		{
			disposeMenuScene();
		}
		if(mEngine.getCamera().getHUD() != null)
		{
			mEngine.getCamera().setHUD(null);
		}
		
		if (levelSelectScene != null) {
			disposeLevelSelectScene();
		}
		if(worldSelectScene != null)
		{
			disposeWorldSelectScene();
		}
		
		levelSelectScene = new LevelSelectScene();
		setScene(levelSelectScene);
	}
	
	public void LoadSingleGame()
	{
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// A single game always starts from chapter 1, level 1.
		GameData.getInstance().SelectedLevel = 1;
		GameData.getInstance().SelectedChapter = 1;
		loadSingleGameScene(engine);
	}
	
	public void LoadLevel(int LevelNumber)
	{
		// init opens the preferences only on its first call, so repeating it here costs nothing.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		GameData.getInstance().SelectedLevel = LevelNumber;
		loadToothScene(engine);
	}
	
	public void LoadWorld(int worldNumber)
	{
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		GameData.getInstance().SelectedChapter = worldNumber;
		loadlevelScene(engine);
	}
	
	public void loadWorldScene(Engine mEngine)
	{
		if(menuScene != null)
		{
			disposeMenuScene();
		}
		if(mEngine.getCamera().getHUD() != null)
		{
			mEngine.getCamera().setHUD(null);
		}
		
		if (levelSelectScene != null) {
			disposeLevelSelectScene();
		}
		if(worldSelectScene != null)
		{
			disposeWorldSelectScene();
		}
		
		worldSelectScene = new WorldSelectScene();
		setScene(worldSelectScene);
	}
		
	public static SceneManager getInstance()
	{
	    return INSTANCE;
	}
	
	public SceneType getCurrentSceneType()
	{
	    return currentSceneType;
	}
	
	public BaseScene getCurrentScene()
	{
	    return currentScene;
	}
}
