/*
 * Runs a two-player, turn-based throwing match on an AndEngine scene with a Box2D world. Players
 * first pick characters on a selection board and then spend coins on tool charges, and only after
 * that are the fighters, HUD bars and shared weapon built and isStart set. A touch release reads
 * the swinging power wheel, adds the random wind and launches the weapon body. One update handler
 * checks hits, applies tiered damage, detects when a throw has ended and passes the turn through
 * ChangeTurn. Turn, launch, talent and damage state lives in public fields shared by the touch
 * handler, the update loop, the tool buttons and the helper objects given this scene.
 */
package com.talrotor.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talrotor.Customize.BloodAddTool;
import com.talrotor.Customize.ChooseToolsItems;
import com.talrotor.Customize.DartPool;
import com.talrotor.Customize.DartSprite;
import com.talrotor.Customize.DoubleLunchTool;
import com.talrotor.Customize.NoWindTool;
import com.talrotor.Customize.Player;
import com.talrotor.Customize.PlayerTools;
import com.talrotor.Customize.ShakePlayer;
import com.talrotor.Customize.ShellPool;
import com.talrotor.Customize.UsedPlayer;
import com.talrotor.Customize.WeaponSprite;
import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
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
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as the scene touch listener that launches throws. Player, ShakePlayer, ChooseToolsItems,
 * DartPool and WorldContact are all constructed with GameScene.this, so the public fields below
 * can be reached from those objects, and renaming or retyping them affects more than this class.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener,
		IOnAreaTouchListener {

	public Player pl;
	public Player pl2;

	public PlayerTools PlayerOneTools;
	public PlayerTools PlayerTwoTools;

	public WeaponSprite Weapon;
	public Body WeaponBody;

	private ParallaxBackground2d mBackground;

	public boolean isPower;
	public HUD hud;
	/**
	 * Set to true once the current throw's hit damage has been applied, and cleared by ChangeTurn.
	 * While it is true, the update loop skips the defend-and-discard check for the target.
	 */
	public boolean isHeartPlus;
	/**
	 * True while the current thrower may launch. The touch release clears it, and it is set again
	 * when a turn passes or a dart rain ends. The end-of-throw test requires it to be false, so a
	 * weapon that has not been thrown never ends a turn.
	 */
	public boolean CouldLunch;

	/**
	 * Hit tracking for player two. CheckDamage marks that the weapon overlapped the outer box, and
	 * Middle and Super record overlap with the inner boxes. The damage step runs only while
	 * EndCheck is false, and it then resets all four flags.
	 */
	public boolean PlayerTwoCheckDamage;
	public boolean PlayerTwoEndCheck;
	public boolean PlayerTwoMiddle;
	public boolean PlayerTwoSuper;

	/**
	 * The same four flags for player one, read and reset by CheckPlayerOneDamage.
	 */
	public boolean PlayerOneCheckDamage;
	public boolean PlayerOneEndCheck;
	public boolean PlayerOneMiddle;
	public boolean PlayerOneSuper;

	/**
	 * Guards roundWon so that the result board opens only once in the life of this scene.
	 */
	private Boolean isover;
	private Boolean ismenushowed;
	/**
	 * Camera center captured when the scene is created, and restored by exitGameScene before the
	 * menu scene loads.
	 */
	private float camcenterX;
	private float camcenterY;
	private Sprite boardMenu;
	private Sprite restartMenu;
	private Sprite nextMenu;
	private Sprite exittMenu;
	private Text mBoardLine1Text;
	private Text mBoardLine2Text;
	private int mLevel;
	private int mChapter;
	private TMXTiledMap mTMXTiledMap;

	/**
	 * Registered as an update handler of this scene, so setIgnoreUpdate(true) in showMenu also
	 * stops the physics steps.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	private ContactListener mContactListener;
	private long mTime;
	private int mAttempts;

	/**
	 * False during character and tool selection. It becomes true when player two confirms tools,
	 * which enables the body of the update loop and touch launches.
	 */
	public boolean isStart;
	public boolean PlayerOneSelect;
	public boolean PlayerTwoSelect;

	/**
	 * Armed by a double-launch tool button. The next ChangeTurn call consumes it and keeps the
	 * turn for a second throw instead of switching sides.
	 */
	public boolean DoulbeLunch;

	/**
	 * Darts of the current rain. Each one comes from dartPool and goes back to it through
	 * recyclePoolItem when it is removed from this list.
	 */
	public ArrayList<DartSprite> mDarts;
	public DartPool dartPool;
	/**
	 * While true, the update loop fires a pair of darts every 0.2 s and checks them against both
	 * fighters.
	 */
	public Boolean isDartRain;
	public Sprite DartFirst;
	/**
	 * Direction of the rain. A value of 1 fires from (270, 340) toward the right side; any other
	 * value fires from (530, 340) toward the left side.
	 */
	public int dartDis;

	public boolean isCloudEnabled;

	public Sprite Hummar;
	public Sprite Gun;
	public Sprite Bullet;
	public AnimatedSprite Wind;
	public Sprite WindPart;
	public Sprite MessageBoard;
	public AnimatedSprite MessageText;

	/**
	 * Wind strength from RandomWind, between −5 and 5. Both throw formulas add CurrentWind × 0.4
	 * to the horizontal speed, so a positive value pushes toward the right whichever side throws.
	 */
	public int CurrentWind;
	/**
	 * Phase flags of the tool board. The GoButton's modifier listener switches them from player
	 * one to player two, and then clears both.
	 */
	public boolean isPlayerOneChooseTools;
	public boolean isPlayerTwoChooseTools;
	public boolean isShoot;
	/**
	 * Shell sprites with physics connectors. Once ShootEnd is true, the update loop unregisters
	 * each connector and recycles the sprite into shell_pool.
	 */
	public ArrayList<Sprite> mShell;
	public ShellPool shell_pool;
	public boolean ShootEnd;
	/**
	 * True while a talent runs. It blocks touch launches and the end-of-throw test.
	 */
	public boolean isTalent;
	public Sprite PowerShow;

	public Sprite TalentCloud;

	public boolean TalentChangeAround;
	public AnimatedSprite ScreenBlack;

	public Sprite PlayerOneBlood;
	public Sprite PlayerTwoBlood;

	public Sprite PlayerOneIcon;
	public Sprite PlayerTwoIcon;

	public Sprite PoliceTalent;
	public Sprite FatguyTalent;
	public Sprite NinjiaTalent;
	public Sprite ZombieTalent;

	public Entity Skilllayer;

	/**
	 * Coin budget shown on the tool board. Each player starts with 10, and the value is reset to
	 * 10 when player two's turn on the board begins.
	 */
	public int CoinNo;
	public Text CoinText;

	/**
	 * Box2D filter bits. MASK is 3, that is WALL | OBJECT. Box2D lets two fixtures collide only
	 * when each one's category is in the other's mask. Walls and objects therefore hit each other
	 * and themselves, while SHELL, with category and mask 4, touches only other shells.
	 */
	private static final short WALL = 1;
	private static final short OBJECT = 2;
	private static final short MASK = 3;
	private static final short SHELL = 4;
	/**
	 * The arguments are density, elasticity, friction, sensor flag, category, mask and group.
	 * Static ground uses density 10, and the thrown object uses 2.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10.0f, 0.4f, 0.3f, false, WALL, MASK, (short) 0);
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(2.0f, 0.4f, 0.3f, false, OBJECT, MASK, (short) 0);
	public static final FixtureDef SHELL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(2.0f, 0.4f, 0.3f, false, SHELL, SHELL, (short) 0);
	/**
	 * No filter arguments are given, so Box2D's default filter applies to this definition.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.4f, 0.5f, false);

	private Random myrRandom;
	public ShakePlayer PlayerOne;
	public ShakePlayer PlayerTwo;
	public AnimatedSprite PowerReal;
	/**
	 * True while player one is the thrower. Only the normal branch of ChangeTurn flips it.
	 */
	public boolean PlayerOneTurn;
	/**
	 * Tool charges per player, copied from the tool board. Index 0 holds double launch, 1 holds
	 * heal and 2 holds no-wind. The tool board never fills index 3.
	 */
	public int[] PlayerOneToolsStatus;
	public int[] PlayerTwoToolsStatus;
	public ITextureRegion PlayerOneIconShow;
	public ITextureRegion PlayerTwoIconShow;
	public Sprite VS;
	public Sprite GoButton;
	public Sprite PlayButton;
	public AnimatedSprite ChooseToolsText;

	public AnimatedSprite SceneOneImage1;
	public AnimatedSprite SceneOneImage2;

	public AnimatedSprite PlayerSelect;
	public AnimatedSprite PlayerSelectText;
	public AnimatedSprite ZombiePlayer;
	public AnimatedSprite NinjaPlayer;
	public AnimatedSprite FatGuyPlayer;
	public AnimatedSprite PolicePlayer;
	public AnimatedSprite ChooseItemBoard;

	public Sprite playerHand;

	/**
	 * Fixed fighter positions. The power wheel sits 50 px inside each x, and the hand hint bobs
	 * above each x.
	 */
	public final float PlayerOneX = 140.0f;
	public final float PlayerOneY = 155f;
	public final float PlayerTwoX = 660.0f;
	public final float PlayerTwoY = 155f;

	/**
	 * Each side's chosen character number, set by the portrait buttons: 1 Ninja, 2 Zombie, 3
	 * FatGuy, 4 Police. Most switches in this class key on these numbers.
	 */
	public UsedPlayer PlayerOneUsed;
	public UsedPlayer PlayerTwoUsed;
	private Sprite[] CloudSprites;

	/**
	 * firstlayer holds the fight and stays hidden during selection. lastlayer holds the selection
	 * and result boards, and ZeroLayer holds the backdrop.
	 */
	public Entity firstlayer;
	public Entity lastlayer;
	public Entity ZeroLayer;

	public Sprite ResultBoard;
	public Sprite ResultExit;
	public Sprite ResultReagain;
	public AnimatedSprite WinText;
	public Sprite WinPlayer;

	/**
	 * This function are used to initiate all the variable of this game scene.
	 */
	private void init() {
		myrRandom = new Random();
		mAttempts = 0;
		ismenushowed = false;
		isover = false;
		isStart = false;
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		isPower = false;
		isHeartPlus = false;

		// Player one always throws first.
		PlayerOneTurn = true;
		CouldLunch = true;
		DoulbeLunch = false;

		PlayerTwoCheckDamage = false;
		// EndCheck starts as true, which keeps the damage step of both check methods idle until
		// the flag is cleared.
		PlayerTwoEndCheck = true;
		PlayerTwoMiddle = false;
		PlayerTwoSuper = false;

		PlayerOneCheckDamage = false;
		PlayerOneEndCheck = true;
		PlayerOneMiddle = false;
		PlayerOneSuper = false;

		// Character selection begins with player one.
		PlayerOneSelect = true;
		PlayerTwoSelect = false;
		dartPool = new DartPool(resourcesManager.DartTextureRegion, this);
		mDarts = new ArrayList<DartSprite>();
		isDartRain = false;
		dartDis = 0;

		isCloudEnabled = false;

		isPlayerOneChooseTools = true;
		isPlayerTwoChooseTools = false;
		CoinNo = 10;

		// Four slots per player, of which the tool board fills indexes 0 to 2.
		PlayerOneToolsStatus = new int[4];
		PlayerTwoToolsStatus = new int[4];

		mShell = new ArrayList<Sprite>();
		isShoot = false;
		ShootEnd = false;
		isTalent = false;
		TalentChangeAround = false;

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// The physics world is unregistered from the engine and from this scene before it is
		// disposed, so no step runs against a freed world. The world is then set to null so this
		// block runs only once.
		if (mPhysicsWorld != null) {
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}

		// After that, the scene's own children, modifiers, update handlers and touch areas are
		// dropped.
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
		System.gc();

	}

	@Override
	public void onBackKeyPressed() {
		// The HUD is visible only during play, so back does nothing on the selection and result
		// boards. Otherwise it toggles the pause board.
		if (hud.isVisible()) {
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}
		}

	}

	/**
	 * This function is to exit and go to Menu Scene.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		// The HUD is pushed off screen, and the camera's chase target and center are reset, before
		// the menu scene loads. The camera comes from resourcesManager and carries its state into
		// the next scene.
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadMenuScene(engine);
	}

	/**
	 * This function is to create the Head Up Display of the game scene.
	 */
	private void createHUD() {
		hud = new HUD();
		// VS is the parent of the wind display. WindPart spins at its center, and Wind sits at 82%
		// of its width, or at 18% when RandomWind flips it for leftward wind.
		VS = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, 412,
				resourcesManager.VSTextureRegion, vbom);
		VS.setZIndex(1001);
		hud.attachChild(VS);

		WindPart = new Sprite(VS.getWidth() * 0.5f, VS.getHeight() * 0.25f,
				resourcesManager.WindPartTextureRegion, vbom);
		VS.attachChild(WindPart);
		WindPart.setRotationCenter(0.5f, 0.5f);
		// Initial spin of 720 degrees per second; RandomWind replaces this modifier.
		WindPart.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(1.0f, 0.0f,
						720.0f, EaseLinear.getInstance()))));

		Wind = new AnimatedSprite(VS.getWidth() * 0.82f, VS.getHeight() * 0.25f,
				resourcesManager.WindTiledRegion, vbom);
		// Placeholder tile until createScene calls RandomWind for the first real value.
		Wind.setCurrentTileIndex(5);
		VS.attachChild(Wind);

		// Tool messages start parked far off screen; ShowMessage moves them into view.
		MessageBoard = new Sprite(10000, -100000,
				resourcesManager.ShowMessageTextureRegion,
				resourcesManager.vbom);
		hud.attachChild(MessageBoard);

		MessageText = new AnimatedSprite(MessageBoard.getWidth() * 0.5f,
				MessageBoard.getHeight() * 0.5f,
				resourcesManager.ShowMessageTiledtext,
				resourcesManager.vbom);
		MessageBoard.attachChild(MessageText);

		// Both helpers attach their sprites to hud, so they must run after it is created.
		InitPlayerMessage();
		InitHand();

		ScreenBlack = new AnimatedSprite(400, 240,
				resourcesManager.ScreenBlack, resourcesManager.vbom);
		ScreenBlack.setZIndex(1001);
		ScreenBlack.animate(150, true);
		ScreenBlack.setVisible(false);
		hud.attachChild(ScreenBlack);

		// Sorting makes the sprites with z-index 1001 draw above the other HUD children.
		hud.sortChildren();
		resourcesManager.camera.setHUD(hud);
	}

	/**
	 * This function is to create the menu board.
	 */
	private void initBoard() {
		/*
		 * Board
		 */
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu,
				vbom);
		// Parked off screen and hidden until showMenu moves it to the center.
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		boardMenu.setZIndex(9999);
		boardMenu.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		hud.attachChild(boardMenu);

		/*
		 * Board Texts
		 */
		mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.75f, ResourcesManager.getInstance()
						.font, "Chapter " + mChapter, 10, vbom);
		mBoardLine1Text.setCullingEnabled(true);

		mBoardLine2Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.6f, ResourcesManager.getInstance()
						.font, "Level " + mLevel, 10, vbom);
		mBoardLine2Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine1Text);
		boardMenu.attachChild(mBoardLine2Text);

		/*
		 * Exit Button
		 */
		exittMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Each board button grows while pressed and acts only on release. It returns true,
				// so the touch is consumed.
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// The board is hidden first, so updates resume and the banner closes before
					// the scene changes.
					GameScene.this.hideMenu();
					exitGameScene();
				}
				return true;
			}
		};

		exittMenu.setPosition(boardMenu.getWidth() * .25f,
				boardMenu.getHeight() * .5f);
		exittMenu.setCullingEnabled(true);
		registerTouchArea(exittMenu);
		boardMenu.attachChild(exittMenu);

		/*
		 * Restart Button
		 */
		restartMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// Restart reloads through resetGame and closes the banner that showMenu
					// opened.
					GameScene.this.resetGame();
					ResourcesManager.getInstance().activity.hideBannerAds();
				}
				return true;
			}
		};

		restartMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.5f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		/*
		 * Next Button
		 */
		nextMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mNextMenu, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// Levels are counted within a chapter. Stepping past MAXLEVELS / MAXWORLDS
					// goes to the world scene instead of loading a level.
					mLevel += 1;
					if (mLevel > (GameData.MAXLEVELS / GameData.MAXWORLDS)) {
						SceneManager.getInstance().loadWorldScene(engine);
					} else {
						SceneManager.getInstance().LoadLevel(mLevel);
					}
				}
				return true;
			}
		};

		nextMenu.setPosition(boardMenu.getWidth() * 0.75f,
				boardMenu.getHeight() * 0.5f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);
	}

	@Override
	public void createScene() {
		// init must run first, because initBoard reads mChapter and mLevel and the rest read the
		// pools and flags that init sets.
		init();
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		// Layers are attached in this order, so at equal z-index the backdrop draws below the
		// fight, the fight below the boards, and Skilllayer on top.
		ZeroLayer = new Entity();
		attachChild(ZeroLayer);
		firstlayer = new Entity();
		attachChild(firstlayer);
		lastlayer = new Entity();
		attachChild(lastlayer);
		Skilllayer = new Entity();
		attachChild(Skilllayer);

		// 60 fixed steps per second and a gravity of −19.6133 m/s², which is twice standard
		// gravity. Sleeping is off, with 8 velocity iterations and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-19.6133f), false, 8, 3);
		registerUpdateHandler(mPhysicsWorld);
		// All contacts in the world are reported to a WorldContact built with this scene.
		mContactListener = new WorldContact(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// Build order matters. createHUD makes hud, VS, Wind and WindPart, which initBoard, the
		// player builders and RandomWind attach to or change, and InitPowerWheel must run before
		// UsePowerWheel.
		createBackground();
		createHUD();
		initBoard();
		InitPlayerSelectBoard();
		InitResultMene();
		addPlatGround();
		addRoadblock();
		InitPowerWheel();
		// The wheel starts beside player one: 190 is PlayerOneX + 50, the same spot ChangeTurn
		// uses when player one's turn begins.
		UsePowerWheel(190, 200, false);
		CurrentWind = RandomWind();
		// The fight layer and HUD stay hidden until player two's GoButton release shows them.
		firstlayer.setVisible(false);
		hud.setVisible(false);

		sortChildren();
		hud.sortChildren();

		setOnSceneTouchListener(this);
		if (resourcesManager.activity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld,
					vbom);
			attachChild(debugdraw);
		}

		mTime = System.currentTimeMillis();
		// A single handler drives play. Its timers are fields of this anonymous object, so they
		// persist from frame to frame.
		registerUpdateHandler(new IUpdateHandler() {
			float checktime = 0;
			float dartRainTime = 0;
			int dartNo = 0;
			float windtime = 0;
			// Because the timer starts at 15, the first taunt appears 5 s into play, and later
			// ones come every 20 s.
			float showmessagetime = 15.0f;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (isStart) {
					// While a talent is running the turn is held. On the first frame after it
					// ends, the turn passes once, unless the talent's end has passed it.
					if (isTalent) {
						TalentChangeAround = true;
					} else {
						if (TalentChangeAround) {
							ChangeTurn();
							TalentChangeAround = false;
						}
					}

					CheckPlayerTwoDamage();
					CheckPlayerOneDamage();

					// The hand hint is still parked at y −1000. When a player's talent process
					// reaches tile 1, UseHand moves the hand above that player, and it is not
					// re-triggered after that. If both players qualify on the same frame, the
					// second call replaces the first, so the hand goes to player two.
					if (playerHand.getY() < 0) {
						if (PlayerOne.getTalentProcess().getCurrentTileIndex() >= 1) {
							UseHand(pl);
						}
						if (PlayerTwo.getTalentProcess().getCurrentTileIndex() >= 1) {
							UseHand(pl2);
						}
					}

					// A new wind is drawn every 2.5 s, so the calm from a no-wind tool lasts at
					// most until this timer next fires.
					windtime += pSecondsElapsed;
					if (windtime >= 2.5f) {
						CurrentWind = RandomWind();
						windtime = 0;
					}

					// The taunt belongs to the side that is waiting: pl2 while player one throws,
					// and pl otherwise.
					showmessagetime += pSecondsElapsed;
					if (showmessagetime >= 20) {
						if (PlayerOneTurn) {
							ShowPlayerMessage(pl2);
						} else {
							ShowPlayerMessage(pl);
						}
						showmessagetime = 0;
					}

					checktime += pSecondsElapsed;
					if (checktime >= 0.2f) {

						// Before damage, overlap of the weapon with the target's outer rectangle
						// only raises that target's CheckDamage flag. The target is always the
						// side that is not throwing.
						if (!Weapon.isDamaged()) {
							if (PlayerOneTurn) {
								if (PlayerTwo
										.getColliesRectanle()
										.collidesWith(Weapon.getWeaponcollies())) {
									PlayerTwoCheckDamage = true;
								}
							} else {
								if (PlayerOne
										.getColliesRectanle()
										.collidesWith(Weapon.getWeaponcollies())) {
									PlayerOneCheckDamage = true;
								}
							}
						} else {
							// Once the weapon is marked damaged but no health change has been
							// applied for this throw, a defending target drops its defence when
							// the weapon's x meets the condition below. The weapon is then sent
							// off screen.
							if (PlayerOneTurn) {
								if (PlayerTwo.isDefend()) {
									if (!isHeartPlus) {
										if (Weapon.getX() < PlayerTwo.getX() + 10) {
											PlayerTwo.setDefend(false);
											// setTransform takes meters. At AndEngine's default 32
											// pixels per meter, 312.5 m is 10000 px, the same
											// off-screen spot used for parked sprites.
											final Vector2 resetPosition = Vector2Pool
													.obtain(312.5f, -312.5f);
											WeaponBody.setTransform(resetPosition, 0);
											Vector2Pool.recycle(resetPosition);
										}
									}

								}
							} else {
								if (PlayerOne.isDefend()) {
									if (!isHeartPlus) {
										if (Weapon.getX() > PlayerOne.getX() - 10) {
											PlayerOne.setDefend(false);
											final Vector2 resetPosition = Vector2Pool
													.obtain(312.5f, -312.5f);
											WeaponBody.setTransform(resetPosition, 0);
											Vector2Pool.recycle(resetPosition);
										}
									}

								}
							}
						}

						// The throw counts as over once the weapon drops below the bottom of the
						// screen or its vertical speed is exactly zero. The CouldLunch and isTalent
						// guards keep the resting static weapon, whose speed is also zero, from
						// ending a turn that has not been thrown or that a talent holds.
						if (!CouldLunch && !isTalent
								&& (Weapon.getY() < 0 || WeaponBody
										.getLinearVelocity().y == 0)) {
							// When ChangeTurn declines because a double launch was armed, it has
							// already placed the weapon beside the same thrower. Throwing again
							// with the saved speed makes the second shot, and CouldLunch stays
							// false until that shot ends.
							if (ChangeTurn()) {
								CouldLunch = true;
							} else {
								ThrowWeapon(CurrentVx);
							}
						}
					}

					if (isDartRain) {
						dartRainTime += pSecondsElapsed;
						// dartRainTime is reset after each volley, so volleys come every 0.2 s.
						if (dartRainTime > 0.2f) {
							if (dartDis == 1) {
								DartRain(270, 340);
							} else {
								DartRain2(530, 340);
							}
							dartRainTime = 0;
							// Each volley fires two darts, so 15 volleys, about 3 s, make up the
							// 30-dart rain.
							dartNo += 2;

							if (dartNo >= 30) {
								dartNo = 0;
								isDartRain = false;
								PowerReal.setVisible(true);
								CouldLunch = true;
								// ChangeTurn runs while isTalent is still true. It clears
								// TalentChangeAround, so once isTalent is false the turn is not
								// passed a second time on the next frame.
								ChangeTurn();
								isTalent = false;
								if (DartFirst != null) {
									DartFirst
											.setPosition(1000, -10000);
									DartFirst.clearEntityModifiers();
								}

								// The index runs backward, so removing entries does not skip any
								// of them.
								for (int i = mDarts.size() - 1; i >= 0; i--) {
									DartSprite drta = mDarts.get(i);
									mDarts.remove(drta);
									dartPool.recyclePoolItem(drta);
								}
							}
						}

						// Each live dart can hurt either fighter once, for 1 or 2 points. Marking
						// it dead and stopping its movement excludes it from later checks.
						if (mDarts.size() != 0) {
							for (int i = 0; i < mDarts.size(); i++) {
								if (mDarts.get(i)
										.collidesWith(
												PlayerTwo
														.getColliesRectanle())
										&& !mDarts.get(i).isdead) {
									PlayerTwo.shake(0.3f, 3, pl2);
									int Damage = MathUtils.random(1, 2);
									HeartEdit(PlayerTwoBlood, Damage);
									ShowHeartDamage(GameScene.this,
											PlayerTwo.getX() + 10,
											PlayerTwo.getY()
													+ PlayerTwo.getHeight()
													* 0.5f + 20, Damage);
									mDarts.get(i).clearEntityModifiers();
									mDarts.get(i).setIsdead(true);
								}

								if (mDarts.get(i)
										.collidesWith(
												PlayerOne
														.getColliesRectanle())
										&& !mDarts.get(i).isdead) {
									PlayerOne.shake(0.3f, 3, pl);
									int Damage = MathUtils.random(1, 2);
									HeartEdit(PlayerOneBlood, Damage);
									ShowHeartDamage(GameScene.this,
											PlayerOne.getX() + 10,
											PlayerOne.getY()
													+ PlayerOne.getHeight()
													* 0.5f + 20, Damage);
									mDarts.get(i).clearEntityModifiers();
									mDarts.get(i).setIsdead(true);
								}
							}
						}
					} else {
						// Outside a rain, any leftover darts are parked off screen and returned to
						// the pool, and the volley timer is held at zero.
						dartRainTime = 0;
						if (mDarts.size() != 0) {
							for (int i = mDarts.size() - 1; i >= 0; i--) {
								DartSprite drta = mDarts.get(i);
								drta.setPosition(1000, -10000);
								mDarts.remove(drta);
								dartPool.recyclePoolItem(drta);
							}
						}
					}

					// Once shelling is flagged as finished, every shell loses its connector and
					// goes back to the pool. isShoot drops when none remain.
					if (isShoot) {
						if (ShootEnd) {
							if (mShell.size() != 0) {
								for (int i = mShell.size() - 1; i >= 0; i--) {
									Sprite shell = mShell.get(i);
									PhysicsConnector facePhysicsConnector = mPhysicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(
													shell);
									if (facePhysicsConnector != null) {
										mPhysicsWorld
												.unregisterPhysicsConnector(facePhysicsConnector);
									}

									mShell.remove(shell);
									shell_pool.recyclePoolItem(shell);
								}
							}
						}
						if (mShell.size() == 0) {
							isShoot = false;
						}
					}
				}
			}
		});

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Launches happen only on finger release, and only when launching is allowed, play has
		// started and no talent is running.
		if (touchEvent.isActionUp()) {
			if (CouldLunch && isStart && !isTalent) {
				// Cleared at once, so further touches during the flight are ignored.
				CouldLunch = false;
				isPower = true;
				PowerReal.stopAnimation();
				float power;
				// The wheel frame maps to power by rising and then falling. For example, tile 7
				// gives 0.7, and tile 13 gives 2 − 1.3 = 0.7. Power therefore peaks at tile 10.
				if (PowerReal.getCurrentTileIndex() * 0.1f < 1) {
					power = PowerReal.getCurrentTileIndex() * 0.1f;
				} else {
					power = 2 - PowerReal.getCurrentTileIndex() * 0.1f;
				}

				if (PlayerOneTurn) {
					// Example: with power 0.7 and wind 3, the speed is 6.5 + 2.45 + 1.2 = 10.15
					// m/s to the right.
					float tp = 6.5f + power * 3.5f + CurrentWind * 0.4f;
					// CurrentVx is stored for every throw, since a double launch can be armed
					// while the weapon flies. The update loop reuses it for the second throw
					// after ChangeTurn declines to switch sides.
					CurrentVx = tp;

					pl.setVisible(false);
					PlayerOne.setVisible(true);
					// The idle pl is swapped for the throwing PlayerOne, whose animation plays
					// once at 40 ms per frame. The weapon becomes visible on the step from frame 3
					// to 4, or at the end as a fallback.
					PlayerOne.animate(40L, false, new IAnimationListener() {

						@Override
						public void onAnimationStarted(
								AnimatedSprite pAnimatedSprite,
								int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFrameChanged(
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {
							if (pOldFrameIndex == 3 && pNewFrameIndex == 4) {
								Weapon.setVisible(true);
							}
						}

						@Override
						public void onAnimationLoopFinished(
								AnimatedSprite pAnimatedSprite,
								int pRemainingLoopCount, int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							Weapon.setVisible(true);

						}
					});
					PlaySound(PlayerOneUsed.getPlayerNo());
					ThrowWeapon(tp);
				} else {
					// Mirrored for player two. With power 0.7 and wind 3, the speed is −(8.95 −
					// 1.2) = −7.75 m/s, so a rightward wind slows a leftward throw.
					float tp = -(6.5f + power * 3.5f - CurrentWind * 0.4f);
					CurrentVx = tp;

					pl2.setVisible(false);
					PlayerTwo.setVisible(true);
					PlayerTwo.animate(40L, false, new IAnimationListener() {

						@Override
						public void onAnimationStarted(
								AnimatedSprite pAnimatedSprite,
								int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFrameChanged(
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {

							if (pOldFrameIndex == 3 && pNewFrameIndex == 4) {
								Weapon.setVisible(true);
							}
						}

						@Override
						public void onAnimationLoopFinished(
								AnimatedSprite pAnimatedSprite,
								int pRemainingLoopCount, int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							Weapon.setVisible(true);

						}
					});
					PlaySound(PlayerTwoUsed.getPlayerNo());
					ThrowWeapon(tp);
				}
				CouldLunch = false;

			}
		}
		// Every scene touch is consumed, whether or not it launched.
		return true;
	}

	private void createBackground() {

		Sprite M2 = new Sprite(ResourcesManager.CAMERA_WIDTH / 2, 162, resourcesManager.BackM2TextureRegion,
				vbom);
		Sprite Middle = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, 193,
				resourcesManager.mGameBackgroundMiddleRegion, vbom);

		mBackground = new ParallaxBackground2d(0, 0, 0);
		ParallaxBackground2d.ParallaxBackground2dEntity paraEn1 = new ParallaxBackground2d.ParallaxBackground2dEntity(
				0, 0, new Sprite(ResourcesManager.CAMERA_WIDTH / 2, ResourcesManager.CAMERA_HEIGHT / 2,resourcesManager.mGameBackgroundRegion,
						vbom), false, false, true);
		mBackground.attachParallaxEntity(paraEn1);
		ZeroLayer.attachChild(Middle);
		ZeroLayer.attachChild(M2);

		Sprite FlagBase = new Sprite(710f, 100f,resourcesManager.FlagBaseTextureRegion, vbom);
		M2.attachChild(FlagBase);

		Sprite FlagFront = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, 59,
				resourcesManager.BackFTextureRegion, vbom);
		ZeroLayer.attachChild(FlagFront);

		Sprite Flag = new Sprite(FlagBase.getX(), 170,
				resourcesManager.FlagRealTextureRegion, vbom);
		ZeroLayer.attachChild(Flag);
		// Pivot near the top of the flag. The loop swings it from −3 to 3 degrees in 1.3 s and
		// back in 2.0 s.
		Flag.setRotationCenter(0.486f,0.791f);
		Flag.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(1.3f, -3, 3),
				new RotationModifier(2.0f, 3, -3))));
		
		SceneOneImage1 = new AnimatedSprite(640f, 230f,
				resourcesManager.SceneOneImageOneTextureRegion, resourcesManager.vbom);
		Middle.attachChild(SceneOneImage1);
		
		SceneOneImage2 = new AnimatedSprite(215f, 230f,
				resourcesManager.SceneOneImageTwoTextureRegion, resourcesManager.vbom);
		Middle.attachChild(SceneOneImage2);
		
		
		// A small flame emitter at (46, 240) on the backdrop layer.
		addFire(46f, 240f, 50f, 1f, ResourcesManager.getInstance().mParticleStarRegion,
				GameScene.this);

		setBackground(mBackground);
	}
	
	public void ShowHeartDamage(IEntity pEntity, float x, float y, int Damage) {
		// Takes a pooled Text, writes "-N" into it and places it at a random x within 30 px of x.
		// Attaching it triggers the onAttached reset of its look.
		final Text DamagePopup = DamageTextPool.obtainPoolItem();
		DamagePopup.setText("-" + String.valueOf(Damage));
		float newX = MathUtils.random(x - 30, x + 30);
		DamagePopup.setPosition(newX, y);
		pEntity.attachChild(DamagePopup);
	}

	GenericPool<Text> DamageTextPool = new GenericPool<Text>() {
		@Override
		protected Text onAllocatePoolItem() {

			// Capacity of 10 characters, which is enough for "-30". The Text is created off screen
			// and only shown once attached.
			return new Text(1000, -1000, resourcesManager.font, "", 10, vbom) {

				Text thisText = this;

				@Override
				public void onAttached() {
					// Restores the starting look on every attach, so a recycled Text begins fresh:
					// opaque, scale 1.5, red and tilted by up to 15 degrees.
					setVisible(true);
					setAlpha(1f);
					setScale(1.5f);
					setColor(Color.RED);
					setRotation(MathUtils.random(-15f, 15f));
				}

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {

					super.onManagedUpdate(pSecondsElapsed);
					// Alpha and scale both fall by 1 per second, and rotation decays by its own
					// fraction. From alpha 1, the text reaches 0.1 after about 0.9 s, by which
					// time it has shrunk from 1.5 to about 0.6.
					setAlpha(getAlpha() - pSecondsElapsed);
					setScale(getScaleX() - pSecondsElapsed);
					setRotation(getRotation()
							- (getRotation() * pSecondsElapsed));

					if (getAlpha() <= 0.1f) {
						setVisible(false);

						// Detaching and recycling are posted to the update thread, so the Text is
						// not removed from its parent while that parent is iterating its children.
						engine.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								thisText.detachSelf();
								DamageTextPool.recyclePoolItem(thisText);
							}
						});
					}
				}
			};
		}
	};

	/**
	 * This function will be run when any player turns to 0 hearts.
	 */
	public void roundWon(String winner, ITextureRegion WinnerTexture) {
		// HeartEdit can call this on every later hit at or below zero health, for example each
		// further dart. The flag keeps the result board to a single opening.
		if (isover == false) {
			isover = true;
			ShowResultMenu(winner, WinnerTexture);
		}
	}

	// Saves the game data.
	public void GameOver() {
		resourcesManager.activity.savePreferences();
	}

	/**
	 * This function is to reset the game.
	 */
	public void resetGame() {
		resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadToothScene(engine);
	}

	/**
	 * This function is used to show the restart and next menu of the pop up
	 * menu.
	 */
	private void showMenu() {
		ResourcesManager.getInstance().activity.showBannerAds();

		ismenushowed = true;
		// Freezes this scene's updates, including physics and the play loop. The board itself
		// hangs on the HUD, which the camera updates separately, so its move still runs.
		setIgnoreUpdate(true);
		mBoardLine1Text.setVisible(true);
		mBoardLine2Text.setVisible(true);
		// The next button shows only for levels below the chapter-local progress. For example,
		// with 20 levels per chapter, chapter 2 and current level 25, the local progress is 5, so
		// next appears on levels 1 to 4.
		if (GameData.getInstance().getCurrentLevel()
				- ((mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS)) > mLevel) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}

		boardMenu.clearEntityModifiers();
		// A 0.01 s move places the board at (400, 240).
		boardMenu
				.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(0.01f, 400.0f, 240.0f, 400.0f, 240.0f)));
		boardMenu.setVisible(true);
		// The board sprite is made transparent while its three buttons stay fully opaque.
		boardMenu.setAlpha(0.0f);
		nextMenu.setAlpha(1.0f);
		exittMenu.setAlpha(1.0f);
		restartMenu.setAlpha(1.0f);
	}

	/**
	 * This function is used to hide the menu.
	 */
	private void hideMenu() {
		ResourcesManager.getInstance().activity.hideBannerAds();
		ismenushowed = false;
		// Resumes scene updates, which restarts physics and the play loop.
		setIgnoreUpdate(false);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
	}

	private void addPlatGround() {
		HashMap<String, String> userData = new HashMap<String, String>();

		// An invisible 760 × 80 rectangle at y 55 gives the static ground body. Its "type" user
		// data, like that of the road block and the weapon, lets code that reads a body's user
		// data tell the three bodies apart.
		Rectangle PlatGround = new Rectangle(ResourcesManager.CAMERA_WIDTH * 0.5f,
				55, 760, 80, vbom);
		this.attachChild(PlatGround);
		PlatGround.setVisible(false);
		PlatGround.setZIndex(1);

		Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, PlatGround,
				BodyType.StaticBody, STATIC_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(PlatGround,
				body, true, true));

		userData.put("type", "PlatGround");
		body.setUserData(userData);
	}

	private void addRoadblock() {
		HashMap<String, String> userData = new HashMap<String, String>();

		// A visible static obstacle in the middle of the screen at y 170. It sits in firstlayer,
		// so it is hidden during selection.
		Sprite RoadBlock = new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, 170f,
				resourcesManager.RoadBlockTextureRegion, vbom);
		RoadBlock.setZIndex(2);
		firstlayer.attachChild(RoadBlock);

		Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, RoadBlock,
				BodyType.StaticBody, STATIC_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(RoadBlock,
				body, true, true));

		userData.put("type", "RoadBlock");
		body.setUserData(userData);
	}

	private void IntiPlayerOne(final int PlayerNo) {
		// The work is queued with runOnUpdateThread. IntiPlayerTwo and InitTalentItems are queued
		// after it, so PlayerOne exists by the time they read its position.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			ITiledTextureRegion playerTexture;

			@Override
			public void run() {

				// Each case builds pl for one character number, with its own vertical offset for
				// the body parts (35, 28, 32 or 33 px) and its own weapon offset.
				switch (PlayerNo) {
				case 1: {
					playerTexture = resourcesManager.PlayerOneTiled;
					PlayerOneIconShow = resourcesManager.PlayerOneIconTexture;
					pl = new Player(PlayerOneX, PlayerOneY - 37, 0, 0,
							resourcesManager.PlayerOne0TextureRegion,
							resourcesManager.PlayerOne3TextureRegion,
							resourcesManager.PlayerOne2TextureRegion,
							resourcesManager.PlayerOne4TextureRegion,
							resourcesManager.PlayerOne1TextureRegion,
							resourcesManager.PlayerOneWeaponTextureRegion, 1,
							GameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(),
							pl.getPlayerLeg().getY() + 35);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(),
							pl.getPlayerBody().getY() + 35);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(),
							pl.getPlayerHand().getY() + 35);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(),
							pl.getPlayerHead().getY() + 35);
					pl.getPlayerWeapon().setPosition(
							pl.getPlayerWeapon().getX() + 42,
							pl.getPlayerWeapon().getY() + 27);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerOne(false);
				}
					break;
				case 2: {
					playerTexture = resourcesManager.PlayerTwoTiled;
					PlayerOneIconShow = resourcesManager.PlayerTwoIconTexture;
					pl = new Player(PlayerOneX, PlayerOneY - 37, 0, 0,
							resourcesManager.PlayerTwo0TextureRegion,
							resourcesManager.PlayerTwo3TextureRegion,
							resourcesManager.PlayerTwo2TextureRegion,
							resourcesManager.PlayerTwo4TextureRegion,
							resourcesManager.PlayerTwo1TextureRegion,
							resourcesManager.PlayerTwoWeaponTextureRegion, 2,
							GameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(),
							pl.getPlayerLeg().getY() + 28);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(),
							pl.getPlayerBody().getY() + 28);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(),
							pl.getPlayerHand().getY() + 28);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(),
							pl.getPlayerHead().getY() + 28);
					pl.getPlayerWeapon().setPosition(
							pl.getPlayerWeapon().getX() + 42,
							pl.getPlayerWeapon().getY() + 24);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerTwo(false);
					// Only character 2 sets p1no, which lowers PlayerOne to y 148 below.
					p1no = 2;
				}
					break;
				// Case 3 passes null for one of the texture regions and, unlike the other cases,
				// repositions no head part.
				case 3: {
					playerTexture = resourcesManager.FatGuyTiled;
					PlayerOneIconShow = resourcesManager.FatGuyIcon;
					pl = new Player(
							PlayerOneX,
							PlayerOneY - 37,
							0,
							0,
							resourcesManager.PlayerThree0TextureRegion,
							resourcesManager.PlayerThree3TextureRegion,
							resourcesManager.PlayerThree2TextureRegion,
							null,
							resourcesManager.PlayerThree1TextureRegion,
							resourcesManager.PlayerThreeWeaponTextureRegion, 3,
							GameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(),
							pl.getPlayerLeg().getY() + 32);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(),
							pl.getPlayerBody().getY() + 32);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(),
							pl.getPlayerHand().getY() + 32);
					pl.getPlayerWeapon().setPosition(
							pl.getPlayerWeapon().getX() + 20,
							pl.getPlayerWeapon().getY() + 27);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerThree(false);
				}
					break;
				case 4: {
					playerTexture = resourcesManager.PoliceTiled;
					PlayerOneIconShow = resourcesManager.PoliceIcon;
					pl = new Player(PlayerOneX, PlayerOneY - 37, 0, 0,
							resourcesManager.PlayerFour0TextureRegion,
							resourcesManager.PlayerFour3TextureRegion,
							resourcesManager.PlayerFour2TextureRegion,
							resourcesManager.PlayerFour4TextureRegion,
							resourcesManager.PlayerFour1TextureRegion,
							resourcesManager.PlayerFourWeaponTextureRegion, 4,
							GameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(),
							pl.getPlayerLeg().getY() + 33);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(),
							pl.getPlayerBody().getY() + 33);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(),
							pl.getPlayerHand().getY() + 33);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(),
							pl.getPlayerHead().getY() + 33);
					pl.getPlayerWeapon().setPosition(
							pl.getPlayerWeapon().getX() + 32,
							pl.getPlayerWeapon().getY() + 24);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerFour(false);
				}
					break;
				}
				pl.setXY(0, 0);

				// PlayerOne is the sprite shown while throwing, and it starts hidden. The touch
				// handler and ChangeTurn swap it with pl.
				PlayerOne = new ShakePlayer(PlayerOneX, PlayerOneY,
						playerTexture,PlayerNo, GameScene.this);
				PlayerOne.setVisible(false);
				PlayerOne.setZIndex(900);
				firstlayer.attachChild(PlayerOne);

				if (p1no == 2) {
					PlayerOne.setPosition(PlayerOne.getX(), 148);
				} else {
					PlayerOne.setPosition(PlayerOne.getX(), PlayerOneY);
				}

				PlayerOneTalent = PlayerOne.getTalentIcon();
				PlayerOne.getTalentProcess().setPosition(158, 410);
				hud.attachChild(PlayerOne.getTalentProcess());
				PlayerOneTalent.setPosition(40, 22);
				// The scale center lies on the bar's right edge, so lost health shrinks it toward
				// the middle of the screen.
				PlayerOneBlood = new Sprite(210, 445,resourcesManager.PlayerOneBloodMask, vbom);
				PlayerOneBlood.setScaleCenter(1, 0.5f);
				hud.attachChild(PlayerOneBlood);
				Sprite BloodMask = new Sprite(220, 445,resourcesManager.PlayerOneBloodTexture, vbom);
				hud.attachChild(BloodMask);

				PlayerOneIcon = new Sprite(-30, 2,PlayerOneIconShow, vbom);
				PlayerOneIcon.setZIndex(1011);
				BloodMask.attachChild(PlayerOneIcon);

				PlayerOneBlood.sortChildren();
				// Tool buttons take their charge counts from PlayerOneToolsStatus, which the tool
				// board has filled before this runs.
				PlayerOneTools = new PlayerTools(245, 360, 200, 10);
				hud.attachChild(PlayerOneTools);

				DoubleLunchTool PlayerOneTool1 = new DoubleLunchTool(
						resourcesManager.DoubleKillTextureRegion,PlayerOneToolsStatus[0]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							// A release spends one charge only when at least one remains. Only the
							// release returns true.
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								DoulbeLunch = true;
								SFXManager.getInstance().playgoodItem(1, 1);
								ShowMessage(PlayerOne.getX() + 100,
										PlayerOne.getY() + 80, 1);
							}
							return true;
						}
						return false;
					}
				};

				BloodAddTool PlayerOneTool2 = new BloodAddTool(
						resourcesManager.BloodAddTextureRegion,PlayerOneToolsStatus[1]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								// Heals through HeartEdit with −10. Since Damage is below 10, it
								// never adds to the power process.
								HeartEdit(PlayerOneBlood, -10);
								ShowMessage(PlayerOne.getX() + 100,
										PlayerOne.getY() + 80, 2);
							}
							return true;
						}
						return false;
					}
				};

				NoWindTool PlayerOneTool3 = new NoWindTool(
						resourcesManager.NoWindTextureRegion,PlayerOneToolsStatus[2]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								// Zeroes the wind and stops the spinner. The update loop redraws
								// wind within 2.5 s.
								Wind.setCurrentTileIndex(0);
								WindPart.clearEntityModifiers();
								CurrentWind = 0;
								SFXManager.getInstance().playgoodItem(1, 1);
								ShowMessage(PlayerOne.getX() + 100,
										PlayerOne.getY() + 80, 3);
							}
							return true;
						}
						return false;
					}
				};

				PlayerOneTools.addTools(PlayerOneTool1);
				PlayerOneTools.addTools(PlayerOneTool2);
				PlayerOneTools.addTools(PlayerOneTool3);

				// The buttons are HUD children, so their touch areas are registered on the HUD
				// rather than on the scene.
				hud.registerTouchArea(PlayerOneTool1);
				hud.registerTouchArea(PlayerOneTool2);
				hud.registerTouchArea(PlayerOneTool3);

				hud.sortChildren();

				// InitWeapon places the weapon using PlayerOne's position, so it runs last.
				InitWeapon();
			}
		});
	}

	/**
	 * Mirror of IntiPlayerOne for the right side. It builds pl2 and a horizontally flipped
	 * PlayerTwo, a health bar that shrinks toward its left edge, and tools whose messages appear
	 * 100 px to the left. It does not create the weapon.
	 */
	private void IntiPlayerTwo(final int PlayerNo) {
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			ITiledTextureRegion playerTexture;

			@Override
			public void run() {

				switch (PlayerNo) {
				case 1: {
					playerTexture = resourcesManager.PlayerOneTiled;
					PlayerTwoIconShow = resourcesManager.PlayerOneIconTexture;
					pl2 = new Player(PlayerTwoX, PlayerTwoY - 37, 0, 0,
							resourcesManager.PlayerOne0TextureRegion,
							resourcesManager.PlayerOne3TextureRegion,
							resourcesManager.PlayerOne2TextureRegion,
							resourcesManager.PlayerOne4TextureRegion,
							resourcesManager.PlayerOne1TextureRegion,
							resourcesManager.PlayerOneWeaponTextureRegion, 1,
							GameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(),
							pl2.getPlayerLeg().getY() + 35);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(),
							pl2.getPlayerBody().getY() + 35);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(),
							pl2.getPlayerHand().getY() + 35);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(),
							pl2.getPlayerHead().getY() + 35);
					pl2.getPlayerWeapon().setPosition(
							pl2.getPlayerWeapon().getX() + 27,
							pl2.getPlayerWeapon().getY() + 27);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerOne(true);
				}
					break;
				case 2: {
					playerTexture = resourcesManager.PlayerTwoTiled;
					PlayerTwoIconShow = resourcesManager.PlayerTwoIconTexture;
					pl2 = new Player(PlayerTwoX, PlayerTwoY - 37, 0, 0,
							resourcesManager.PlayerTwo0TextureRegion,
							resourcesManager.PlayerTwo3TextureRegion,
							resourcesManager.PlayerTwo2TextureRegion,
							resourcesManager.PlayerTwo4TextureRegion,
							resourcesManager.PlayerTwo1TextureRegion,
							resourcesManager.PlayerTwoWeaponTextureRegion, 2,
							GameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(),
							pl2.getPlayerLeg().getY() + 28);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(),
							pl2.getPlayerBody().getY() + 28);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(),
							pl2.getPlayerHand().getY() + 28);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(),
							pl2.getPlayerHead().getY() + 28);
					pl2.getPlayerWeapon().setPosition(
							pl2.getPlayerWeapon().getX() + 27,
							pl2.getPlayerWeapon().getY() + 24);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerTwo(true);
					p2no = 2;
				}
					break;
				case 3: {
					playerTexture = resourcesManager.FatGuyTiled;
					PlayerTwoIconShow = resourcesManager.FatGuyIcon;
					pl2 = new Player(
							PlayerTwoX,
							PlayerTwoY - 37,
							0,
							0,
							resourcesManager.PlayerThree0TextureRegion,
							resourcesManager.PlayerThree3TextureRegion,
							resourcesManager.PlayerThree2TextureRegion,
							null,
							resourcesManager.PlayerThree1TextureRegion,
							resourcesManager.PlayerThreeWeaponTextureRegion, 3,
							GameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(),
							pl2.getPlayerLeg().getY() + 32);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(),
							pl2.getPlayerBody().getY() + 32);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(),
							pl2.getPlayerHand().getY() + 32);
					pl2.getPlayerWeapon().setPosition(
							pl2.getPlayerWeapon().getX() + 10,
							pl2.getPlayerWeapon().getY() + 27);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerThree(true);
				}
					break;
				case 4: {
					playerTexture = resourcesManager.PoliceTiled;
					PlayerTwoIconShow = resourcesManager.PoliceIcon;
					pl2 = new Player(PlayerTwoX, PlayerTwoY - 37, 0, 0,
							resourcesManager.PlayerFour0TextureRegion,
							resourcesManager.PlayerFour3TextureRegion,
							resourcesManager.PlayerFour2TextureRegion,
							resourcesManager.PlayerFour4TextureRegion,
							resourcesManager.PlayerFour1TextureRegion,
							resourcesManager.PlayerFourWeaponTextureRegion, 4,
							GameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(),
							pl2.getPlayerLeg().getY() + 33);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(),
							pl2.getPlayerBody().getY() + 33);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(),
							pl2.getPlayerHand().getY() + 33);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(),
							pl2.getPlayerHead().getY() + 33);
					pl2.getPlayerWeapon().setPosition(
							pl2.getPlayerWeapon().getX() + 32,
							pl2.getPlayerWeapon().getY() + 24);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerFour(true);
				}
					break;
				}
				pl2.setXY(0, 0);

				PlayerTwo = new ShakePlayer(PlayerTwoX, PlayerTwoY,
						playerTexture,PlayerNo, GameScene.this);
				PlayerTwo.setFlippedHorizontal(true);
				PlayerTwo.setVisible(false);
				PlayerTwo.setZIndex(900);
				firstlayer.attachChild(PlayerTwo);

				// As on the left side, only character 2 lowers PlayerTwo to y 148.
				if (p2no == 2) {
					PlayerTwo.setPosition(PlayerTwo.getX(), 148);
				} else {
					PlayerTwo.setPosition(PlayerTwo.getX(), PlayerTwoY);
				}

				PlayerTwoTalent = PlayerTwo.getTalentIcon();
				PlayerTwo.getTalentProcess().setPosition(642, 410);
				hud.attachChild(PlayerTwo.getTalentProcess());
				PlayerTwoTalent.setPosition(80, 22);

				PlayerTwo.getTalentProcess().setFlippedHorizontal(true);
				PlayerTwoTalent.setFlippedHorizontal(true);
				PlayerTwoBlood = new Sprite(590, 445,resourcesManager.PlayerTwoBloodMask, vbom);
				// Scale center on the left edge, so this bar also shrinks toward the middle of the
				// screen.
				PlayerTwoBlood.setScaleCenter(0.0f, 0.5f);
				hud.attachChild(PlayerTwoBlood);
				Sprite BloodMask = new Sprite(580, 445,resourcesManager.PlayerTwoBloodTexture, vbom);
				hud.attachChild(BloodMask);
				PlayerTwoIcon = new Sprite(269, 2,PlayerTwoIconShow, vbom);
				PlayerTwoIcon.setZIndex(1011);
				BloodMask.attachChild(PlayerTwoIcon);
				PlayerTwoBlood.sortChildren();

				PlayerTwoTools = new PlayerTools(805, 360, 200, 10);
				hud.attachChild(PlayerTwoTools);

				DoubleLunchTool PlayerTwoTool1 = new DoubleLunchTool(
						resourcesManager.DoubleKillTextureRegion,PlayerTwoToolsStatus[0]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								DoulbeLunch = true;
								SFXManager.getInstance().playgoodItem(1, 1);
								ShowMessage(PlayerTwo.getX() - 100,
										PlayerTwo.getY() + 80, 1);
							}
							return true;
						}
						return false;
					}
				};

				BloodAddTool PlayerTwoTool2 = new BloodAddTool(
						resourcesManager.BloodAddTextureRegion,PlayerTwoToolsStatus[1]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								HeartEdit(PlayerTwoBlood, -10);
								ShowMessage(PlayerTwo.getX() - 100,
										PlayerTwo.getY() + 80, 2);
							}
							return true;
						}
						return false;
					}
				};

				NoWindTool PlayerTwoTool3 = new NoWindTool(
						resourcesManager.NoWindTextureRegion,PlayerTwoToolsStatus[2]) {
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							this.setScale(0.9f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							if (this.getToolsNumber() > 0) {
								this.setToolsNumber(this.getToolsNumber() - 1);
								Wind.setCurrentTileIndex(0);
								WindPart.clearEntityModifiers();
								CurrentWind = 0;
								SFXManager.getInstance().playgoodItem(1, 1);
								ShowMessage(PlayerTwo.getX() - 100,
										PlayerTwo.getY() + 80, 3);
							}
							return true;
						}
						return false;
					}
				};

				PlayerTwoTools.addTools(PlayerTwoTool1);
				PlayerTwoTools.addTools(PlayerTwoTool2);
				PlayerTwoTools.addTools(PlayerTwoTool3);

				hud.registerTouchArea(PlayerTwoTool1);
				hud.registerTouchArea(PlayerTwoTool2);
				hud.registerTouchArea(PlayerTwoTool3);

				hud.sortChildren();
			}
		});
	}

	/**
	 * Speed of the current throw, kept for the rethrow of a double launch.
	 */
	public float CurrentVx;

	/**
	 * Two stages. While CheckDamage is set, overlap with the middle and super boxes is recorded.
	 * Once EndCheck is false, one tiered damage roll is applied and every flag is reset, so each
	 * hit is counted once.
	 */
	public void CheckPlayerTwoDamage() {
		if (PlayerTwoCheckDamage) {
			if (PlayerTwo.getMiddleDamageRectangle().collidesWith(
					Weapon.getWeaponcollies())) {
				PlayerTwoMiddle = true;
			}
			if (PlayerTwo.getSuperDamageRectangle().collidesWith(
					Weapon.getWeaponcollies())) {
				PlayerTwoSuper = true;
			}
		}

		if (!PlayerTwoEndCheck) {
			Weapon.setDamaged(true);
			PlayerTwo.shake(0.4f, 4, pl2);
			pl2.shake(0.3f, 4);
			// Super is tested first, so a weapon that overlapped both inner boxes deals 21 to 30.
			// Middle alone deals 11 to 20, and the outer box alone deals 1 to 10.
			if (PlayerTwoSuper) {
				int Damage = MathUtils.random(21, 30);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerTwo.getX() + 10,
						PlayerTwo.getY() + PlayerTwo.getHeight() * 0.5f + 20,
						Damage);
			} else if (PlayerTwoMiddle) {
				int Damage = MathUtils.random(11, 20);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerTwo.getX() + 10,
						PlayerTwo.getY() + PlayerTwo.getHeight() * 0.5f + 20,
						Damage);
			} else {
				int Damage = MathUtils.random(1, 10);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerTwo.getX() + 10,
						PlayerTwo.getY() + PlayerTwo.getHeight() * 0.5f + 20,
						Damage);
			}

			// Marks that this throw's damage has been applied, which turns off the defend check in
			// the update loop until ChangeTurn.
			isHeartPlus = true;
			PlayerTwoEndCheck = true;
			PlayerTwoSuper = false;
			PlayerTwoMiddle = false;
			PlayerTwoCheckDamage = false;
		}
	}

	/**
	 * Same two-stage check as CheckPlayerTwoDamage, applied to player one's boxes, health bar and
	 * flags.
	 */
	public void CheckPlayerOneDamage() {
		if (PlayerOneCheckDamage) {
			if (PlayerOne.getMiddleDamageRectangle().collidesWith(
					Weapon.getWeaponcollies())) {
				PlayerOneMiddle = true;
			}
			if (PlayerOne.getSuperDamageRectangle().collidesWith(
					Weapon.getWeaponcollies())) {
				PlayerOneSuper = true;
			}
		}

		if (!PlayerOneEndCheck) {
			Weapon.setDamaged(true);
			PlayerOne.shake(0.4f, 4, pl);
			pl.shake(0.3f, 4);
			if (PlayerOneSuper) {
				int Damage = MathUtils.random(21, 30);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerOne.getX() + 10,
						PlayerOne.getY() + PlayerOne.getHeight() * 0.5f + 20,
						Damage);
			} else if (PlayerOneMiddle) {
				int Damage = MathUtils.random(11, 20);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerOne.getX() + 10,
						PlayerOne.getY() + PlayerOne.getHeight() * 0.5f + 20,
						Damage);
			} else {
				int Damage = MathUtils.random(1, 10);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(GameScene.this, PlayerOne.getX() + 10,
						PlayerOne.getY() + PlayerOne.getHeight() * 0.5f + 20,
						Damage);
			}
			isHeartPlus = true;
			PlayerOneEndCheck = true;
			PlayerOneSuper = false;
			PlayerOneMiddle = false;
			PlayerOneCheckDamage = false;
		}
	}

	public void InitPowerWheel() {
		// Cycles its frames every 60 ms. The frame showing at touch release sets the throw power,
		// and ChangeTurn restarts the cycle.
		PowerReal = new AnimatedSprite(0, 0,resourcesManager.PowerRealTextureRegion, vbom);
		PowerReal.setScaleCenter(0.0f, 0.5f);
		PowerReal.animate(60L, true);

		PowerShow = new Sprite(PowerReal.getWidth() * 0.5f,
				PowerReal.getHeight() * 0.5f,
				resourcesManager.PowerShowTextureRegion, vbom);
		PowerReal.setZIndex(999);
		firstlayer.attachChild(PowerReal);
		PowerReal.attachChild(PowerShow);
	}

	public void UsePowerWheel(float x, float y, boolean isPowerNow) {
		PowerReal.setPosition(x, y);
		isPower = isPowerNow;
	}

	/**
	 * Returns true when the turn passed to the other side. It returns false when a double launch
	 * was armed: the flag is consumed, and the weapon is put back beside the same thrower with the
	 * throw animation and sound replayed, so the caller must throw again.
	 */
	public boolean ChangeTurn() {
		boolean turnChanged = true;
		if (!DoulbeLunch) {
			CouldLunch = true;
			// The wheel stops at launch, so it is restarted for the next thrower.
			PowerReal.animate(60L, true);
			Weapon.setVisible(false);
			if (PlayerOneTurn) {
				// The weapon tile switches to the next thrower's character before the weapon is
				// shown.
				ChangeWeaponImage(PlayerTwoUsed.getPlayerNo());
				UsePowerWheel(PlayerTwo.getX() - 50, 200, false);
				pl.setVisible(true);
				PlayerOne.setVisible(false);
				PowerReal.setFlippedHorizontal(true);
				PowerShow.setFlippedHorizontal(true);
				// The body is made static so it rests, then moved 20 px in front of the next
				// thrower. Pixels are converted to meters with the default ratio.
				WeaponBody.setType(BodyType.StaticBody);
				Vector2 Pos = Vector2Pool
						.obtain((PlayerTwo.getX() - 20) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, PlayerOne.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(Pos, 0);
				Vector2Pool.recycle(Pos);
				PlayerOneTurn = false;
			} else {
				ChangeWeaponImage(PlayerOneUsed.getPlayerNo());
				UsePowerWheel(PlayerOne.getX() + 50, 200, false);
				pl2.setVisible(true);
				PlayerTwo.setVisible(false);
				PowerReal.setFlippedHorizontal(false);
				PowerShow.setFlippedHorizontal(false);

				WeaponBody.setType(BodyType.StaticBody);
				Vector2 Pos = Vector2Pool
						.obtain((PlayerOne.getX() + 20) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, PlayerOne.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(Pos, 0);
				Vector2Pool.recycle(Pos);
				PlayerOneTurn = true;
			}
			// Both per-throw flags are cleared so that the next throw can deal damage and be
			// deflected again. The turn has passed, so none is still owed for a talent.
			isHeartPlus = false;
			Weapon.setDamaged(false);
			TalentChangeAround = false;
		} else {
			// The turn stays with the same side, so CouldLunch, the wheel and PlayerOneTurn are
			// left as they are.
			turnChanged = false;
			DoulbeLunch = false;
			if (PlayerOneTurn) {
				WeaponBody.setType(BodyType.StaticBody);
				Vector2 Pos = Vector2Pool
						.obtain((PlayerOne.getX() - 20) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, PlayerOne.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(Pos, 0);
				Vector2Pool.recycle(Pos);
				pl.setVisible(false);
				PlayerOne.setVisible(true);
				PlayerOne.animate(40L, false, new IAnimationListener() {

					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
						if (pOldFrameIndex == 3 && pNewFrameIndex == 4) {
							Weapon.setVisible(true);
						}
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						Weapon.setVisible(true);

					}
				});
				PlaySound(PlayerOneUsed.getPlayerNo());
			} else {
				WeaponBody.setType(BodyType.StaticBody);
				Vector2 Pos = Vector2Pool
						.obtain((PlayerTwo.getX() + 20) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, PlayerTwo.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(Pos, 0);
				Vector2Pool.recycle(Pos);
				pl2.setVisible(false);
				PlayerTwo.setVisible(true);
				PlayerTwo.animate(40L, false, new IAnimationListener() {

					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {

						if (pOldFrameIndex == 3 && pNewFrameIndex == 4) {
							Weapon.setVisible(true);
						}
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						Weapon.setVisible(true);

					}
				});
				PlaySound(PlayerTwoUsed.getPlayerNo());
			}
			isHeartPlus = false;
			Weapon.setDamaged(false);
		}
		return turnChanged;
	}

	public void InitWeapon() {
		HashMap<String, String> userData = new HashMap<String, String>();
		// The weapon starts hidden, just beside player one.
		Weapon = new WeaponSprite(PlayerOne.getX() + 10, PlayerOne.getY(),
				resourcesManager.WeaponTextureRegion);
		Weapon.setZIndex(1000);
		Weapon.setVisible(false);
		firstlayer.attachChild(Weapon);
		Weapon.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(1.0f, 0, 360)));
		// A circle body that starts static, so it rests until ThrowWeapon makes it dynamic.
		WeaponBody = PhysicsFactory.createCircleBody(mPhysicsWorld,
				Weapon, BodyType.StaticBody, OBJECT_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Weapon,
				WeaponBody, true, true));
		userData.put("type", "weaponbody");
		WeaponBody.setUserData(userData);
		ChangeWeaponImage(PlayerOneUsed.getPlayerNo());

		// The double-launch icon is created parked off screen on the HUD.
		DoubleLunchIcon = new Sprite(1000, -1000,
				resourcesManager.DoubleKillTextureRegion,
				resourcesManager.vbom);
		DoubleLunchIcon.setZIndex(1099);
		hud.attachChild(DoubleLunchIcon);
	}

	public void ThrowWeapon(float VectorX) {
		// The body is switched to dynamic before the velocity is set. Vertical launch speed is
		// always 19 m/s, which against −19.6133 m/s² gravity gives about 0.97 s of climb.
		WeaponBody.setType(BodyType.DynamicBody);
		Vector2 velocity = Vector2Pool.obtain(VectorX, 19);
		WeaponBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);

		// When the cloud is active and the thrower's opponent is character 3, a throw toward that
		// opponent slides the cloud off to the side in 1.5 s, parks it and clears the flag.
		if (isCloudEnabled) {
			if (VectorX > 0) {
				if (PlayerTwoUsed.getPlayerNo() == 3) {
					isCloudEnabled = false;
					TalentCloud.clearEntityModifiers();
					TalentCloud
							.registerEntityModifier(new SequenceEntityModifier(
									new MoveModifier(1.5f, 510, 220, 1200,
											220, EaseStrongOut.getInstance()),
									new MoveModifier(0.01f, 10000, -100000,
											10000, -100000)));

				}
			}

			if (VectorX < 0) {
				if (PlayerOneUsed.getPlayerNo() == 3) {
					isCloudEnabled = false;
					TalentCloud.clearEntityModifiers();
					TalentCloud
							.registerEntityModifier(new SequenceEntityModifier(
									new MoveModifier(1.5f, 290, 220, -300, 220,
											EaseStrongOut.getInstance()),
									new MoveModifier(0.01f, 10000, -100000,
											10000, -100000)));

				}
			}
		}
	}

	/**
	 * Health is the x scale of the bar sprite, where 1.0 is a full bar and each damage point
	 * removes 0.01. For example, 25 damage takes a full bar to 0.75. A negative Damage heals, so
	 * −10 adds 0.1, up to a full bar.
	 */
	public void HeartEdit(Sprite PlayerBlood, float Damage) {
		// Math.min caps only at a full bar, so a large hit can leave a negative scale. Any value
		// at or below zero awards the round to the other player.
		float blood = Math.min(1, PlayerBlood.getScaleX() - Damage * 0.01f);
		PlayerBlood.setScaleX(blood);
		if (PlayerBlood == PlayerOneBlood) {
			if (Damage > 0) {
				PlayHeartShangSound(PlayerOneUsed.getPlayerNo());
			} else {
				SFXManager.getInstance().playgoodItem(1, 1);
			}
			if (blood <= 0) {
				roundWon("Player Two", PlayerTwoIconShow);
			}
		} else {
			if (Damage > 0) {
				PlayHeartShangSound(PlayerTwoUsed.getPlayerNo());
			} else {
				SFXManager.getInstance().playgoodItem(1, 1);
			}
			if (blood <= 0) {
				roundWon("Player One", PlayerOneIconShow);
			}
		}
		// Only hits of 10 or more feed the struck side's power process. Every middle (11–20) or
		// super (21–30) hit does, a plain hit only when it rolls 10, and dart hits (1–2) and heals
		// never do.
		if (PlayerBlood == PlayerOneBlood && Damage >= 10) {
			PlayerOne.addPowerProcess(1);
		}
		if (PlayerBlood == PlayerTwoBlood && Damage >= 10) {
			PlayerTwo.addPowerProcess(1);
		}
	}

	public int RandomWind() {
		// Draws a strength between −5 and 5. Its magnitude is the Wind tile and its sign picks the
		// arrow side and flip. Zero shows tile 0 and stops the spinner.
		int no = MathUtils.random(-5, 5);
		if (no > 0) {
			Wind.setCurrentTileIndex(no);
			Wind.setFlippedHorizontal(false);
			Wind.setPosition(VS.getWidth() * 0.82f, VS.getHeight() * 0.25f);

			WindPart.clearEntityModifiers();
			// Stronger wind spins faster. A strength of 3 gives 1 − 0.3 = 0.7 s per loop, and −3
			// in the other branch gives 1 + (−3) × 0.1, also 0.7 s.
			WindPart.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new RotationModifier(1 - no * 0.1f, 0, 720,
							EaseLinear.getInstance()))));

		} else if (no == 0) {
			Wind.setCurrentTileIndex(0);
			WindPart.clearEntityModifiers();
		} else {
			Wind.setCurrentTileIndex(-no);
			Wind.setFlippedHorizontal(true);
			Wind.setPosition(VS.getWidth() * 0.18f, VS.getHeight() * 0.25f);

			WindPart.clearEntityModifiers();
			WindPart.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new RotationModifier(1 + no * 0.1f, 0, 720,
							EaseLinear.getInstance()))));
		}
		return no;
	}

	public Sprite PlayerOneTalent;
	public Sprite PlayerTwoTalent;

	/**
	 * Builds the character board. A portrait tap records the character for whichever side is
	 * selecting and pops in the Play button. Play then moves selection to player two, and the
	 * second Play opens the tool board.
	 */
	public void InitPlayerSelectBoard() {
		PlayerSelect = new AnimatedSprite(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
				resourcesManager.PlayerChooseBoardTextureRegion,
				resourcesManager.vbom);
		lastlayer.attachChild(PlayerSelect);

		PlayerSelectText = new AnimatedSprite(PlayerSelect.getWidth() * 0.5f,
				PlayerSelect.getHeight() * 0.53f,
				resourcesManager.ChoosePlayerTextTextureRegion,
				resourcesManager.vbom);
		PlayerSelect.attachChild(PlayerSelectText);

		PlayButton = new Sprite(PlayerSelect.getWidth() * 0.5f, 0.05f
				* PlayerSelect.getHeight(),
				resourcesManager.PlayerButtonTextureRegion, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.93f);
				}

				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// The flags flip in onModifierStarted, which runs when the modifier is first
					// updated, not during this call. The PlayerTwoSelect test further down
					// therefore still sees false on this same release.
					if (PlayerOneSelect) {
						PlayerSelectText.setCurrentTileIndex(1);
						PlayerOneUsed.setPosition(10000, -100000);
						// Hiding the button means the next portrait tap pops it in again for
						// player two.
						setScale(0.0f);

						// The board flies up 400 px in 0.6 s, then drops back elastically in 1.5
						// s. At the start, selection switches to player two and all portraits
						// reset to tile 1.
						PlayerSelect.clearEntityModifiers();
						PlayerSelect
								.registerEntityModifier(new SequenceEntityModifier(
										new IEntityModifierListener() {

											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												NinjiaTalent.setVisible(false);
												ZombieTalent.setVisible(false);
												FatguyTalent.setVisible(false);
												PoliceTalent.setVisible(false);
												PlayerOneSelect = false;
												PlayerTwoSelect = true;

												NinjaPlayer
														.setCurrentTileIndex(1);
												ZombiePlayer
														.setCurrentTileIndex(1);
												FatGuyPlayer
														.setCurrentTileIndex(1);
												PolicePlayer
														.setCurrentTileIndex(1);
											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
											}
										}, new MoveModifier(
												0.6f,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
												EaseStrongOut.getInstance()),
										new MoveModifier(
												1.5f,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
												EaseElasticOut.getInstance())));
					}

					// Player two's confirmation clears both flags and flies the board away. When
					// the move finishes, the board is parked and InitChooseTools runs.
					if (PlayerTwoSelect) {
						PlayerTwoUsed.setPosition(10000, -100000);
						setScale(0.0f);

						PlayerSelect.clearEntityModifiers();
						PlayerSelect
								.registerEntityModifier(new SequenceEntityModifier(
										new IEntityModifierListener() {

											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												PlayerOneSelect = false;
												PlayerTwoSelect = false;
											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												InitChooseTools();
												PlayerSelect
														.setVisible(false);
												PlayerSelect.setPosition(1000,
														-10000);
											}
										}, new MoveModifier(
												0.6f,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 80,
												ResourcesManager.CAMERA_WIDTH * 0.5f,
												ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
												EaseStrongOut.getInstance()),
										new MoveModifier(0.2f, 10000, -10000,
												10000, -10000)));
					}
				}
				return false;
			}
		};
		PlayButton.setZIndex(1010);
		// The Play button starts at scale 0, hidden until a character is picked.
		PlayButton.setScale(0.0f);
		PlayerSelect.attachChild(PlayButton);

		PlayerOneUsed = new UsedPlayer(1000, -1000);
		PlayerOneUsed.setZIndex(999);
		PlayerSelect.attachChild(PlayerOneUsed);
		PlayerTwoUsed = new UsedPlayer(1000, -1000);
		PlayerTwoUsed.setZIndex(999);
		PlayerSelect.attachChild(PlayerTwoUsed);

		InitTalentIcon();
		NinjaPlayer = new AnimatedSprite(0.176f * PlayerSelect.getWidth(),
				PlayerSelect.getHeight() * 0.37f,
				resourcesManager.Player1Tiled, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.93f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// Tile 0 marks the picked portrait and tile 1 the others. Only the picked
					// character's talent panel is shown.
					NinjaPlayer.setCurrentTileIndex(0);

					ZombiePlayer.setCurrentTileIndex(1);
					FatGuyPlayer.setCurrentTileIndex(1);
					PolicePlayer.setCurrentTileIndex(1);
					NinjiaTalent.setVisible(true);
					ZombieTalent.setVisible(false);
					FatguyTalent.setVisible(false);
					PoliceTalent.setVisible(false);
					if (PlayerOneSelect) {
						PlayerOneUsed.setPlayerNo(1);
						// The button pops in only while it is hidden, so repeated picks do not
						// restart its animation.
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
					if (PlayerTwoSelect) {
						PlayerTwoUsed.setPlayerNo(1);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
				}
				return false;
			}
		};
		NinjaPlayer.setZIndex(1);
		NinjaPlayer.setCurrentTileIndex(1);
		PlayerSelect.attachChild(NinjaPlayer);

		ZombiePlayer = new AnimatedSprite(0.39f * PlayerSelect.getWidth(),
				PlayerSelect.getHeight() * 0.37f,
				resourcesManager.Player2Tiled, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.93f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					NinjaPlayer.setCurrentTileIndex(1);
					ZombiePlayer.setCurrentTileIndex(0);
					FatGuyPlayer.setCurrentTileIndex(1);
					PolicePlayer.setCurrentTileIndex(1);
					NinjiaTalent.setVisible(false);
					ZombieTalent.setVisible(true);
					FatguyTalent.setVisible(false);
					PoliceTalent.setVisible(false);
					if (PlayerOneSelect) {
						PlayerOneUsed.setPlayerNo(2);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
					if (PlayerTwoSelect) {
						PlayerTwoUsed.setPlayerNo(2);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
				}
				return false;
			}
		};
		ZombiePlayer.setZIndex(1);
		ZombiePlayer.setCurrentTileIndex(1);
		PlayerSelect.attachChild(ZombiePlayer);

		FatGuyPlayer = new AnimatedSprite(0.602f * PlayerSelect.getWidth(),
				PlayerSelect.getHeight() * 0.37f,
				resourcesManager.Player3Tiled, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.93f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					NinjaPlayer.setCurrentTileIndex(1);
					ZombiePlayer.setCurrentTileIndex(1);
					FatGuyPlayer.setCurrentTileIndex(0);
					PolicePlayer.setCurrentTileIndex(1);
					NinjiaTalent.setVisible(false);
					ZombieTalent.setVisible(false);
					FatguyTalent.setVisible(true);
					PoliceTalent.setVisible(false);
					if (PlayerOneSelect) {
						PlayerOneUsed.setPlayerNo(3);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
					if (PlayerTwoSelect) {
						PlayerTwoUsed.setPlayerNo(3);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
				}
				return false;
			}
		};

		FatGuyPlayer.setZIndex(1);
		FatGuyPlayer.setCurrentTileIndex(1);
		PlayerSelect.attachChild(FatGuyPlayer);

		PolicePlayer = new AnimatedSprite(0.815f * PlayerSelect.getWidth(),
				PlayerSelect.getHeight() * 0.37f,
				resourcesManager.Player4Tiled, resourcesManager.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.93f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					NinjaPlayer.setCurrentTileIndex(1);
					ZombiePlayer.setCurrentTileIndex(1);
					FatGuyPlayer.setCurrentTileIndex(1);
					PolicePlayer.setCurrentTileIndex(0);
					NinjiaTalent.setVisible(false);
					ZombieTalent.setVisible(false);
					FatguyTalent.setVisible(false);
					PoliceTalent.setVisible(true);
					if (PlayerOneSelect) {
						PlayerOneUsed.setPlayerNo(4);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
					if (PlayerTwoSelect) {
						PlayerTwoUsed.setPlayerNo(4);
						if (PlayButton.getScaleX() == 0) {
							PlayButton.clearEntityModifiers();
							PlayButton
									.registerEntityModifier(new ParallelEntityModifier(
											new ScaleModifier(0.3f, 0.0f, 1.0f),
											new RotationModifier(0.3f, 0, 360)));
						}
					}
				}
				return false;
			}
		};

		PolicePlayer.setZIndex(1);
		PolicePlayer.setCurrentTileIndex(1);
		PlayerSelect.attachChild(PolicePlayer);

		PlayerSelect.sortChildren();
		registerTouchArea(PlayButton);
		registerTouchArea(NinjaPlayer);
		registerTouchArea(ZombiePlayer);
		registerTouchArea(FatGuyPlayer);
		registerTouchArea(PolicePlayer);
	}

	public void InitResultMene() {
		// The result board waits off screen until ShowResultMenu moves it to the center.
		ResultBoard = new Sprite(1000, -1000,
				resourcesManager.ResultMeneTextureRegion, resourcesManager.vbom);
		lastlayer.attachChild(ResultBoard);

		WinText = new AnimatedSprite(ResultBoard.getWidth() * 0.5f,
				ResultBoard.getHeight() * 0.3f,
				resourcesManager.PlayerName, resourcesManager.vbom);
		ResultBoard.attachChild(WinText);

		ResultExit = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.95f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					exitGameScene();
				}
				return true;
			}
		};
		ResultExit.setScale(0.85f);
		ResultExit.setPosition(ResultBoard.getWidth() * .4f,
				ResultBoard.getHeight() * .1f);
		ResultExit.setCullingEnabled(true);
		registerTouchArea(ResultExit);
		ResultBoard.attachChild(ResultExit);

		ResultReagain = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.95f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					resetGame();
				}
				return true;
			}
		};
		ResultReagain.setScale(0.85f);
		ResultReagain.setPosition(ResultBoard.getWidth() * 0.6f,
				ResultBoard.getHeight() * 0.1f);
		ResultReagain.setCullingEnabled(true);
		registerTouchArea(ResultReagain);
		ResultBoard.attachChild(ResultReagain);
	}

	public void ShowResultMenu(final String winner,
			final ITextureRegion WinnerTexture) {
		// The result is built on the update thread. The winner sprite is created here because the
		// winner is only known now.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				WinPlayer = new Sprite(ResultBoard.getWidth() * 0.5f,
						ResultBoard.getHeight() * 0.56f, WinnerTexture,
						resourcesManager.vbom);
				ResultBoard.attachChild(WinPlayer);

				// Tile 1 is shown when player two won, and tile 0 otherwise.
				if (winner.equals("Player Two")) {
					WinText.setCurrentTileIndex(1);
				} else {
					WinText.setCurrentTileIndex(0);
				}

				ResultBoard.clearEntityModifiers();
				// The board is set to scale 0, placed 65 px above the center, and then grown to
				// full size in 0.3 s.
				ResultBoard
						.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.01f, 0.0f, 0.0f),
								new MoveModifier(0.01f, ResourcesManager.CAMERA_WIDTH * 0.5f,
										ResourcesManager.CAMERA_HEIGHT * 0.5f + 65, ResourcesManager.CAMERA_WIDTH * 0.5f,
										ResourcesManager.CAMERA_HEIGHT * 0.5f + 65),

								new ScaleModifier(0.3f, 0.0f, 1.0f)));
				firstlayer.setVisible(false);
				hud.setVisible(false);

				lastlayer.setVisible(true);
				SFXManager.getInstance().playGameOver(1.0f, 1.0f);

				// nextInt(20) < 15 holds for 15 of the 20 values, so the banner shows about 75% of
				// the time.
				if (myrRandom.nextInt(20) < 15) {
					// most of the time show the banner
					resourcesManager.activity.showBannerAds();
				} else {
					// otherwise show an interstitial after a short delay
					resourcesManager.engine.registerUpdateHandler(new TimerHandler(
							0.8f, new ITimerCallback() {

								@Override
								public void onTimePassed(
										final TimerHandler pTimerHandler) {
									ResourcesManager.getInstance().activity
											.showInterstitialAds();
									// The timer unregisters itself, so the interstitial fires
									// once.
									resourcesManager.engine
											.unregisterUpdateHandler(pTimerHandler);
								}
							}));
				}
			}
		});
	}

	public void InitTalentItems() {
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Talent props are created only for characters in play, so each prop field stays
				// null unless one side picked that number.
				if (PlayerOneUsed.getPlayerNo() == 1
						|| PlayerTwoUsed.getPlayerNo() == 1) {
					// DartFirst is taken from the dart pool near player one and hidden until
					// PlayDart or PlayDart2 shows it.
					DartFirst = dartPool.obtainNinjaSprite(
							PlayerOne.getX() + 120, PlayerOne.getY());
					DartFirst.setVisible(false);
				}
				if (PlayerOneUsed.getPlayerNo() == 2
						|| PlayerTwoUsed.getPlayerNo() == 2) {
					Hummar = new Sprite(1000, -1000,
							resourcesManager.HummarTextureRegion, resourcesManager.vbom);
					Hummar.setZIndex(1299);
					Hummar.setRotationCenter(0.5f, 0.5f);
					hud.attachChild(Hummar);
					hud.sortChildren();
				}
				if (PlayerOneUsed.getPlayerNo() == 3
						|| PlayerTwoUsed.getPlayerNo() == 3) {
					TalentCloud = new Sprite(1000, -10000,
							resourcesManager.NinjaCloudTextureRegion, resourcesManager.vbom);
					TalentCloud.setZIndex(1299);
					hud.attachChild(TalentCloud);
					hud.sortChildren();
				}
				if (PlayerOneUsed.getPlayerNo() == 4
						|| PlayerTwoUsed.getPlayerNo() == 4) {
					Gun = new Sprite(-230, 450,
							resourcesManager.GunTextureRegion, resourcesManager.vbom);
					Gun.setZIndex(1299);
					Gun.setRotationCenter(0.4f, 0.5f);
					Gun.setVisible(false);
					hud.attachChild(Gun);

					Bullet = new Sprite(Gun.getWidth() - 30,
							Gun.getHeight() * 0.5f,
							resourcesManager.BulletTextureRegion, resourcesManager.vbom);
					Gun.attachChild(Bullet);
					Bullet.setVisible(false);
					hud.sortChildren();
				}
			}
		});
	}

	public void PlayDart() {
		// The lead dart spins once while flying from player one to (270, 340) in 0.4 s. Its finish
		// tilts it and starts a rightward rain by setting dartDis and isDartRain.
		DartFirst.setFlippedHorizontal(false);
		DartFirst.setVisible(true);
		DartFirst.setPosition(PlayerOne.getX() + 20, PlayerOne.getY());
		DartFirst.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setRotation(30);
						dartDis = 1;
						isDartRain = true;
					}
				}, new MoveModifier(0.4f, DartFirst.getX(), DartFirst.getY(),
						270, 340, EaseLinear.getInstance()),
				new RotationModifier(0.4f, 0, 360)));
	}

	public void DartRain(float LunchX, float LunchY) {
		// Each call sends two darts down to y 100 in 0.75 s. The first lands between x 550 and
		// 680, and the second, delayed by 0.1 to 0.3 s, lands between 680 and 770. Both enter
		// mDarts for hit checks.
		final DartSprite dart = dartPool.obtainNinjaSprite(LunchX, LunchY);
		dart.setFlippedHorizontal(false);
		mDarts.add(dart);
		dart.setRotation(30);
		float RangeX = MathUtils.random(550, 680);
		dart.clearEntityModifiers();
		dart.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.75f, LunchX, LunchY, RangeX, 100,
						new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								PlaySkillSound(1);
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}
						}, EaseLinear.getInstance())));

		final DartSprite dart2 = dartPool.obtainNinjaSprite(LunchX, LunchY);
		dart2.setFlippedHorizontal(false);
		mDarts.add(dart2);
		dart2.setRotation(30);
		float RangeX2 = MathUtils.random(680, 770);
		dart2.clearEntityModifiers();
		dart2.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(MathUtils.random(0.1f, 0.3f)),
				new ParallelEntityModifier(new MoveModifier(0.75f, LunchX,
						LunchY, RangeX2, 100, new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								PlaySkillSound(1);
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}

						}, EaseLinear.getInstance()))));
	}

	public void PlayDart2() {
		// Mirror of PlayDart from player two toward (530, 340), with a −30 degree tilt and dartDis
		// 2.
		DartFirst.setFlippedHorizontal(true);
		DartFirst.setVisible(true);
		DartFirst.setPosition(PlayerTwo.getX() - 20, PlayerTwo.getY());
		DartFirst.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setRotation(-30);
						dartDis = 2;
						isDartRain = true;
					}
				}, new MoveModifier(0.4f, DartFirst.getX(), DartFirst.getY(),
						530, 340, EaseLinear.getInstance()),
				new RotationModifier(0.4f, 0, 360)));
	}

	public void DartRain2(float LunchX, float LunchY) {
		// Mirror of DartRain toward the left side. The darts land between x 50 and 160, then
		// between 160 and 250.
		final DartSprite dart = dartPool.obtainNinjaSprite(LunchX, LunchY);
		dart.setFlippedHorizontal(true);
		mDarts.add(dart);
		dart.setRotation(-30);
		float RangeX = MathUtils.random(50, 160);
		dart.clearEntityModifiers();
		dart.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.75f, LunchX, LunchY, RangeX, 100,
						new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								PlaySkillSound(1);
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}
						}, EaseLinear.getInstance())));

		final DartSprite dart2 = dartPool.obtainNinjaSprite(LunchX, LunchY);
		dart2.setFlippedHorizontal(true);
		mDarts.add(dart2);
		dart2.setRotation(-30);
		float RangeX2 = MathUtils.random(160, 250);
		dart2.clearEntityModifiers();
		dart2.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(MathUtils.random(0.1f, 0.3f)),
				new ParallelEntityModifier(new MoveModifier(0.75f, LunchX,
						LunchY, RangeX2, 100, new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								PlaySkillSound(1);
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}
						}, EaseLinear.getInstance()))));
	}

	public void InitTalentIcon() {
		// Four talent panels, all hidden. A portrait tap shows the panel that matches it.
		NinjiaTalent = new Sprite(PlayerSelect.getWidth() * 0.3f, 85,
				resourcesManager.NinjaTalentTextureRegion, resourcesManager.vbom);
		NinjiaTalent.setVisible(false);
		PlayerSelect.attachChild(NinjiaTalent);
		Sprite NinjaTalentText = new Sprite(155,
				NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.OneSkillTexture, vbom);
		NinjiaTalent.attachChild(NinjaTalentText);

		ZombieTalent = new Sprite(PlayerSelect.getWidth() * 0.2f, 85,
				resourcesManager.ZombieTalentTextureRegion, resourcesManager.vbom);
		ZombieTalent.setVisible(false);
		PlayerSelect.attachChild(ZombieTalent);
		Sprite ZombieTalentText = new Sprite(200,
				NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.TwoSkillTexture, vbom);
		ZombieTalent.attachChild(ZombieTalentText);

		FatguyTalent = new Sprite(PlayerSelect.getWidth() * 0.2f, 85,
				resourcesManager.FatguyTalentTextureRegion, resourcesManager.vbom);
		FatguyTalent.setVisible(false);
		PlayerSelect.attachChild(FatguyTalent);
		Sprite FatguyTalentText = new Sprite(200,
				NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.ThreeSkillTexture, vbom);
		FatguyTalent.attachChild(FatguyTalentText);

		PoliceTalent = new Sprite(PlayerSelect.getWidth() * 0.3f, 85,
				resourcesManager.PoliceTalentTextureRegion, resourcesManager.vbom);
		PoliceTalent.setVisible(false);
		PlayerSelect.attachChild(PoliceTalent);
		Sprite PoliceTalentText = new Sprite(155,
				NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.FourSkillTexture, vbom);
		PoliceTalent.attachChild(PoliceTalentText);
	}

	public Sprite DoubleLunchIcon;

	/**
	 * Character n shows weapon tile n − 1. Any other number leaves the current tile unchanged.
	 */
	public void ChangeWeaponImage(int no) {
		switch (no) {
		case 1:
			Weapon.setCurrentTileIndex(0);
			break;
		case 2:
			Weapon.setCurrentTileIndex(1);
			break;
		case 3:
			Weapon.setCurrentTileIndex(2);
			break;
		case 4:
			Weapon.setCurrentTileIndex(3);
			break;
		default:
			break;
		}

	}

	public void InitChooseTools() {
		// Builds the tool board on the update thread. Each side spends its 10 coins on the three
		// items, and GoButton copies the counts into that side's status array before the fighters
		// are built.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			ITextureRegion playerIconTexture;
			ITextureRegion playerTwoIconTexture;
			Sprite PlayerIcon;
			Sprite PlayerTwoIcon;
			ChooseToolsItems doulbeKill;
			ChooseToolsItems addHeart;
			ChooseToolsItems noWind;

			@Override
			public void run() {
				// Reuses the character-board texture with tile 1 and starts far off screen until
				// its drop-in move.
				ChooseItemBoard = new AnimatedSprite(1000, -10000,
						resourcesManager.PlayerChooseBoardTextureRegion,
						resourcesManager.vbom);
				ChooseItemBoard.setCurrentTileIndex(1);
				lastlayer.attachChild(ChooseItemBoard);
				ChooseItemBoard.setVisible(true);

				// The portrait follows the chosen character. A number outside 1 to 4 leaves the
				// texture null.
				switch (PlayerOneUsed.getPlayerNo()) {
				case 1:
					playerIconTexture = resourcesManager.NinjaPlayerTextureRegion;
					break;
				case 2:

					playerIconTexture = resourcesManager.ZombiePlayerTextureRegion;
					break;
				case 3:
					playerIconTexture = resourcesManager.FatGuyPlayerTextureRegion;
					break;
				case 4:
					playerIconTexture = resourcesManager.PolicePlayerTextureRegion;
					break;
				default:
					break;
				}

				switch (PlayerTwoUsed.getPlayerNo()) {
				case 1:
					playerTwoIconTexture = resourcesManager.NinjaPlayerTextureRegion;
					break;
				case 2:
					playerTwoIconTexture = resourcesManager.ZombiePlayerTextureRegion;
					break;
				case 3:
					playerTwoIconTexture = resourcesManager.FatGuyPlayerTextureRegion;
					break;
				case 4:
					playerTwoIconTexture = resourcesManager.PolicePlayerTextureRegion;
					break;
				default:
					break;
				}

				PlayerIcon = new Sprite(ChooseItemBoard.getWidth() * 0.3f,
						ChooseItemBoard.getHeight() * 0.5f, playerIconTexture,
						resourcesManager.vbom);
				ChooseItemBoard.attachChild(PlayerIcon);

				PlayerTwoIcon = new Sprite(
						ChooseItemBoard.getWidth() * 0.3f,
						ChooseItemBoard.getHeight() * 0.5f,
						playerTwoIconTexture, resourcesManager.vbom);
				PlayerTwoIcon.setVisible(false);
				ChooseItemBoard.attachChild(PlayerTwoIcon);

				Sprite Coin = new Sprite(ChooseItemBoard.getWidth() * 0.56f,
						ChooseItemBoard.getHeight() * 0.49f,
						resourcesManager.CoinTextureRegion, resourcesManager.vbom);
				ChooseItemBoard.attachChild(Coin);

				CoinText = new Text(150, Coin.getHeight() * 0.5f,resourcesManager.font, String.valueOf(CoinNo),
						resourcesManager.vbom);
				CoinText.setHorizontalAlign(HorizontalAlign.CENTER);
				CoinText.setColor(Color.RED);
				Coin.attachChild(CoinText);

				doulbeKill = new ChooseToolsItems(ChooseItemBoard.getWidth()
						* 0.25f, ChooseItemBoard.getHeight() * 0.28f,
						resourcesManager.DoubleKillTextureRegion, 3,resourcesManager.DoubleTextTextureRegion,
						GameScene.this);
				ChooseItemBoard.attachChild(doulbeKill);

				addHeart = new ChooseToolsItems(ChooseItemBoard.getWidth()
						* 0.5f, ChooseItemBoard.getHeight() * 0.28f,
						resourcesManager.BloodAddTextureRegion, 2,resourcesManager.AddHeartTextTexture,
						GameScene.this);
				ChooseItemBoard.attachChild(addHeart);

				noWind = new ChooseToolsItems(ChooseItemBoard.getWidth()
						* 0.75f, ChooseItemBoard.getHeight() * 0.28f,
						resourcesManager.NoWindTextureRegion, 2,
						resourcesManager.NoWindTextTexture, GameScene.this);
				ChooseItemBoard.attachChild(noWind);

				ChooseToolsText = new AnimatedSprite(
						ChooseItemBoard.getWidth() * 0.5f,
						ChooseItemBoard.getHeight() * 0.63f,
						resourcesManager.ChoosePlayerTextTextureRegion,
						resourcesManager.vbom);
				ChooseItemBoard.attachChild(ChooseToolsText);

				// The board drops from 500 to 100 px above the center with an elastic ease over
				// 1.5 s.
				ChooseItemBoard.registerEntityModifier(new MoveModifier(
						1.5f, ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f + 500, ResourcesManager.CAMERA_WIDTH * 0.5f,
						ResourcesManager.CAMERA_HEIGHT * 0.5f + 100, EaseElasticOut.getInstance()));

				GoButton = new Sprite(ChooseItemBoard.getWidth() * 0.5f, 0.05f
						* ChooseItemBoard.getHeight(),
						resourcesManager.PlayerButtonTextureRegion, resourcesManager.vbom) {
					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							setScale(0.93f);
						}

						if (pSceneTouchEvent.isActionUp()) {
							setScale(1.0f);
							if (isPlayerOneChooseTools) {
								ChooseToolsText.setCurrentTileIndex(1);
								ChooseItemBoard.clearEntityModifiers();
								ChooseItemBoard
										.registerEntityModifier(new SequenceEntityModifier(
												new IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														// Player one's counts are stored before the items
														// are reset, and the coins are refilled to 10 for
														// player two.
														PlayerOneToolsStatus[0] = doulbeKill
																.getToolNo();
														PlayerOneToolsStatus[1] = addHeart
																.getToolNo();
														PlayerOneToolsStatus[2] = noWind
																.getToolNo();
														isPlayerOneChooseTools = false;
														isPlayerTwoChooseTools = true;

														PlayerIcon
																.setVisible(false);
														PlayerTwoIcon
																.setVisible(true);

														doulbeKill
																.ResetToolNo();
														addHeart.ResetToolNo();
														noWind.ResetToolNo();
														CoinNo = 10;
														CoinText.setText(String
																.valueOf(CoinNo));
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
													}
												}, new MoveModifier(
														0.6f,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
														EaseStrongOut
																.getInstance()),

												new MoveModifier(
														1.5f,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
														EaseElasticOut
																.getInstance())));
							}

							if (isPlayerTwoChooseTools) {
								// Hiding the button prevents a second confirmation while the board
								// flies away.
								setScale(0.0f);
								ChooseItemBoard.clearEntityModifiers();
								ChooseItemBoard
										.registerEntityModifier(new SequenceEntityModifier(
												new IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														PlayerIcon
																.setVisible(false);
														PlayerTwoIcon
																.setVisible(true);
														PlayerTwoToolsStatus[0] = doulbeKill
																.getToolNo();
														PlayerTwoToolsStatus[1] = addHeart
																.getToolNo();
														PlayerTwoToolsStatus[2] = noWind
																.getToolNo();
														// Both players and then the talent props (which
														// place the dart at PlayerOne) are queued on the
														// update thread in this order. isStart opens play
														// and touch launching.
														IntiPlayerOne(PlayerOneUsed
																.getPlayerNo());
														IntiPlayerTwo(PlayerTwoUsed
																.getPlayerNo());
														InitTalentItems();
														lastlayer
																.setVisible(false);
														firstlayer
																.setVisible(true);
														hud.setVisible(true);
														isStart = true;
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
													}
												}, new MoveModifier(
														0.6f,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 100,
														ResourcesManager.CAMERA_WIDTH * 0.5f,
														ResourcesManager.CAMERA_HEIGHT * 0.5f + 500,
														EaseStrongOut
																.getInstance()),
												new MoveModifier(0.2f, 10000,
														-10000, 10000, -10000)));
							}
						}
						return false;
					}
				};
				GoButton.setZIndex(1010);
				ChooseItemBoard.attachChild(GoButton);
				registerTouchArea(GoButton);
			}
		});
	}

	public void ShowMessage(float x, float y, int no) {
		// Tool id 1, 2 or 3 picks message tile 0, 1 or 2. Other ids keep the previous tile.
		switch (no) {
		case 1:
			MessageText.setCurrentTileIndex(0);
			break;
		case 2:
			MessageText.setCurrentTileIndex(1);
			break;
		case 3:
			MessageText.setCurrentTileIndex(2);
			break;
		default:
			break;
		}
		MessageBoard.clearEntityModifiers();
		// The board shrinks to 0, jumps to (x, y), grows in 0.5 s, stays for 1 s and is then
		// parked off screen, about 1.5 s in all.
		MessageBoard
				.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.01f, 1.0f, 0.0f), new MoveModifier(
								0.01f, x, y, x, y), new ScaleModifier(0.5f,
								0.0f, 1.0f, EaseStrongOut.getInstance()),
						new DelayModifier(1), new MoveModifier(0.01f, 10000,
								-10000, 10000, -10000)));
	}
	
	private void addFire(final float pX, final float pY,final float dx,
			final float dy, final ITextureRegion pTexture,
			final Scene pScene) {
		// Particles spawn in a 50 × 1 px area at (46, 240). The system emits 2 to 4 per second,
		// with at most 8 alive at once.
		IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY,dx,dy);
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter,
				2.0f, 4.0f, 8, pTexture, vbom);
		// Additive blending, so overlapping particles brighten each other.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		// Particles rise at 5 to 10 px/s with an upward acceleration of 15.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						0, 0, 5f, 10f));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, 15f));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));
		// Alpha falls from 1 to 0.6 between 0.7 s and 1.0 s of life, and scale shrinks from 0.8 to
		// 0.2 over the first 2 s.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1.0f, 1.0f, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0,
				2.0f, 0.8f, 0.2f));
		// Each particle expires after 1.5 to 2.8 s.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f, 2.8f));
		particleSystem.setZIndex(9);
		ZeroLayer.attachChild(particleSystem);
		sortChildren();
	}

	public AnimatedSprite playerMessage;

	public void InitPlayerMessage() {
		playerMessage = new AnimatedSprite(1000, -1000,
				resourcesManager.PlayerMessageTiled, vbom);

		// Starts at scale 0 and off screen. ShowPlayerMessage scales it in.
		playerMessage.setScale(0);
		hud.attachChild(playerMessage);
	}

	public void ShowPlayerMessage(Player player) {
		// Characters 1 and 4 use tiles 2 and 3 and the others use tiles 0 and 1, with the lower
		// tile of each pair for pl.
		if (player == pl) {
			if (PlayerOneUsed.getPlayerNo() == 1
					|| PlayerOneUsed.getPlayerNo() == 4) {
				playerMessage.setCurrentTileIndex(2);
			} else {
				playerMessage.setCurrentTileIndex(0);
			}
		}
		if (player == pl2) {
			if (PlayerTwoUsed.getPlayerNo() == 1
					|| PlayerTwoUsed.getPlayerNo() == 4) {
				playerMessage.setCurrentTileIndex(3);
			} else {
				playerMessage.setCurrentTileIndex(1);
			}
		}
		// pl's taunt appears at (220, 235) and any other player's at (580, 235). Each pops in over
		// 0.3 s, stays 2.5 s, then is parked and shrunk back to 0.
		if (player == pl) {
			playerMessage.clearEntityModifiers();
			playerMessage.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.01f, 220, 235, 220, 235),
					new ScaleModifier(0.3f, 0.0f,
							1.0f, EaseStrongOut.getInstance()), new DelayModifier(
							2.5f), new MoveModifier(0.01f, 1000, -1000, 1000,
							-1000), new ScaleModifier(0.01f, 1.0f, 0.0f)));
		} else {
			playerMessage.clearEntityModifiers();
			playerMessage.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.01f, 580, 235, 580, 235),
					new ScaleModifier(0.3f, 0.0f,
							1.0f, EaseStrongOut.getInstance()), new DelayModifier(
							2.5f), new MoveModifier(0.01f, 1000, -1000, 1000,
							-1000), new ScaleModifier(0.01f, 1.0f, 0.0f)));
		}
	}

	public void InitHand() {
		// Parked at y −1000. This keeps the update loop's y < 0 test true until UseHand moves the
		// hand.
		playerHand = new Sprite(1000, -1000,
				resourcesManager.HandTextureRegion, vbom);
		playerHand.setZIndex(1001);
		playerHand.setScale(0.8f);
		playerHand.setFlippedVertical(true);
		hud.attachChild(playerHand);
	}

	/**
	 * Loops the hand between y 327 and 347 above that player's x, with a 0.6 s cycle. Any player
	 * other than pl goes to the right side.
	 */
	public void UseHand(Player player) {
		if (player == pl) {
			playerHand.clearEntityModifiers();
			playerHand.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new MoveModifier(0.3f, PlayerOneX,
							327, PlayerOneX, 347, EaseLinear.getInstance()),
							new MoveModifier(0.3f, PlayerOneX, 347, PlayerOneX, 327,
									EaseStrongOut.getInstance()))));
		} else {
			playerHand.clearEntityModifiers();
			playerHand.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new MoveModifier(0.3f, PlayerTwoX,
							327, PlayerTwoX, 347, EaseLinear.getInstance()),
							new MoveModifier(0.3f, PlayerTwoX, 347, PlayerTwoX, 327,
									EaseStrongOut.getInstance()))));
		}
	}

	/**
	 * The character number picks one of four throw sounds; other numbers play nothing.
	 */
	public void PlaySound(int no) {
		switch (no) {
		case 1:
			SFXManager.getInstance().playsJian(1.0f, 1.0f);
			break;
		case 2:
			SFXManager.getInstance().playsChui(1.0f, 1.0f);
			break;
		case 3:
			SFXManager.getInstance().playsPao(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.getInstance().playsQiang(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Called by HeartEdit with the struck side's character number. Other numbers stay silent.
	 */
	public void PlayHeartShangSound(int no) {
		switch (no) {
		case 1:
			SFXManager.getInstance().playp1Shang(1.0f, 1.0f);
			break;
		case 2:
			SFXManager.getInstance().playp2Shang(1.0f, 1.0f);
			break;
		case 3:
			SFXManager.getInstance().playp3Shang(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.getInstance().playp4Shang(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * The dart rain calls this with 1 for each dart it launches.
	 */
	public void PlaySkillSound(int no) {
		switch (no) {
		case 1:
			SFXManager.getInstance().playp1Skill(1.0f, 1.0f);
			break;
		case 2:
			SFXManager.getInstance().playp2Skill(1.0f, 1.0f);
			break;
		case 3:
			SFXManager.getInstance().playp3Skill(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.getInstance().playp4Skill(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Set to 2 only when side one picks character 2; otherwise it stays 0, and IntiPlayerOne keeps
	 * PlayerOne at y 155.
	 */
	public int p1no;

	/**
	 * Set to 2 only when side two picks character 2, which lowers PlayerTwo to y 148.
	 */
	public int p2no;
}
