/*
 * Runs one single-player round of a turn-based throwing duel in which the human controls the left
 * fighter by tapping and the right fighter throws by itself after a random delay. createScene
 * builds four draw layers, a Box2D world with a ground box and a roadblock, the HUD, and then
 * either the hero selection board or, when a hero number is already saved, both fighters at once.
 * Fighters, the weapon and talent props are built in runnables queued on the update thread, so
 * they appear on a later update rather than when their builder returns. During play one update
 * handler reads the shared public flags: it records weapon hits, hands over the turn through
 * ChangeTurn when a throw ends, rerolls the wind, and runs the dart rain and the shell cleanup.
 * All damage goes through HeartEdit, which shortens a health bar by lowering its X scale and calls
 * roundWon once a bar reaches zero; roundWon then shows the result board and records progress.
 */
package com.talrotor.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talrotor.Customize.BloodAddTool;
import com.talrotor.Customize.DartSprite;
import com.talrotor.Customize.NoWindTool;
import com.talrotor.Customize.PlayerTools;
import com.talrotor.Customize.Single.ChooseToolsItems_Single;
import com.talrotor.Customize.Single.DartPool_Single;
import com.talrotor.Customize.Single.ShakePlayer_Single;
import com.talrotor.Customize.Single.ShellPool_Single;
import com.talrotor.Customize.Single.SinglePlayer;
import com.talrotor.Customize.UsedPlayer;
import com.talrotor.Customize.WeaponSprite;
import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.Entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Implements both touch interfaces. onSceneTouchEvent launches player one's throw, while buttons
 * and hero cards handle their own taps through onAreaTouched overrides on the sprites themselves.
 */
public class SingleGameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener
{
	/**
	 * Pause board and its three buttons, built in initBoard; the board waits at (1000, 1000),
	 * hidden, while not in use.
	 */
	private Sprite boardMenu,
	exittMenu,
	restartMenu,
	nextMenu;
	// ---------------------------------------------
	public HUD					hud;
	/**
	 * Throw-animation sprites for each side. They stay hidden while the idle figures pl and pl2
	 * are shown and swap in only for a throw; their collision and damage rectangles are used for
	 * every hit check in the update loop.
	 */
	public ShakePlayer_Single PlayerOne, PlayerTwo;
	/**
	 * CouldLunch gates throwing: it is cleared the moment a throw starts and set again when the
	 * turn resolves. isStart enables both the update loop and the tap-to-throw handler.
	 */
	public boolean CouldLunch, isStart;
	public Sprite GoButton, PlayerOneBlood, PlayerTwoBlood, MessageBoard,
	VS, WindPart, PlayButton, PlayerOneIcon, PlayerTwoIcon, ResultBoard,
	ResultExit, ResultNext, WinPlayer;
	/**
	 * BOSS label over player two with the level number attached beneath it; ThrowWeapon sets it
	 * visible while the cloud talent is active.
	 */
	public Text Boss;
	/**
	 * The single shared projectile. WeaponBody is its circular physics body, kept static between
	 * throws and switched to dynamic by ThrowWeapon.
	 */
	public WeaponSprite Weapon;
	/**
	 * PowerReal is the looping power meter whose frame, frozen at release, sets the throw speed;
	 * Wind shows the wind strength as a tile index.
	 */
	public AnimatedSprite PowerReal, MessageText, Wind, ChooseItemBoard,
	WinText, NinjaPlayer, ZombiePlayer, ScreenBlack, FatGuyPlayer, PolicePlayer, PlayerSelect,
	playerMessage;
	public AnimatedSprite SceneOneImage1, SceneOneImage2;
	public Body WeaponBody;
	/**
	 * Draw layers attached in this order in createScene, so later ones draw over earlier ones:
	 * background, gameplay, selection and result boards, then skills.
	 */
	public Entity ZeroLayer, firstlayer, lastlayer, Skilllayer;

	/**
	 * CurrentWind is an integer from -5 to 5 set by RandomWind, or 0 after the no-wind tool. p1no
	 * and p2no become 2 only for character 2, whose throw sprite is then placed 7 pixels lower.
	 */
	public int CurrentWind, p1no, p2no;

	/**
	 * Box2D collision categories as bit flags. MASK is WALL | OBJECT = 3, so walls and objects hit
	 * each other, while SHELL = 4 sits alone in the third bit.
	 */
	private static final short WALL = 1, OBJECT = 2, MASK = OBJECT | WALL, SHELL = 4;
	//	 category bits
	//	 0000 0000 0000 0000
	//	 16 bits, up to 16 filters

	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.4f, 0.3f, false, WALL,
			MASK, (short) 0);
	/**
	 * Objects are lighter than walls (density 2 against 10) but share the same mask. Shells use
	 * SHELL as both category and mask, so they collide only with other shells and pass through
	 * walls and the weapon.
	 */
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2.0f, 0.4f, 0.3f, false, OBJECT,
			MASK, (short) 0);
	public static final FixtureDef SHELL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2.0f, 0.4f, 0.3f, false, SHELL,
			SHELL, (short) 0);
	/**
	 * Fixture built without filter arguments, so the library's default filter applies.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.5f, false);
	// ---------------------------------------------
	private Sprite[] CloudSprites;
	/**
	 * Stepped at a fixed 60 Hz. disposeScene sets it to null, and the player-two throw timer
	 * checks for that null before it touches any body.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	public Text LevelMessage, ChooseToolsText;
	private Text mBoardLine1Text, mBoardLine2Text;
	private ContactListener mContactListener;
	public DartPool_Single dartPool;
	public Text CoinText;
	private Random myrRandom;
	/**
	 * Boxed Booleans set in init. ismenushowed tracks the pause board, and isover lets roundWon
	 * act only once per round.
	 */
	private Boolean ismenushowed, isover;
	/**
	 * mChapter is fixed at 1 by init and mLevel comes from GameData; together they feed the pause
	 * board labels, the map path and the level checks.
	 */
	private int mAttempts, mChapter, mLevel;
	public UsedPlayer PlayerOneUsed, PlayerTwoUsed;
	private ParallaxBackground2d mBackground;
	/**
	 * Per-side hit state. CheckDamage starts recording which damage zones the weapon touches,
	 * Middle and Super hold those results, and EndCheck true means no damage is pending.
	 * isHeartPlus marks that the current throw has already dealt damage, which blocks the defend
	 * branch until ChangeTurn clears it.
	 */
	public boolean PlayerOneTurn, DoulbeLunch, PlayerTwoMiddle,
	PlayerTwoCheckDamage, PlayerTwoSuper, PlayerTwoEndCheck, isHeartPlus;
	public boolean PlayerOneMiddle, PlayerOneSuper,
	PlayerOneCheckDamage, PlayerOneEndCheck, PlayerOneSelect, PlayerTwoSelect,
	isPlayerOneChooseTools, isPlayerTwoChooseTools, isShoot, ShootEnd;
	/**
	 * While true, ThrowWeapon shows the BOSS label and may send the cloud away, depending on throw
	 * direction and the target's character.
	 */
	public boolean isCloudEnabled;

	// Talent
	public ArrayList<DartSprite> mDarts;
	/**
	 * Shells currently in the world; once ShootEnd is set the update loop unregisters their
	 * connectors and returns them to shell_pool.
	 */
	public ArrayList<Sprite> mShell;
	public ShellPool_Single shell_pool;
	/**
	 * Drives the dart volleys in the update loop; it is set when the lead dart reaches its launch
	 * point.
	 */
	public Boolean isDartRain;
	public Sprite DartFirst;
	/**
	 * Direction of the dart rain: 1 fires from (270, 340) toward player two, any other value from
	 * (530, 340) toward player one.
	 */
	public int dartDis;
	public Sprite DoubleLunchIcon, Hummar, TalentCloud, Gun, Bullet;
	public boolean isTalent, TalentChangeAround;
	public Sprite Hand;
	// Talent

	public final float PlayerOneX = 140, PlayerOneY = 155,
	PlayerTwoX = 660, PlayerTwoY = 155;

	/**
	 * Tool bars on the HUD; IntiPlayerOne fills PlayerOneTools with the heal and no-wind tools.
	 */
	public PlayerTools PlayerOneTools, PlayerTwoTools;
	/**
	 * Idle multi-part figures for each side, shown between throws and swapped with PlayerOne or
	 * PlayerTwo while a throw animates.
	 */
	public SinglePlayer pl, pl2;

	/**
	 * PlayerTwoMapNo is the computer opponent's character, 1 to 4 inclusive, drawn in createScene.
	 * CoinNo is the budget shown on the tool board and is reset to 10 for each chooser.
	 */
	public int PlayerTwoMapNo, CoinNo;
	/**
	 * Horizontal speed saved from a double-launch throw so the repeat throw after ChangeTurn uses
	 * exactly the same value.
	 */
	public float CurrentVx;
	/**
	 * Four slots filled from the tool board in the order double kill, heal, no wind, poison.
	 */
	public int[] PlayerOneToolsStatus, PlayerTwoToolsStatus;

	public ITextureRegion PlayerOneIconShow, PlayerTwoIconShow;

	/**
	 * Talent description panels on the hero board; tapping a card shows its panel and hides the
	 * other three.
	 */
	public Sprite NinjiaTalent, ZombieTalent, FatguyTalent, PoliceTalent;
	public Sprite PowerShow, PlayerTwoTalent, PlayerOneTalent, PlayerSelectText;

	/**
	 * Pool of floating damage numbers. Each text removes itself once faded and goes back to this
	 * pool, so ShowHeartDamage reuses recycled texts instead of building a new one for every hit.
	 */
	GenericPool<Text>	DamageTextPool =	new GenericPool<Text>()
	{
		@Override
		protected Text onAllocatePoolItem()
		{
			// Created offscreen with room for 10 characters, enough for a minus sign and a
			// two-digit number.
			return new Text(1000, -1000, resourcesManager.font, "", 10, vbom)
			{
				// Variables ---------------------------------------------
				Text thisText =this;

				@Override
				public void onAttached()
				{
					// Runs each time a pooled text is attached, restoring full alpha, scale 1.5,
					// red colour and a random tilt of up to 15 degrees either way, because a
					// recycled text comes back faded and shrunk.
					setVisible(true);
					setAlpha(1);
					setScale(1.5f);
					setColor(Color.RED);
					setRotation(MathUtils.random(-15.0f, 15.0f));
				};

				// Methods -----------------------------------------------
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// With speed 1, alpha drops by 1 per second and scale by 1 per second while
					// the tilt decays toward 0. Starting from alpha 1, the 0.1 cutoff is reached
					// after about 0.9 s, when the scale is near 0.6.
					final float speed = 1.0f;
					setAlpha(getAlpha() - pSecondsElapsed / speed);
					setScale(getScaleX() - pSecondsElapsed);
					setRotation(getRotation() - getRotation() * pSecondsElapsed * speed );
					if (getAlpha() <= 0.1f)
					{
						setVisible(false);
						// Detaching is queued to the update thread rather than done inside this
						// update, so the text does not leave its parent's child list while that
						// list is being updated.
						engine.runOnUpdateThread(new Runnable()
						{
							@Override
							public void run()
							{
								thisText.detachSelf();
								DamageTextPool.recyclePoolItem(thisText);
							}
						});
					}
				};
			};
		}
	};

	// ===========================================================
	// All things here
	// ===========================================================
	private void init()
	{
		// Resets every round flag and counter before createScene builds anything, because the
		// update loop, touch handlers and turn logic all read these values.
		myrRandom =new Random();
		
		mAttempts =0;
		ismenushowed =false;
		isover =false;
		isStart =false;
		mChapter =1;
		// Both branches assign GameData's current level, so mLevel always starts equal to it.
		if (GameData.getInstance().getCurrentLevel() == 1){
			mLevel = 1;
		} else {
			mLevel = GameData.getInstance().getCurrentLevel();
		}

		isHeartPlus =false;
		PlayerOneTurn =true;
		CouldLunch =true;
		DoulbeLunch =false;
		PlayerTwoCheckDamage =false;
		PlayerTwoEndCheck =true;
		PlayerTwoMiddle =false;
		PlayerTwoSuper =false;
		PlayerOneCheckDamage =false;
		PlayerOneEndCheck =true;
		PlayerOneMiddle =false;
		PlayerOneSuper =false;
		// Hero selection starts with player one choosing.
		PlayerOneSelect =true;
		PlayerTwoSelect =false;

		// Talent
		dartPool =new DartPool_Single(resourcesManager.DartTextureRegion, this);
		mDarts =new ArrayList<DartSprite>();
		isDartRain =false;
		dartDis =0;

		isCloudEnabled =false;
		isPlayerOneChooseTools =true;
		isPlayerTwoChooseTools =false;
		// Each side gets the same starting budget of 10 coins on the tool board.
		CoinNo =10;
		PlayerOneToolsStatus =new int[4];
		PlayerTwoToolsStatus =new int[4];

		// SHELL
		mShell =new ArrayList<Sprite>();
		isShoot =false;
		ShootEnd =false;

		isTalent =false;
		TalentChangeAround =false;
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	@Override
	public void disposeScene() {
		// Removes the world from both the engine and the scene before disposing it, and clears its
		// connectors first so no connector keeps updating an entity from a freed body. The null
		// assignment is what the pending player-two timer checks.
		if (mPhysicsWorld != null)
		{
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld =null;
		}
		// Then strips children, modifiers, update handlers and touch areas so nothing attached to
		// this scene keeps running.
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// The back key toggles the pause board only while the HUD is visible, that is, during
		// play; on the hero and result boards it does nothing.
		if (hud.isVisible()) {
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}
		}
	}

	private void exitGameScene() {
		// Saves preferences, moves the HUD out of view, releases the camera and recentres it on
		// the point stored in createScene, then loads the menu scene.
		ResourcesManager.getInstance().activity.savePreferences();

		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadMenuScene(engine);
	}

	private void createHUD()
	{
		// Builds the HUD with the wind indicator, message board, player message bubble and black
		// overlay. It must run before initBoard, the power meter and the fighters, which all
		// attach to hud.
		hud =new HUD();

		// Wind indicator
		VS =new Sprite(400, 412, resourcesManager.VSTextureRegion, vbom);
		// Z-index 1001 keeps the wind indicator above most HUD items once the HUD is sorted.
		VS.setZIndex(1001);
		hud.attachChild(VS);
		// Child coordinates are relative to VS, so these factors place the parts on the indicator
		// image: the spinner at the centre of its lower quarter, the arrow at 82% of its width.
		WindPart =new Sprite(VS.getWidth() * 0.5f, VS.getHeight() * 0.25f, resourcesManager.WindPartTextureRegion, vbom);
		VS.attachChild(WindPart);
		WindPart.setRotationCenter(0.5f, 0.5f);
		// One 720-degree turn per second; RandomWind replaces this with a speed tied to wind
		// strength.
		WindPart.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(1, 0, 720, EaseLinear.getInstance()))));
		Wind =new AnimatedSprite(VS.getWidth() * 0.82f, VS.getHeight() * 0.25f, resourcesManager.WindTiledRegion, vbom);
		// Tile 5 shows only until RandomWind runs later in createScene and sets the real value.
		Wind.setCurrentTileIndex(5);
		VS.attachChild(Wind);
	
		// Show Message Board
		MessageBoard =new Sprite(10000, -100000,resourcesManager.ShowMessageTextureRegion, resourcesManager.vbom);
		// The message board starts far offscreen; ShowMessage pops it in at a given point and
		// sends it back.
		hud.attachChild(MessageBoard);
		MessageText =new AnimatedSprite(MessageBoard.getWidth() * 0.5f, MessageBoard.getHeight() * 0.5f,resourcesManager.ShowMessageTiledtext, resourcesManager.vbom);
		MessageBoard.attachChild(MessageText);

		InitPlayerMessage();

		// Animated overlay centred at (400, 240), looping at 150 ms per frame and created hidden.
		ScreenBlack =new AnimatedSprite(400, 240,resourcesManager.ScreenBlack, resourcesManager.vbom);
		ScreenBlack.setZIndex(1001);
		ScreenBlack.animate(150, true);
		ScreenBlack.setVisible(false);
		hud.attachChild(ScreenBlack);

		// Z-index affects draw order only after a sort, so the HUD children are sorted once
		// everything is attached.
		hud.sortChildren();
		resourcesManager.camera.setHUD(hud);
	}

	private void initBoard() {
		// Initialize Game's Board
		boardMenu =new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		// Parked at (1000, 1000) and hidden; showMenu moves it to the centre (400, 240).
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		boardMenu.setZIndex(9999);
		// Standard alpha blending so the board's transparent parts blend with what lies
		// underneath.
		boardMenu.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		hud.attachChild(boardMenu);

		// The labels are fixed at creation; later changes to mChapter or mLevel do not update
		// them.
		mBoardLine1Text =new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.75f,ResourcesManager.getInstance().font, "Chapter " + mChapter, 10,vbom);
		mBoardLine1Text.setCullingEnabled(true);
		mBoardLine2Text =new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.6f,ResourcesManager.getInstance().font, "Level " + mLevel, 10,vbom);
		mBoardLine2Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine1Text);
		boardMenu.attachChild(mBoardLine2Text);

		// Scales up while pressed and acts on release; returning true consumes the touch so it
		// never reaches the scene's throw handler.
		exittMenu =new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}

				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					// The pause board is hidden first, which also resumes scene updates, before
					// the scene is left.
					hideMenu();
					exitGameScene();
				}
				return true;
			};
		};
		// Button positions are fractions of the board size because the buttons are children of the
		// board.
		exittMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f);
		exittMenu.setCullingEnabled(true);
		registerTouchArea(exittMenu);
		boardMenu.attachChild(exittMenu);

		restartMenu =new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}

				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					// Restart saves level 1 and reloads this scene.
					resetGame2();
				}
				return true;
			};
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.65f, boardMenu.getHeight() * 0.5f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		nextMenu =new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}

				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					// Goes to the next level, or to the world map once mLevel passes the number of
					// levels per world, MAXLEVELS / MAXWORLDS. The increment comes before the
					// check, so finishing the last level of a world takes the world-map path.
					mLevel++;
					// If current level could be load
					if (mLevel > GameData.MAXLEVELS / GameData.MAXWORLDS)
					{
						SceneManager.getInstance().loadWorldScene(engine);
					} else
					{
						SceneManager.getInstance().LoadLevel(mLevel);
					}
				}
				return true;
			};
		};

		nextMenu.setPosition(boardMenu.getWidth() * 0.75f, boardMenu.getHeight() * 0.5f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);

		// Sort Children depend on Z Index
		sortChildren();
	}

	/**
	 * Empty; all setup happens in createScene.
	 */
	public SingleGameScene()
	{

	}

	@Override
	public void createScene() {
		// init must come first because the layers, HUD and hero board read the flags and counters
		// it sets.
		init();

		// Saved so exitGameScene can put the camera back where it was when this scene was built.
		this.camcenterX = resourcesManager.camera.getCenterX();
		this.camcenterY = resourcesManager.camera.getCenterY();

		// Layers are attached in draw order, so anything added to a layer keeps that layer's place
		// in the stack without z-index sorting.
		ZeroLayer =new Entity();
		attachChild(ZeroLayer);
		firstlayer =new Entity();
		attachChild(firstlayer);
		lastlayer =new Entity();
		attachChild(lastlayer);
		Skilllayer =new Entity();
		attachChild(Skilllayer);

		// Create PhysicsWorld
		mPhysicsWorld =new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);

		// The world steps 60 times a second with 8 velocity and 3 position iterations and sleeping
		// off; gravity of -19.6133 m/s² is twice standard Earth gravity. Registering it on the
		// scene means the pause in showMenu freezes physics too.
		registerUpdateHandler(mPhysicsWorld);
		// The contact listener is built with this scene and installed on the world before any body
		// exists.
		mContactListener =new WorldContact_Single(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// Background first, then the HUD, because initBoard, the power meter and the fighters all
		// attach to hud.
		createBackground();

		createHUD();

		initBoard();

		// The opponent is drawn before InitPlayerSelectBoard, which may build both fighters at
		// once when a hero is already saved.
		PlayerTwoMapNo =MathUtils.random(1, 4);
		InitPlayerSelectBoard();

		InitResultMene();

		// Ground and roadblock are static bodies; addRoadblock attaches to firstlayer, which must
		// already exist.
		addPlatGround();
		addRoadblock();
		// The meter is created on the HUD and then parked at (198, 200) beside player one for the
		// first turn.
		InitPowerWheel();
		UsePowerWheel(198, 200, false);

		// RandomWind needs the Wind and VS sprites built in createHUD.
		CurrentWind =RandomWind();

		// Gameplay layer and HUD start hidden while the hero board shows; the branch below or the
		// Play button reveal them.
		firstlayer.setVisible(false);
		hud.setVisible(false);

		this.sortChildren();
		hud.sortChildren();

		setOnSceneTouchListener(this);



		// A saved hero number means InitPlayerSelectBoard skipped the board and queued both
		// fighters, so play starts at once.
		if (GameData.getInstance().getCurrentPlayerNo() != 0) {
			lastlayer.setVisible(false);
			firstlayer.setVisible(true);
			hud.setVisible(true);
			isStart = true;	
		}
		// Create debug renderer to draw line around objects
		if (resourcesManager.activity.DEBUG) {
			// Outlines of all bodies are drawn only when the activity's DEBUG flag is on.
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			attachChild(debugdraw);
		}

		mTime =System.currentTimeMillis();
		// Main game loop, run every frame with the scene. It does nothing until isStart is set and
		// stops while the scene ignores updates.
		this.registerUpdateHandler(new IUpdateHandler()
		{
			// Timers kept inside the handler. showmessagetime starts at 15, so the first player
			// message appears 5 seconds into play and then every 20 seconds.
			int dartNo =0;

			float checktime =0, dartRainTime =0, showmessagetime =15, windtime =0;

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				if (isStart)
				{
					// Damage checks run first in each frame, so a pending hit is applied before
					// the turn can change.
					CheckPlayerTwoDamage();
					CheckPlayerOneDamage();

					showmessagetime +=pSecondsElapsed;
					if (showmessagetime >=20)
					{

						// The message goes to the side that is not throwing: player two's figure
						// during player one's turn, and the other way round.
						if (PlayerOneTurn)
						{
							ShowPlayerMessage(pl2);
						} else
						{
							ShowPlayerMessage(pl);
						}
						showmessagetime =0;
					}

					windtime +=pSecondsElapsed;
					// The wind is rerolled every 2.5 seconds, even while a throw is in flight;
					// only the value at the moment of release enters the throw speed.
					if (windtime >=2.5f)
					{
						CurrentWind =RandomWind();
						windtime =0;
					}

					checktime +=pSecondsElapsed;
					// checktime is never reset, so after the first 0.2 seconds of play these
					// checks run every frame.
					if (checktime >=0.2f)
					{
						// After a bit, normal perform check damage
						if (!Weapon.isDamaged())
						{
							// Before the weapon has dealt damage, touching the opponent's outer
							// collision rectangle turns on zone recording in CheckPlayerTwoDamage
							// or CheckPlayerOneDamage.
							if (PlayerOneTurn)
							{
								if (PlayerTwo.getColliesRectanle().collidesWith(Weapon.getWeaponcollies()))
								{
									PlayerTwoCheckDamage =true;
								}
							} else
							{
								if (PlayerOne.getColliesRectanle().collidesWith(Weapon.getWeaponcollies()))
								{
									PlayerOneCheckDamage =true;
								}
							}
						} else
						{
							// A defending player sends the weapon away

							if (PlayerOneTurn)
							{
								// Needs a defending player two and no damage dealt this throw
								// (isHeartPlus false). Once the weapon's x is left of
								// PlayerTwo.getX() + 10, the defence is spent and the weapon body
								// is moved.
								if (PlayerTwo.isDefend() && !isHeartPlus)
								{
									if (Weapon.getX() < PlayerTwo.getX()+10)
									{
										PlayerTwo.setDefend(false);
										// The target is in meters because setTransform works on
										// the physics body; the pooled vector goes back to the
										// pool right after use.
										Vector2 resetPosition =Vector2Pool.obtain(312.5f, -312.5f);
										WeaponBody.setTransform(resetPosition, 0);
										Vector2Pool.recycle(resetPosition);
									}
								}
							} else
							{
								if (PlayerOne.isDefend() && !isHeartPlus)
								{
									// Mirror of the player-two case: player one's defence triggers
									// once the weapon's x is right of PlayerOne.getX() - 10.
									if (Weapon.getX() > PlayerOne.getX()-10)
									{
										PlayerOne.setDefend(false);
										Vector2 resetPosition =Vector2Pool.obtain(312.5f, -312.5f);
										WeaponBody.setTransform(resetPosition, 0);
										Vector2Pool.recycle(resetPosition);
									}
								}
							}
						}

						// Change Turn
						if (!CouldLunch)
						{
							// A throw is over when the weapon falls below the screen or its
							// vertical speed is exactly zero, for example when it comes to rest.
							// A talent holds the turn, and its own end passes it.
							if (Weapon.getY() < 0 || WeaponBody.getLinearVelocity().y ==0)
							{
								if (!isTalent)
								{
									// ChangeTurn returns false when it used up the second throw of
									// a double launch, which is thrown again at the same speed.
									// CouldLunch is re-armed here only when play has passed back
									// to player one, because player two's throws are triggered by
									// a timer.
									if (ChangeTurn())
									{
										if (PlayerOneTurn)
											CouldLunch =true;
									} else
									{
										// Repeat throw of a double launch: CurrentVx was saved at
										// the first release, and vy is the fixed 19 used for every
										// throw.
										ThrowWeapon(CurrentVx, 19);
									}
								}
							}
						}
					}

					// Talent Skill
					if (isDartRain)
					{
						// A volley fires every 0.2 seconds. Each volley adds two darts, so dartNo
						// reaches 30 after 15 volleys, about 3 seconds, and the rain ends.
						dartRainTime +=pSecondsElapsed;
						if (dartRainTime >0.2f)
						{
							// dartDis picks the side: 1 fires from the left toward player two, any
							// other value from the right toward player one.
							if (dartDis ==1)
								DartRain(270, 340);
							else
								DartRain2(530, 340);
							dartRainTime =0;
							dartNo +=2;
							if (dartNo >=30)
							{
								dartNo =0;
								isDartRain =false;
								PowerReal.setVisible(true);
								// Ending the rain restores the meter and throwing, hands the turn
								// over, and clears isTalent so the loop's normal turn check runs
								// again.
								CouldLunch =true;
								ChangeTurn();
								isTalent =false;

								// The lead dart is parked offscreen with its modifiers cleared,
								// ready for the next talent use.
								if (DartFirst != null)
								{
									DartFirst.setPosition(1000, -10000);
									DartFirst.clearEntityModifiers();
								}

								// Walks from the end so removing items does not skip any.
								for (int i =mDarts.size() - 1; i >= 0; i--)
								{
									DartSprite dart =mDarts.get(i);
									mDarts.remove(dart);
									dartPool.recyclePoolItem(dart);
								}
							}
						}

						// Each dart hurts a fighter at most once: on the first overlap its motion
						// stops and isdead is set. Both fighters are tested, so a dart over either
						// side deals 1 or 2 points.
						if (mDarts.size() !=0)
						{
							for (int i =0; i <mDarts.size(); i++)
							{
								// Darts hit PlayerTwo
								if (mDarts.get(i).collidesWith(PlayerTwo.getColliesRectanle()))
								{
									if (!mDarts.get(i).isdead)
									{
										pl2.shake(0.3f, 3);
										final int Damage =MathUtils.random(1, 2);
										HeartEdit(PlayerTwoBlood, Damage);
										ShowHeartDamage(SingleGameScene.this,PlayerTwo.getX()+10,PlayerTwo.getY()+PlayerTwo.getHeight()*0.5f + 20,Damage);
										mDarts.get(i).clearEntityModifiers();
										mDarts.get(i).setIsdead(true);
									}
								}
								// Darts hit PlayerOne
								if (mDarts.get(i).collidesWith(PlayerOne.getColliesRectanle()))
								{
									if (!mDarts.get(i).isdead)
									{
										pl.shake(0.3f, 3);
										final int Damage =MathUtils.random(1, 2);
										HeartEdit(PlayerOneBlood, Damage);
										ShowHeartDamage(SingleGameScene.this,PlayerOne.getX()+10,PlayerOne.getY()+PlayerOne.getHeight()*0.5f + 20,Damage);
										mDarts.get(i).clearEntityModifiers();
										mDarts.get(i).setIsdead(true);
									}

								}
							}
						}
					} else
					{
						// Outside a rain, leftover darts are moved offscreen and recycled, and the
						// volley timer is reset.
						dartRainTime =0;
						if (mDarts.size() !=0)
						{
							for (int i =mDarts.size() - 1; i >= 0; i--)
							{
								DartSprite dart =mDarts.get(i);
								dart.setPosition(1000, -10000);
								mDarts.remove(dart);
								dartPool.recyclePoolItem(dart);
							}
						}

					}

					// Shell 
					if (isShoot)
					{
						// Shells stay in the world until ShootEnd is set; then each one's
						// connector is removed and its sprite returned to the shell pool, walking
						// the list from the end.
						if (ShootEnd)
						{
							if (mShell.size() !=0)
							{
								for (int i =mShell.size() - 1; i >= 0; i--){
									Sprite shell = mShell.get(i);
									// Get the shell's physics connector
									final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shell);
									// Remove the physics connector
									if(facePhysicsConnector != null){
										// Unregistering the connector stops the sprite from
										// following its body.
										mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);	
									}
									mShell.remove(shell);
									shell_pool.recyclePoolItem(shell);
								}
							}
						}
						// isShoot is cleared only once the list is empty, so a shoot that leaves
						// no shells ends on the next frame.
						if (mShell.size() ==0)
						{
							isShoot =false;
						}
					}
				}
			}

			@Override
			public void reset(){

			}
		});
	}


	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent)
	{
		// A throw fires on finger release only when all four gates pass: throwing is allowed, the
		// round has started, no talent is running, and it is player one's turn.
		if (touchEvent.isActionUp())
		{
			if (CouldLunch)
				if (isStart)
					if (!isTalent)
						if (PlayerOneTurn)
						{	
							// Cleared at once so a second tap cannot throw again before this turn
							// ends.
							CouldLunch =false;
							PowerReal.stopAnimation();
							float PowerI, PowerShouldBe, vx, vy;

							// The meter's frame t maps to a triangle wave: t * 0.1 below frame 10
							// and 2 - t * 0.1 from frame 10 on. Frames 5 and 15 both give 0.5, and
							// frame 10 gives the peak of 1.
							if (PowerReal.getCurrentTileIndex()*0.1f <1)
								PowerI =PowerReal.getCurrentTileIndex()*0.1f;
							else
								PowerI =2 - PowerReal.getCurrentTileIndex()*0.1f;
							// Speed in meters per second is 3.5 * PowerI + 6.5 plus 0.4 per wind
							// step. PowerI 1 with wind 5 gives 12; PowerI 0 with wind -5 gives
							// 4.5. Positive wind helps this rightward throw.
							PowerShouldBe =3.5f*PowerI + 6.5f + CurrentWind * 0.4f;
							vx =PowerShouldBe;
							vy =19;

							// Only a double-launch throw stores its speed, for the repeat started
							// from the update loop.
							if (DoulbeLunch)
								CurrentVx =PowerShouldBe;

							// The idle figure is swapped for the throw animation. The weapon is
							// revealed on the change from frame 3 to 4, and again when the
							// animation finishes.
							pl.setVisible(false);
							PlayerOne.setVisible(true);
							PlayerOne.animate(40, false, new AnimatedSprite.IAnimationListener()
							{

								@Override
								public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
								}

								@Override
								public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
										int pNewFrameIndex){
									if (pOldFrameIndex ==3 && pNewFrameIndex ==4)
									{
										Weapon.setVisible(true);
									}
								}

								@Override
								public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
										int pInitialLoopCount){
								}

								@Override
								public void onAnimationFinished(AnimatedSprite pAnimatedSprite){
									Weapon.setVisible(true);
								}
							});
							// Throw sound for the chosen character; the body is then launched at
							// once while the animation plays.
							PlaySound(PlayerOneUsed.getPlayerNo());
							ThrowWeapon(vx, vy);
						}
		}
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Scene-level area callback; taps are handled by the sprites' own overrides, so this
		// reports not handled.
		return false;
	}

	private long mTime;

	private float camcenterX, camcenterY;

	private void createBackground()
	{
		// Scenery: a parallax background holding the centred background sprite, and sprites on
		// ZeroLayer for the middle ground, a swaying flag, two animated figures and a particle
		// effect.
		final Sprite M2 =new Sprite(400, 162, resourcesManager.BackM2TextureRegion, vbom);

		final Sprite Middle =new Sprite(400, 193, resourcesManager.mGameBackgroundMiddleRegion, vbom);

		// The parallax background is created with a zero colour and no scroll; its only entity is
		// the centred background sprite.
		this.mBackground =new ParallaxBackground2d(0f, 0f, 0);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0f, 0f, new Sprite(400,
				240, resourcesManager.mGameBackgroundRegion, vbom), false, false, true));

		// Attach order within ZeroLayer sets draw order here: Middle, then M2 with its flag base,
		// then BackF, then the flag itself.
		ZeroLayer.attachChild(Middle);
		ZeroLayer.attachChild(M2);

		final Sprite FlagBase = new Sprite(710, 100, resourcesManager.FlagBaseTextureRegion, resourcesManager.vbom);
		M2.attachChild(FlagBase);

		final Sprite BackF =new Sprite(400, 59, resourcesManager.BackFTextureRegion, vbom);
		ZeroLayer.attachChild(BackF);

		// Add flag
		final Sprite Flag =new Sprite(FlagBase.getX(), 170,
				resourcesManager.FlagRealTextureRegion, resourcesManager.vbom);
		ZeroLayer.attachChild(Flag);
		// The flag pivots at about the middle of its width and four fifths of its height; the loop
		// swings it from -3 to 3 degrees over 1.3 s and back over 2 s.
		Flag.setRotationCenter(0.486f, 0.791f);
		
		Flag.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier( new RotationModifier(1.3f, -3,3),new RotationModifier(2, 3,-3)
				)));

		// Add animations
		SceneOneImage1 =new AnimatedSprite(640, 230, resourcesManager.SceneOneImageOneTextureRegion, resourcesManager.vbom);
		Middle.attachChild(SceneOneImage1);
		SceneOneImage2 =new AnimatedSprite(215, 230, resourcesManager.SceneOneImageTwoTextureRegion, resourcesManager.vbom);
		Middle.attachChild(SceneOneImage2);

		// Particle strip at (46, 240), 50 wide and 1 high, using the star texture.
		addFire(46, 240, 50, 1f, ResourcesManager.getInstance().mParticleStarRegion, this);

		setBackground(mBackground);
	}

	/**
	 * Takes a pooled text, writes the damage with a minus sign and attaches it at a random x
	 * within 30 pixels of the given point; the text's own onAttached sets its look and its update
	 * removes it.
	 */
	public void ShowHeartDamage(IEntity pEntity,float x,float y, int Damage){
		Text DamagePopup=DamageTextPool.obtainPoolItem();
		DamagePopup.setText("-"+String.valueOf(Damage));
		final float newX = MathUtils.random(x-30, x+30);
		DamagePopup.setPosition(newX, y);
		pEntity.attachChild(DamagePopup);
	}

	private TMXTiledMap mTMXTiledMap;

	/**
	 * Loads the map for the current chapter and level from assets and passes each object to
	 * Entities.addEntity with a type and its properties.
	 */
	private void LoadTMX(){
		try{
			final TMXLoader tmxLoader =new TMXLoader(activity.getAssets(), engine.getTextureManager(),vbom);
			mTMXTiledMap =tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
		} catch (final TMXLoadException tmxle)
		{

		}

		// Every object of every object group is created, in file order.
		for (final TMXObjectGroup group : this.mTMXTiledMap.getTMXObjectGroups())
		{
			for (final TMXObject object : group.getTMXObjects())
			{
				String type ="";

				// The type defaults to the value of the group's first property and is overridden
				// by the object's own type property when present.
				if (group.getTMXObjectGroupProperties().size() > 0)
				{
					type =group.getTMXObjectGroupProperties().get(0).getValue();
				}
				// Properties are copied into a fresh map per object, so no two entities share one
				// map.
				final HashMap<String, String> properties =new HashMap<String, String>();

				for (int k =0, size =object.getTMXObjectProperties().size(); k < size; k++)
				{
					properties.put(object.getTMXObjectProperties().get(k).getName(),
							object.getTMXObjectProperties().get(k).getValue());
				}
				if (properties.containsKey("type"))
				{
					type =properties.get("type");
				}

				Entities.addEntity(ResourcesManager.getInstance().activity, this, object.getX(), object.getY(),
						object.getWidth(), object.getHeight(), type, properties);

			}
		}
	}

	// Show Player Won
	public void roundWon(final String winner, final ITextureRegion WinnerTexture, boolean win)
	{
		// The first call in a round wins; later calls, such as the second bar also reaching zero,
		// are ignored.
		if (!isover)
		{
			isover =true;

			// win true means player one won; it chooses the result text and whether the next
			// button stays.
			if (!win)
				ShowResultMenu(winner, WinnerTexture, false);
			else
				ShowResultMenu(winner, WinnerTexture, true);
			

			// A win on a level up to 15 unlocks the next one; past that the game returns to the
			// menu instead.
			if (mLevel <= 15){
				if (win)
					GameData.getInstance().unlockNextLevel();}
			else{
				exitGameScene();
			}
		}
	}

	/**
	 * Only saves preferences.
	 */
	public void GameOver()
	{
		resourcesManager.activity.savePreferences();
	}

	/**
	 * Stores the level and the chosen hero in GameData, saves, and reloads the single-game scene,
	 * which reads both in init and createScene.
	 */
	public void resetGame()
	{
				GameData.getInstance().setNowlevel(mLevel++);
				GameData.getInstance().setCurrentPlayerNo(PlayerOneUsed.getPlayerNo());
				resourcesManager.activity.savePreferences();
				SceneManager.getInstance().loadSingleGameScene(engine);
	}
	
	/**
	 * Reloads at level 1; the saved hero number is kept, so the new scene skips the hero board if
	 * it was set.
	 */
	public void resetGame2()
	{
				GameData.getInstance().setNowlevel(1);
				resourcesManager.activity.savePreferences();
				SceneManager.getInstance().loadSingleGameScene(engine);
	}

	/**
	 * Alternate pause layout: labels hidden, next button shown and active, board at the centre. It
	 * acts only while the board is hidden.
	 */
	private void showMenuWithstar()
	{
		if (!boardMenu.isVisible())
		{
			ismenushowed =true;
			{
				mBoardLine1Text.setVisible(false);
				mBoardLine2Text.setVisible(false);

				nextMenu.setVisible(true);
				registerTouchArea(nextMenu);
				boardMenu.setPosition(400, 240);
				boardMenu.setVisible(true);
			}
		}
	}

	private void showMenu()
	{
		ismenushowed =true;

		// Pausing the scene stops the game loop, physics and modifiers on scene entities; the HUD
		// is updated by the camera, so the board on it keeps animating.
		setIgnoreUpdate(true);
		mBoardLine1Text.setVisible(true);
		mBoardLine2Text.setVisible(true);
		// Next is offered only when the unlocked level, taken relative to this chapter, is past
		// mLevel. In chapter 1 the offset is 0, so with GameData at level 4 and mLevel 3 the
		// button shows.
		if (GameData.getInstance().getCurrentLevel() - (mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) > mLevel)
		{
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else
		{
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}
		
		// A near-instant move modifier places the board at the screen centre (400, 240).
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.01f, 400, 240,
				400, 240)));
		boardMenu.setVisible(true);
		// The board image itself is fully transparent while its buttons stay opaque.
		boardMenu.setAlpha(0);
		nextMenu.setAlpha(1);
		exittMenu.setAlpha(1);
		restartMenu.setAlpha(1);
	}

	private void hideMenu()
	{
		// Resumes the scene and parks the board back at (1000, 1000).
		ismenushowed =false;
		setIgnoreUpdate(false);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
	}

	// ======================================================
	// ================== Physics ==================
	// ======================================================
	private void addPlatGround()
	{
		// Invisible 760 by 80 ground box centred at (400, 55), with a static body tagged
		// PlatGround in its user data.
		final HashMap<String, String> userData =new HashMap<String, String>();

		final Rectangle PlatGround =new Rectangle(400, 55, 760,80,vbom);
		attachChild(PlatGround);
		PlatGround.setVisible(false);
		PlatGround.setZIndex(1);
		// The box body is sized from the rectangle and uses the wall fixture, so it collides with
		// objects but not with shells.
		Body body =PhysicsFactory.createBoxBody(mPhysicsWorld, PlatGround, BodyDef.BodyType.StaticBody,
				STATIC_FIXTURE_DEF);
		// The connector keeps the rectangle in step with its body in both position and rotation.
		mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(PlatGround, body, true, true));
		userData.put("type", "PlatGround");
		body.setUserData(userData);
	}

	private void addRoadblock()
	{
		final HashMap<String, String> userData =new HashMap<String, String>();

		final Sprite RoadBlock =new Sprite(400, 170, resourcesManager.RoadBlockTextureRegion, vbom);

		RoadBlock.setZIndex(2);

		// Attached to the gameplay layer, so it hides with firstlayer on the boards, while its
		// static body stays in the world.
		firstlayer.attachChild(RoadBlock);
		Body body =PhysicsFactory.createBoxBody(mPhysicsWorld, RoadBlock, BodyDef.BodyType.StaticBody,
				STATIC_FIXTURE_DEF);
		mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(RoadBlock, body, true, true));
		userData.put("type", "RoadBlock");
		body.setUserData(userData);
	}

	/**
	 * Builds the left fighter on the update thread: idle figure, throw sprite, hand pointer,
	 * talent bar, health bar, HUD tools and finally the weapon. Being a runnable, it takes effect
	 * on a later update, not when this method returns.
	 */
	private void IntiPlayerOne(final int PlayerNo)
	{

		this.resourcesManager.engine.runOnUpdateThread(new Runnable()
		{
			// Throw texture chosen by the switch; it stays null for a number outside 1 to 4.
			ITiledTextureRegion 	playerTexture;

			@Override
			public void run(){
				switch (PlayerNo) {
				case 1:
					playerTexture = resourcesManager.PlayerOneTiled;
					PlayerOneIconShow =resourcesManager.PlayerOneIconTexture;

					// Every character starts 37 pixels below PlayerOneY, and each body part is
					// then raised by a character-specific amount, 35 for this one.
					pl =new SinglePlayer(PlayerOneX, PlayerOneY-37, 0, 0,
							resourcesManager.PlayerOne0TextureRegion,
							resourcesManager.PlayerOne3TextureRegion,
							resourcesManager.PlayerOne2TextureRegion,
							resourcesManager.PlayerOne4TextureRegion,
							resourcesManager.PlayerOne1TextureRegion,
							resourcesManager.PlayerOneWeaponTextureRegion, 1,SingleGameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(), pl.getPlayerLeg().getY()+35);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(), pl.getPlayerBody().getY()+35);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(), pl.getPlayerHand().getY()+35);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(), pl.getPlayerHead().getY()+35);
					// The weapon part gets its own x and y offsets per character.
					pl.getPlayerWeapon().setPosition(pl.getPlayerWeapon().getX()+42, pl.getPlayerWeapon().getY()+27);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerOne(false);
					break;
				case 2:
					playerTexture = resourcesManager.PlayerTwoTiled;

					PlayerOneIconShow =resourcesManager.PlayerTwoIconTexture;
					pl =new SinglePlayer(PlayerOneX, PlayerOneY-37, 0, 0,
							resourcesManager.PlayerTwo0TextureRegion,
							resourcesManager.PlayerTwo3TextureRegion,
							resourcesManager.PlayerTwo2TextureRegion,
							resourcesManager.PlayerTwo4TextureRegion,
							resourcesManager.PlayerTwo1TextureRegion,
							resourcesManager.PlayerTwoWeaponTextureRegion, 2,SingleGameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(), pl.getPlayerLeg().getY()+28);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(), pl.getPlayerBody().getY()+28);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(), pl.getPlayerHand().getY()+28);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(), pl.getPlayerHead().getY()+28);
					pl.getPlayerWeapon().setPosition(pl.getPlayerWeapon().getX()+42, pl.getPlayerWeapon().getY()+24);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerTwo(false);
					// Only character 2 sets p1no, which puts its throw sprite 7 pixels lower
					// below.
					p1no =2;
					break;
				case 3:
					playerTexture = resourcesManager.FatGuyTiled;

					PlayerOneIconShow =resourcesManager.FatGuyIcon;
					// Character 3 passes null for the fourth texture, and its case moves leg,
					// body, hand and weapon only, with no head call.
					pl =new SinglePlayer(PlayerOneX, PlayerOneY-37, 0, 0,
							resourcesManager.PlayerThree0TextureRegion,
							resourcesManager.PlayerThree3TextureRegion,
							resourcesManager.PlayerThree2TextureRegion,
							null,
							resourcesManager.PlayerThree1TextureRegion,
							resourcesManager.PlayerThreeWeaponTextureRegion, 3,SingleGameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(), pl.getPlayerLeg().getY()+32);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(), pl.getPlayerBody().getY()+32);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(), pl.getPlayerHand().getY()+32);
					pl.getPlayerWeapon().setPosition(pl.getPlayerWeapon().getX()+20, pl.getPlayerWeapon().getY()+27);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerThree(false);
					break;
				case 4:
					playerTexture = resourcesManager.PoliceTiled;

					PlayerOneIconShow =resourcesManager.PoliceIcon;
					pl =new SinglePlayer(PlayerOneX, PlayerOneY-37, 0, 0,
							resourcesManager.PlayerFour0TextureRegion,
							resourcesManager.PlayerFour3TextureRegion,
							resourcesManager.PlayerFour2TextureRegion,
							resourcesManager.PlayerFour4TextureRegion,
							resourcesManager.PlayerFour1TextureRegion,
							resourcesManager.PlayerFourWeaponTextureRegion, 4,SingleGameScene.this);
					pl.setZIndex(20);
					pl.getPlayerLeg().setPosition(pl.getPlayerLeg().getX(), pl.getPlayerLeg().getY()+33);
					pl.getPlayerBody().setPosition(pl.getPlayerBody().getX(), pl.getPlayerBody().getY()+33);
					pl.getPlayerHand().setPosition(pl.getPlayerHand().getX(), pl.getPlayerHand().getY()+33);
					pl.getPlayerHead().setPosition(pl.getPlayerHead().getX(), pl.getPlayerHead().getY()+33);
					pl.getPlayerWeapon().setPosition(pl.getPlayerWeapon().getX()+32, pl.getPlayerWeapon().getY()+24);
					firstlayer.attachChild(pl);
					pl.RegisterModifierPlayerFour(false);
					break;
				default:
					break;
				}

				// The throw sprite sits at the fighter's base position and stays hidden until a
				// throw.
				PlayerOne =new ShakePlayer_Single(PlayerOneX, PlayerOneY, 
						playerTexture, PlayerNo, SingleGameScene.this);
				PlayerOne.setVisible(false);
				PlayerOne.setZIndex(900);
				firstlayer.attachChild(PlayerOne);

				if (p1no ==2)
					PlayerOne.setPosition(PlayerOne.getX(), PlayerOneY -7);
				else
					PlayerOne.setPosition(PlayerOne.getX(), PlayerOneY);

				// Create Hand
				InitHand();

				// Talent icon and progress bar come from the throw sprite; the bar goes onto the
				// HUD at (158, 410).
				PlayerOneTalent =PlayerOne.getTalentIcon();
				PlayerOne.getTalentProcess().setPosition(158, 410);
				hud.attachChild(PlayerOne.getTalentProcess());

				PlayerOneTalent.setPosition(40, 22);

				// initial blood 
				PlayerOneBlood =new Sprite(210, 445, resourcesManager.PlayerOneBloodMask, vbom);
				// Scale centre x of 1 anchors the bar at its right end, so HeartEdit lowering its
				// X scale shortens it from the left.
				PlayerOneBlood.setScaleCenter(1, 0.5f);
				hud.attachChild(PlayerOneBlood);

				// Frame drawn over the bar, 10 pixels further right, carrying the hero icon.
				final Sprite BloodMask =new Sprite(220, 445, resourcesManager.PlayerOneBloodTexture, vbom);
				hud.attachChild(BloodMask);
				PlayerOneIcon =new Sprite(-30, 2, PlayerOneIconShow, vbom);
				PlayerOneIcon.setZIndex(1011);
				BloodMask.attachChild(PlayerOneIcon);

				PlayerOneBlood.sortChildren();

				// HUD bar holding the heal and no-wind buttons.
				PlayerOneTools =new PlayerTools(245, 360, 200, 10);
				hud.attachChild(PlayerOneTools);

				// Heal tool: each release spends one use if any remain, raises the bar by 0.1
				// through HeartEdit with -10, and shows message 2.
				final BloodAddTool tool2 =new BloodAddTool(resourcesManager.BloodAddTextureRegion, 2)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY)
					{
						// Returns true only on release, so press events count as unhandled.
						boolean Use =false;
						if (pSceneTouchEvent.isActionDown())
						{
							setScale(0.9f);
						}

						if (pSceneTouchEvent.isActionUp())
						{
							setScale(1);
							Use =true;
							if (getToolsNumber() > 0)
							{
								setToolsNumber(getToolsNumber() - 1);

								// Add Player's blood
								HeartEdit(PlayerOneBlood, -10);

								ShowMessage(PlayerOne.getX() + 100, PlayerOne.getY() + 80, 2);
							}
						}
						return Use;
					}

				};

				// No-wind tool: spends one use, sets the wind to 0 and stops the spinner; the
				// update loop's next 2.5-second reroll replaces the 0.
				final NoWindTool tool3 =new NoWindTool(resourcesManager.NoWindTextureRegion, 2)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY)
					{
						boolean Use =false;
						if (pSceneTouchEvent.isActionDown())
						{
							setScale(0.9f);
						}

						if (pSceneTouchEvent.isActionUp())
						{
							setScale(1);
							Use =true;
							if (getToolsNumber() > 0)
							{
								setToolsNumber(getToolsNumber() - 1);
								Wind.setCurrentTileIndex(0);
								WindPart.clearEntityModifiers();
								CurrentWind =0;
								ShowMessage(PlayerOne.getX() + 100, PlayerOne.getY() + 80, 3);
							}
						}
						return Use;
					}

				};

				PlayerOneTools.addTools(tool2);
				PlayerOneTools.addTools(tool3);

				// Registered on the HUD rather than the scene, because the tools are HUD children.
				hud.registerTouchArea(tool2);
				hud.registerTouchArea(tool3);
				hud.sortChildren();

				// The weapon is built last because InitWeapon places it relative to PlayerOne.
				InitWeapon();
			}
		});
	}

	/**
	 * Right-side counterpart of IntiPlayerOne, also on the update thread: idle figure, flipped
	 * throw sprite, talent bar, health bar, and the BOSS and level labels.
	 */
	private void IntiPlayerTwo(final int PlayerNo)
	{
		this.resourcesManager.engine.runOnUpdateThread(new Runnable()
		{
			ITiledTextureRegion playerTexture;

			@Override
			public void run(){
				switch (PlayerNo)
				{
				case 1:
					playerTexture = resourcesManager.PlayerOneTiled;

					PlayerTwoIconShow =resourcesManager.PlayerOneIconTexture;
					pl2 =new SinglePlayer(PlayerTwoX, PlayerTwoY-37, 0, 0,
							resourcesManager.PlayerOne0TextureRegion,
							resourcesManager.PlayerOne3TextureRegion,
							resourcesManager.PlayerOne2TextureRegion,
							resourcesManager.PlayerOne4TextureRegion,
							resourcesManager.PlayerOne1TextureRegion,
							resourcesManager.PlayerOneWeaponTextureRegion, 1, SingleGameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(), pl2.getPlayerLeg().getY()+35);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(), pl2.getPlayerBody().getY()+35);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(), pl2.getPlayerHand().getY()+35);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(), pl2.getPlayerHead().getY()+35);
					pl2.getPlayerWeapon().setPosition(pl2.getPlayerWeapon().getX()+27, pl2.getPlayerWeapon().getY()+27);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerOne(true);
					break;
				case 2:
					playerTexture = resourcesManager.PlayerTwoTiled;

					PlayerTwoIconShow =resourcesManager.PlayerTwoIconTexture;
					pl2 =new SinglePlayer(PlayerTwoX, PlayerTwoY-37, 0, 0,
							resourcesManager.PlayerTwo0TextureRegion,
							resourcesManager.PlayerTwo3TextureRegion,
							resourcesManager.PlayerTwo2TextureRegion,
							resourcesManager.PlayerTwo4TextureRegion,
							resourcesManager.PlayerTwo1TextureRegion,
							resourcesManager.PlayerTwoWeaponTextureRegion, 2, SingleGameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(), pl2.getPlayerLeg().getY()+28);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(), pl2.getPlayerBody().getY()+28);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(), pl2.getPlayerHand().getY()+28);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(), pl2.getPlayerHead().getY()+28);
					pl2.getPlayerWeapon().setPosition(pl2.getPlayerWeapon().getX()+27, pl2.getPlayerWeapon().getY()+24);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerTwo(true);
					p2no =2;
					break;
				case 3:
					playerTexture = resourcesManager.FatGuyTiled;

					PlayerTwoIconShow =resourcesManager.FatGuyIcon;
					pl2 =new SinglePlayer(PlayerTwoX, PlayerTwoY-37, 0, 0,
							resourcesManager.PlayerThree0TextureRegion,
							resourcesManager.PlayerThree3TextureRegion,
							resourcesManager.PlayerThree2TextureRegion,
							null,
							resourcesManager.PlayerThree1TextureRegion,
							resourcesManager.PlayerThreeWeaponTextureRegion, 3, SingleGameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(), pl2.getPlayerLeg().getY()+32);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(), pl2.getPlayerBody().getY()+32);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(), pl2.getPlayerHand().getY()+32);
					pl2.getPlayerWeapon().setPosition(pl2.getPlayerWeapon().getX()+10, pl2.getPlayerWeapon().getY()+27);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerThree(true);
					break;
				case 4:
					playerTexture = resourcesManager.PoliceTiled;

					PlayerTwoIconShow =resourcesManager.PoliceIcon;
					pl2 =new SinglePlayer(PlayerTwoX, PlayerTwoY-37, 0, 0,
							resourcesManager.PlayerFour0TextureRegion,
							resourcesManager.PlayerFour3TextureRegion,
							resourcesManager.PlayerFour2TextureRegion,
							resourcesManager.PlayerFour4TextureRegion,
							resourcesManager.PlayerFour1TextureRegion,
							resourcesManager.PlayerFourWeaponTextureRegion, 4,SingleGameScene.this);
					pl2.setZIndex(20);
					pl2.getPlayerLeg().setPosition(pl2.getPlayerLeg().getX(), pl2.getPlayerLeg().getY()+33);
					pl2.getPlayerBody().setPosition(pl2.getPlayerBody().getX(), pl2.getPlayerBody().getY()+33);
					pl2.getPlayerHand().setPosition(pl2.getPlayerHand().getX(), pl2.getPlayerHand().getY()+33);
					pl2.getPlayerHead().setPosition(pl2.getPlayerHead().getX(), pl2.getPlayerHead().getY()+33);
					pl2.getPlayerWeapon().setPosition(pl2.getPlayerWeapon().getX()+32, pl2.getPlayerWeapon().getY()+24);
					firstlayer.attachChild(pl2);
					pl2.RegisterModifierPlayerFour(true);
					break;
				default:
					break;
				}
				pl2.setXY(0, 0);

				PlayerTwo =new ShakePlayer_Single(PlayerTwoX, PlayerTwoY, playerTexture, PlayerNo, 
						SingleGameScene.this);
				// Flipped so the right fighter faces left.
				PlayerTwo.setFlippedHorizontal(true);

				PlayerTwo.setZIndex(900);
				PlayerTwo.setVisible(false);
				firstlayer.attachChild(PlayerTwo);

				if (p2no ==2)
					PlayerTwo.setPosition(PlayerTwo.getX(), PlayerTwoY -7);
				else
					PlayerTwo.setPosition(PlayerTwo.getX(), PlayerTwoY);

				// Talent bar and icon are mirrored to match the right side.
				PlayerTwoTalent =PlayerTwo.getTalentIcon();
				PlayerTwo.getTalentProcess().setPosition(PlayerTwoX - 18, 410);
				hud.attachChild(PlayerTwo.getTalentProcess());

				PlayerTwoTalent.setPosition(80, 22);

				PlayerTwo.getTalentProcess().setFlippedHorizontal(true);
				PlayerTwoTalent.setFlippedHorizontal(true);
				PlayerTwoBlood =new Sprite(PlayerTwoX - 70, 445, resourcesManager.PlayerTwoBloodMask, vbom);
				// Scale centre x of 0 anchors this bar at its left end, the mirror of player one's
				// bar.
				PlayerTwoBlood.setScaleCenter(0, 0.5f);
				hud.attachChild(PlayerTwoBlood);

				final Sprite BloodMask2 =new Sprite(PlayerTwoX - 80, 445, resourcesManager.PlayerTwoBloodTexture, vbom);
				hud.attachChild(BloodMask2);
				PlayerTwoIcon =new Sprite(269, 2, PlayerTwoIconShow, vbom);
				PlayerTwoIcon.setZIndex(1011);
				BloodMask2.attachChild(PlayerTwoIcon);

				PlayerTwoBlood.sortChildren();

				// BOSS label 90 pixels above the fighter in amber, with the level as a child text
				// just below it.
				Boss =new Text(PlayerTwo.getX(), PlayerTwo.getY() + 90, resourcesManager.font,"BOSS", resourcesManager.vbom);
				Boss.setColor(1, 0.69f, 0.078f, 1);
				Boss.setScale(0.8f);
				Boss.setHorizontalAlign(HorizontalAlign.CENTER);
				Boss.setZIndex(108);
				hud.attachChild(Boss);

				LevelMessage =new Text(Boss.getWidth() * 0.5f, -12, resourcesManager.font, "Level "+ String.valueOf(mLevel), resourcesManager.vbom);
				LevelMessage.setColor(1, 0.69f, 0.078f, 1);
				LevelMessage.setScale(0.65f);
				LevelMessage.setHorizontalAlign(HorizontalAlign.CENTER);
				LevelMessage.setZIndex(9999);
				Boss.attachChild(LevelMessage);
				hud.sortChildren();
			}
		});
	}

	/**
	 * Two-phase damage for player two. While PlayerTwoCheckDamage is set, each frame records
	 * whether the weapon overlaps the middle or super zone. Damage is applied on a frame where
	 * PlayerTwoEndCheck is false; the flag starts true and is set back to true here.
	 */
	public void CheckPlayerTwoDamage()
	{
		if (PlayerTwoCheckDamage)
		{
			if (PlayerTwo.getMiddleDamageRectangle().collidesWith(Weapon.getWeaponcollies()))
			{
				PlayerTwoMiddle =true;
			}
			if (PlayerTwo.getSuperDamageRectangle().collidesWith(Weapon.getWeaponcollies()))
			{
				PlayerTwoSuper =true;
			}
		}

		if (!PlayerTwoEndCheck)
		{
			Weapon.setDamaged(true);
			pl2.shake(0.3f, 4);
			// Super wins over middle: super deals 21 to 30, middle 11 to 20, otherwise 1 to 10,
			// all bounds inclusive.
			if (PlayerTwoSuper)
			{
				int Damage =MathUtils.random(21, 30);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerTwo.getX()+10,PlayerTwo.getY()+PlayerTwo.getHeight()*0.5f + 20,Damage);
			} else if (PlayerTwoMiddle)
			{
				int Damage =MathUtils.random(11, 20);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerTwo.getX()+10,PlayerTwo.getY()+PlayerTwo.getHeight()*0.5f + 20,Damage);
			} else
			{
				int Damage =MathUtils.random(1, 10);
				HeartEdit(PlayerTwoBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerTwo.getX()+10,PlayerTwo.getY()+PlayerTwo.getHeight()*0.5f + 20,Damage);
			}

			// After applying, the throw is marked as having dealt damage and every zone flag is
			// cleared, so the same throw cannot hit again.
			isHeartPlus =true;
			PlayerTwoEndCheck =true;
			PlayerTwoSuper =false;
			PlayerTwoMiddle =false;
			PlayerTwoCheckDamage =false;
		}
	}

	/**
	 * Same two-phase check for player one, with the same damage ranges.
	 */
	public void CheckPlayerOneDamage()
	{
		if (PlayerOneCheckDamage)
		{
			if (PlayerOne.getMiddleDamageRectangle().collidesWith(Weapon.getWeaponcollies()))
			{
				PlayerOneMiddle =true;
			}
			if (PlayerOne.getSuperDamageRectangle().collidesWith(Weapon.getWeaponcollies()))
			{
				PlayerOneSuper =true;
			}
		}

		if (!PlayerOneEndCheck)
		{
			Weapon.setDamaged(true);
			pl.shake(0.3f, 4);
			if (PlayerOneSuper)
			{
				int Damage =MathUtils.random(21, 30);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerOne.getX()+10,PlayerOne.getY()+PlayerOne.getHeight()*0.5f + 20,Damage);
			} else if (PlayerOneMiddle)
			{
				int Damage =MathUtils.random(11, 20);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerOne.getX()+10,PlayerOne.getY()+PlayerOne.getHeight()*0.5f + 20,Damage);
			} else
			{
				int Damage =MathUtils.random(1, 10);
				HeartEdit(PlayerOneBlood, Damage);
				ShowHeartDamage(SingleGameScene.this,PlayerOne.getX()+10,PlayerOne.getY()+PlayerOne.getHeight()*0.5f + 20,Damage);
			}
			isHeartPlus =true;
			PlayerOneEndCheck =true;
			PlayerOneSuper =false;
			PlayerOneMiddle =false;
			PlayerOneCheckDamage =false;
		}
	}

	/**
	 * Power meter on the HUD at 60 ms per frame; stopAnimation at release freezes the frame that
	 * sets the throw speed.
	 */
	public void InitPowerWheel()
	{
		PowerReal =new AnimatedSprite(0, 0, resourcesManager.PowerRealTextureRegion, vbom);
		PowerReal.setScaleCenter(0, 0.5f);
		PowerReal.setZIndex(999);
		PowerReal.animate(60, true);
		PowerShow =new Sprite(PowerReal.getWidth() * 0.5f, PowerReal.getHeight() * 0.5f,
				resourcesManager.PowerShowTextureRegion, vbom);
		hud.attachChild(PowerReal);
		PowerReal.attachChild(PowerShow);
	}

	/**
	 * Moves the meter to the given HUD point.
	 */
	public void UsePowerWheel(float PosX, float PosY, boolean isPowerNow)
	{
		PowerReal.setPosition(PosX, PosY);
	}

	/**
	 * Ends a throw and returns true, or during a double launch uses up the repeat and returns
	 * false. The normal path hands the weapon, meter, hand pointer and idle figures to the other
	 * side, makes the body static at the new thrower and clears the damage marks. The
	 * double-launch path clears DoulbeLunch, resets the weapon at the same thrower and replays the
	 * throw animation and sound.
	 */
	public boolean ChangeTurn()
	{
		boolean endForDL =true;
		if (!DoulbeLunch)
		{
			// The meter loops again so the next release lands on a fresh frame.
			PowerReal.animate(60, true);

			Weapon.setVisible(false);
			if (PlayerOneTurn)
			{
				CouldLunch =true;
				ChangeWeaponImage(PlayerTwoUsed.getPlayerNo());
				UsePowerWheel(PlayerTwo.getX() - 58, 200, false);
				ShowHand(PlayerTwo.getX(), PlayerTwo.getY() + 15);
				pl.setVisible(true);
				PlayerOne.setVisible(false);

				PowerReal.setFlippedHorizontal(true);
				PowerShow.setFlippedHorizontal(true);
				// Static while waiting, so gravity does not move the weapon before the next throw.
				WeaponBody.setType(BodyDef.BodyType.StaticBody);
				// Pixels divided by the pixel-to-meter ratio give meters for setTransform; the
				// weapon waits 20 pixels toward the centre from player two.
				Vector2 bodyPosition =Vector2Pool.obtain((PlayerTwo.getX() - 20)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (PlayerTwo.getY())/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(bodyPosition, 0);
				Vector2Pool.recycle(bodyPosition);
				PlayerOneTurn =false;
				
				// Player two's throw is scheduled right after the hand-over. CouldLunch is true at
				// this point, but the touch handler still refuses because PlayerOneTurn is now
				// false.
				Auto_PlayerTwoThrow();
			} else
			{
				// Back to player one, with the weapon 20 pixels right of PlayerOne; CouldLunch is
				// left to the caller.
				ChangeWeaponImage(PlayerOneUsed.getPlayerNo());
				UsePowerWheel(PlayerOne.getX() + 58, 200, false);
				ShowHand(PlayerOne.getX(), PlayerOne.getY() + 15);
				pl2.setVisible(true);
				PlayerTwo.setVisible(false);
			
				PowerReal.setFlippedHorizontal(false);
				PowerShow.setFlippedHorizontal(false);
				WeaponBody.setType(BodyDef.BodyType.StaticBody);
				Vector2 bodyPosition =Vector2Pool.obtain((PlayerOne.getX() + 20)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (PlayerOne.getY())/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(bodyPosition, 0);
				Vector2Pool.recycle(bodyPosition);
				PlayerOneTurn =true;
			}
			// Both marks are cleared so the next throw can deal damage.
			isHeartPlus =false;
			Weapon.setDamaged(false);
		} else
		{
			// Cleared first so the repeat throw ends normally at its own turn check.
			DoulbeLunch =false;
			if (PlayerOneTurn)
			{
				WeaponBody.setType(BodyDef.BodyType.StaticBody);
				// The weapon is reset 20 pixels left of player one before the repeat throw.
				Vector2 bodyPosition =Vector2Pool.obtain((PlayerOne.getX() - 20)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (PlayerOne.getY())/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(bodyPosition, 0);
				Vector2Pool.recycle(bodyPosition);

				pl.setVisible(false);
				PlayerOne.setVisible(true);
				PlayerOne.animate(40, false,new AnimatedSprite.IAnimationListener()
				{

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex){
						if (pOldFrameIndex ==3 && pNewFrameIndex ==4)
						{
							Weapon.setVisible(true);
						}
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
							int pInitialLoopCount){
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite){
						Weapon.setVisible(true);
					}
				});
				PlaySound(PlayerOneUsed.getPlayerNo());
			} else
			{

				WeaponBody.setType(BodyDef.BodyType.StaticBody);
				Vector2 bodyPosition =Vector2Pool.obtain((PlayerTwo.getX() + 20)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (PlayerTwo.getY())/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				WeaponBody.setTransform(bodyPosition, 0);
				Vector2Pool.recycle(bodyPosition);

				pl2.setVisible(false);
				PlayerTwo.setVisible(true);
				PlayerTwo.animate(40, false,new AnimatedSprite.IAnimationListener()
				{

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex){
						if (pOldFrameIndex ==3 && pNewFrameIndex ==4)
						{
							Weapon.setVisible(true);
						}
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
							int pInitialLoopCount){
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite){
						Weapon.setVisible(true);
					}
				});
				PlaySound(PlayerTwoUsed.getPlayerNo());
			}

			isHeartPlus =false;
			Weapon.setDamaged(false);
			// false tells the update loop to throw again with CurrentVx.
			endForDL =false;
		}
		
		return endForDL;
	}

	/**
	 * Schedules the computer's throw after a random 0.9 to 2.3 seconds, using the meter frame
	 * reached at that moment as its power.
	 */
	public void Auto_PlayerTwoThrow()
	{
		float throwDelay =MathUtils.random(0.9f, 2.3f);

		// Registered on the engine, so pausing the scene does not delay it.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(throwDelay,new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// The timer fires once. It outlives this scene: once disposeScene has freed the
				// world, the throw would touch a freed body.
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				if (mPhysicsWorld == null)
					return;
				float PowerI, PowerShouldBe, vx, vy;
				CouldLunch =false;
				PowerReal.stopAnimation();

				if (PowerReal.getCurrentTileIndex()*0.1f <1)
					PowerI =PowerReal.getCurrentTileIndex()*0.1f;
				else
					PowerI =2 - PowerReal.getCurrentTileIndex()*0.1f;
				// Leftward speed: the same power formula negated, with the wind subtracted before
				// negation. PowerI 1 and wind 5 give -(3.5 + 6.5 - 2) = -8, so positive wind slows
				// this throw as it speeds player one's.
				PowerShouldBe =-(3.5f*PowerI + 6.5f - CurrentWind * 0.4f);

				vx =PowerShouldBe;
				vy =19;

				if (DoulbeLunch)
					CurrentVx =PowerShouldBe;

				pl2.setVisible(false);
				PlayerTwo.setVisible(true);
				PlayerTwo.animate(40, false,new AnimatedSprite.IAnimationListener()
				{

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex){
						if (pOldFrameIndex ==3 && pNewFrameIndex ==4)
						{
							Weapon.setVisible(true);
						}
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
							int pInitialLoopCount){
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite){
						Weapon.setVisible(true);
					}
				});
				PlaySound(PlayerTwoUsed.getPlayerNo());
				ThrowWeapon(vx, vy);
			}
		}));
	}

	/**
	 * Creates the weapon sprite, its static circle body and the double-launch icon. PlayerOne must
	 * exist, which is why IntiPlayerOne calls this last.
	 */
	public void InitWeapon()
	{
		final HashMap<String, String> userData =new HashMap<String, String>();
		Weapon =new WeaponSprite(PlayerOne.getX() + 10, PlayerOne.getY(), resourcesManager.WeaponTextureRegion);
		Weapon.setZIndex(1000);
		Weapon.setVisible(false);
		firstlayer.attachChild(Weapon);
		// Loops one full turn per second.
		Weapon.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		// Circle body with the object fixture: it collides with walls and objects but not shells,
		// and stays static until ThrowWeapon.
		WeaponBody =PhysicsFactory.createCircleBody(mPhysicsWorld, Weapon, BodyDef.BodyType.StaticBody,
				OBJECT_FIXTURE_DEF);
		mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(Weapon, WeaponBody, true, true));
		// User data tags this body's type as weaponbody.
		userData.put("type", "weaponbody");
		WeaponBody.setUserData(userData);
		// The first weapon frame follows player one's character, since player one throws first.
		ChangeWeaponImage(PlayerOneUsed.getPlayerNo());
		// Double-launch icon starts offscreen at (1000, -1000).
		DoubleLunchIcon =new Sprite(1000, -1000, resourcesManager.DoubleKillTextureRegion,
				resourcesManager.vbom);
		DoubleLunchIcon.setZIndex(1099);
		hud.attachChild(DoubleLunchIcon);
	}

	/**
	 * Launches the weapon with a velocity in meters per second; positive x goes right toward
	 * player two, negative x left toward player one.
	 */
	public void ThrowWeapon(float VectorX, float vy)
	{
		// The body is made dynamic before the velocity is set, since a static body does not move.
		WeaponBody.setType(BodyDef.BodyType.DynamicBody);
		Vector2 vector =Vector2Pool.obtain(VectorX, vy);
		WeaponBody.setLinearVelocity(vector);
		Vector2Pool.recycle(vector);
		// While the cloud talent is on, a throw aimed at a character-3 fighter sends the cloud
		// flying off and then offscreen, ending the talent.
		if (this.isCloudEnabled)
		{
			Boss.setVisible(true);
			if (VectorX >0 && PlayerTwoUsed.getPlayerNo() ==3)
			{
				isCloudEnabled =false;
				TalentCloud.clearEntityModifiers();
				TalentCloud.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(1.5f, PlayerTwoX - 90, PlayerTwoY + 65, 1200, 220, EaseStrongOut.getInstance()),
						new MoveModifier(0.01f, 10000, -1e5f, 10000, -1e5f)));
			}

			if (VectorX <0 && PlayerOneUsed.getPlayerNo() ==3)
			{
				isCloudEnabled =false;
				TalentCloud.clearEntityModifiers();
				TalentCloud.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(1.5f, PlayerOneX + 90, PlayerOneY + 65, -300, 220, EaseStrongOut.getInstance()),
						new MoveModifier(0.01f, 10000, -1e5f, 10000, -1e5f)));
			}
		}
	}

	/**
	 * Changes one side's health, stored as its bar's X scale where 1 is full and 0 empty, then
	 * picks a sound, checks for the end of the round and adds talent charge.
	 */
	public void HeartEdit(Sprite PlayerBlood, float Damage)
	{
		if (PlayerBlood==PlayerOneBlood)
		{
			// Bar width is health: scale 1 is full, and each damage point removes 0.01 from player
			// one. A negative Damage heals. The heal tool passes -10 for +0.1, up to a full bar.
			float ALB =Math.min(1, PlayerBlood.getScaleX() - 0.01f*Damage);
			PlayerBlood.setScaleX(ALB);

			// Player one at zero loses; roundWon gets win false.
			if (ALB <=0){
				roundWon("Player Two", PlayerTwoIconShow, false);
			}

			// A hit plays the character's hurt sound; a heal plays the good-item sound.
			if (Damage >0){
				PlayHeartShangSound( PlayerOneUsed.getPlayerNo());
			}else{
				SFXManager.playgoodItem(1.0f, 1.0f);
			}

		} else
		{
			// Player two loses less per point on later levels, divided by 1 + 0.1 * level. At
			// level 5, 15 damage removes 0.15 / 1.5 = 0.1; at level 1, 10 damage removes about
			// 0.091.
			float blr = 0.01f*Damage / (mLevel * 0.1f + 1.0f );
			
			float ALB = PlayerBlood.getScaleX() - blr;
			
			PlayerBlood.setScaleX( ALB );
			if (ALB <=0){
				roundWon("Player One", PlayerOneIconShow, true);
			}

			if (Damage >0)
				PlayHeartShangSound( PlayerTwoUsed.getPlayerNo());
			else{
				SFXManager.playgoodItem(1.0f, 1.0f);
			}
		}

		// A hit of 10 or more calls addPowerProcess(1) on the fighter who took it.
		if (PlayerBlood==PlayerOneBlood)
		{
			if (Damage >=10)
			{
				PlayerOne.addPowerProcess(1);
			}
		}
		if (PlayerBlood==PlayerTwoBlood)
		{
			if (Damage >=10)
			{
				PlayerTwo.addPowerProcess(1);
			}
		}
	}

	/**
	 * Rolls an integer wind from -5 to 5 inclusive, updates the indicator and returns it. The tile
	 * shows strength; direction shows by flipping the arrow and placing it on the right for
	 * positive values or the left for negative ones.
	 */
	public int RandomWind()
	{
		int RandomvX =MathUtils.random(-5, 5);

		if (RandomvX >0)
		{
			Wind.setCurrentTileIndex(RandomvX);
			Wind.setFlippedHorizontal(false);
			Wind.setPosition(VS.getWidth() * 0.82f, VS.getHeight() * 0.25f);
			WindPart.clearEntityModifiers();
			// Stronger wind spins faster: one 720-degree loop takes 1 - 0.1 * strength seconds, so
			// 5 gives 0.5 s and 1 gives 0.9 s.
			WindPart.registerEntityModifier(new LoopEntityModifier(
					new RotationModifier(1 - RandomvX * 0.1f, 0, 720)));
		} else if (RandomvX ==0)
		{
			// Calm wind shows tile 0 and stops the spinner.
			Wind.setCurrentTileIndex(0);
			WindPart.clearEntityModifiers();
		} else
		{
			Wind.setCurrentTileIndex(-RandomvX);
			Wind.setFlippedHorizontal(true);
			Wind.setPosition(VS.getWidth() * 0.18f, VS.getHeight() * 0.25f);
			WindPart.clearEntityModifiers();
			// For negative values 1 + 0.1 * RandomvX gives the same timing, so -5 also gives 0.5
			// s.
			WindPart.registerEntityModifier(new LoopEntityModifier(
					new RotationModifier(1 + RandomvX * 0.1f, 0, 720)));
		}
		return RandomvX;
	}

	// Select Board
	public void InitPlayerSelectBoard()
	{
		// Hero board on lastlayer. With a saved hero number the board is skipped and both fighters
		// are built at once; otherwise four hero cards and a Play button are wired up.
		PlayerSelect =new AnimatedSprite(400, 340, resourcesManager.PlayerChooseBoardTextureRegion, resourcesManager.vbom);
		lastlayer.attachChild(PlayerSelect);
		
		PlayerSelectText =new Sprite(PlayerSelect.getWidth() * 0.5f, PlayerSelect.getHeight() * 0.53f, resourcesManager.ChooseHeroTextRegion, resourcesManager.vbom);
		PlayerSelect.attachChild(PlayerSelectText);
		
		// Markers for the picked heroes, kept offscreen until a card is tapped; their player
		// number is what the rest of the scene reads.
		PlayerOneUsed =new UsedPlayer(1000, -1000);
		PlayerOneUsed.setZIndex(999);
		PlayerSelect.attachChild(PlayerOneUsed);

		PlayerTwoUsed =new UsedPlayer(1000, -1000);
		PlayerTwoUsed.setZIndex(999);
		PlayerSelect.attachChild(PlayerTwoUsed);

		// Talent panels must exist before the card handlers below toggle them.
		InitTalentIcon();
		
		if (GameData.getInstance().getCurrentPlayerNo() != 0){
			PlayerOneUsed.setPlayerNo(GameData.getInstance().getCurrentPlayerNo());
			IntiPlayerOne(PlayerOneUsed.getPlayerNo());
			PlayerTwoUsed.setPlayerNo(PlayerTwoMapNo);
			IntiPlayerTwo(PlayerTwoMapNo);
			InitTalentItems();
			PlayerSelectText.setPosition(10000, -100000);
			// Scale 0 hides the board without detaching it.
			PlayerSelect.setScale(0);

		}else{
			// The Play button starts at scale 0 and pops in after the first card tap.
			PlayButton =new Sprite(PlayerSelect.getWidth() * 0.5f, PlayerSelect.getHeight() * 0.05f,
					resourcesManager.PlayerButtonTextureRegion, resourcesManager.vbom)
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						setScale(0.93f);
					}

					if (pSceneTouchEvent.isActionUp())
					{
						setScale(1);

						// Player one's path: the button shrinks away, the board slides up over 0.6
						// s, and then the fighters are built against the random opponent and play
						// starts.
						if (PlayerOneSelect)
						{
							PlayerOneUsed.setPosition(10000, -100000);
							// Start the game
							setScale(0);
							PlayerSelect.clearEntityModifiers();
							// Talent panels hide as the slide begins; everything else waits until
							// the slide finishes.
							PlayerSelect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
									NinjiaTalent.setVisible(false);
									ZombieTalent.setVisible(false);
									FatguyTalent.setVisible(false);
									PoliceTalent.setVisible(false);
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
									PlayerSelectText.setPosition(400, 430);

									PlayerOneSelect =false;
									PlayerTwoSelect =false;
									IntiPlayerOne(PlayerOneUsed.getPlayerNo());
									PlayerTwoUsed.setPlayerNo(PlayerTwoMapNo);
									IntiPlayerTwo(PlayerTwoMapNo);
									InitTalentItems();
									
									lastlayer.setVisible(false);
									firstlayer.setVisible(true);
									hud.setVisible(true);
									isStart =true;
								}
							}, new MoveModifier(0.6f, 400, 340,
									400, 740,EaseStrongOut.getInstance()),
									new MoveModifier(0.2f, 10000, -10000, 10000, -10000)));
						}

						// Player two's path leads to the tool board instead of straight into play.
						if (PlayerTwoSelect)
						{
							PlayerTwoUsed.setPosition(10000, -100000);
							// Start the game
							setScale(0);
							PlayerSelect.clearEntityModifiers();
							PlayerSelect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
									PlayerOneSelect =false;
									PlayerTwoSelect =false;

									InitChooseTools();
									PlayerSelect.setVisible(false);
									PlayerSelect.setPosition(1000, -10000);
								}
							}, new ScaleModifier(0.5f, 1, 0),
									new MoveModifier(0.2f, 10000, -10000, 10000, -10000)));
						}
					}
					// Returns false, so the release also reaches the scene touch listener, which
					// ignores it while isStart is still false.
					return false;
				}
			};
			PlayButton.setZIndex(1010);
			PlayButton.setScale(0);
			PlayerSelect.attachChild(PlayButton);
			
			// Hero cards, numbered 1 to 4 from left to right. A tap highlights its card with tile
			// 0, dims the others with tile 1, shows its talent panel, moves the chooser's marker
			// under it and sets the hero number.
			NinjaPlayer =new AnimatedSprite(PlayerSelect.getWidth() * 0.176f, PlayerSelect.getHeight() * 0.37f,
					resourcesManager.Player1Tiled, resourcesManager.vbom)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						setScale(0.93f);
					}

					if (pSceneTouchEvent.isActionUp())
					{
						setScale(1);

						NinjaPlayer.setCurrentTileIndex(0);
						ZombiePlayer.setCurrentTileIndex(1);
						FatGuyPlayer.setCurrentTileIndex(1);
						PolicePlayer.setCurrentTileIndex(1);

						NinjiaTalent.setVisible(true);
						ZombieTalent.setVisible(false);
						FatguyTalent.setVisible(false);
						PoliceTalent.setVisible(false);

						if (PlayerOneSelect)
						{
							// The marker sits 10 pixels above the card's bottom edge.
							PlayerOneUsed.setPosition(getX(), getY() - getHeight() * 0.5f + 10);
							PlayerOneUsed.setPlayerNo(1);

							// The Play button pops in only once, on the first pick, while its
							// scale is still 0.
							if (PlayButton.getScaleX() ==0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}

						if (PlayerTwoSelect)
						{
							PlayerTwoUsed.setPosition(getX(), getY() - getHeight() * 0.5f + 10);
							PlayerTwoUsed.setPlayerNo(1);

							if (PlayButton.getScaleX() ==0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
					}
					return false;
				}
			};
			NinjaPlayer.setZIndex(1);
			PlayerSelect.attachChild(NinjaPlayer);

			ZombiePlayer =new AnimatedSprite(PlayerSelect.getWidth() * 0.39f, PlayerSelect.getHeight() * 0.37f,
					resourcesManager.Player2Tiled, resourcesManager.vbom)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						setScale(0.93f);
					}

					if (pSceneTouchEvent.isActionUp())
					{
						setScale(1);

						NinjaPlayer.setCurrentTileIndex(1);
						ZombiePlayer.setCurrentTileIndex(0);
						FatGuyPlayer.setCurrentTileIndex(1);
						PolicePlayer.setCurrentTileIndex(1);

						NinjiaTalent.setVisible(false);
						ZombieTalent.setVisible(true);
						FatguyTalent.setVisible(false);
						PoliceTalent.setVisible(false);

						if (PlayerOneSelect)
						{
							PlayerOneUsed.setPosition(getX(), getY() - getHeight() * 0.5f +10);
							PlayerOneUsed.setPlayerNo(2);

							if (PlayButton.getScaleX() ==0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}

						if (PlayerTwoSelect)
						{
							PlayerTwoUsed.setPosition(getX(), getY() - getHeight() * 0.5f + 10);
							PlayerTwoUsed.setPlayerNo(2);

							if (PlayButton.getScaleX() ==0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
					}
					return false;
				}
			};
			ZombiePlayer.setZIndex(1);
			PlayerSelect.attachChild(ZombiePlayer);
			
			FatGuyPlayer =new AnimatedSprite(PlayerSelect.getWidth() * 0.602f, PlayerSelect.getHeight() * 0.37f,
					resourcesManager.Player3Tiled, resourcesManager.vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
					{
						setScale(0.93f);
					}
					
					if (pSceneTouchEvent.isActionUp())
					{
						setScale(1);
						
						NinjaPlayer.setCurrentTileIndex(1);
						ZombiePlayer.setCurrentTileIndex(1);
						FatGuyPlayer.setCurrentTileIndex(0);
						PolicePlayer.setCurrentTileIndex(1);
						
						NinjiaTalent.setVisible(false);
						ZombieTalent.setVisible(false);
						FatguyTalent.setVisible(true);
						PoliceTalent.setVisible(false);

						if (PlayerOneSelect)
						{
							PlayerOneUsed.setPosition(getX(), getY() - getHeight() * 0.5f +10);
							PlayerOneUsed.setPlayerNo(3);
							
							if (PlayButton.getScaleX() == 0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
						
						if (PlayerTwoSelect)
						{
							PlayerTwoUsed.setPosition(getX(), getY() - getHeight() * 0.5f +10);
							PlayerTwoUsed.setPlayerNo(3);
							
							if (PlayButton.getScaleX() == 0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
					}
					return false;
				}
			};
			FatGuyPlayer.setZIndex(1);
			PlayerSelect.attachChild(FatGuyPlayer);

			PolicePlayer =new AnimatedSprite(PlayerSelect.getWidth() * 0.815f, PlayerSelect.getHeight() * 0.37f,
					resourcesManager.Player4Tiled, resourcesManager.vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
					{
						setScale(0.93f);
					}
					
					if (pSceneTouchEvent.isActionUp())
					{
						setScale(1);
						
						NinjaPlayer.setCurrentTileIndex(1);
						ZombiePlayer.setCurrentTileIndex(1);
						FatGuyPlayer.setCurrentTileIndex(1);
						PolicePlayer.setCurrentTileIndex(0);
						
						NinjiaTalent.setVisible(false);
						ZombieTalent.setVisible(false);
						FatguyTalent.setVisible(false);
						PoliceTalent.setVisible(true);
						
						if (PlayerOneSelect)
						{
							PlayerOneUsed.setPosition(getX(), getY() - getHeight() * 0.5f +10);
							PlayerOneUsed.setPlayerNo(4);

							if (PlayButton.getScaleX() ==0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
						
						if (PlayerTwoSelect)
						{
							PlayerTwoUsed.setPosition(getX(), getY() - getHeight() * 0.5f +10);
							PlayerTwoUsed.setPlayerNo(4);
							
							if (PlayButton.getScaleX() == 0)
							{
								PlayButton.clearEntityModifiers();
								PlayButton.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.3f, 0, 1), new RotationModifier(0.3f, 0, 360)));
							}
						}
					}
					return false;
				}
			};
			PolicePlayer.setZIndex(1);
			PlayerSelect.attachChild(PolicePlayer);
			
			// All cards start dimmed.
			NinjaPlayer.setCurrentTileIndex(1);
			ZombiePlayer.setCurrentTileIndex(1);
			FatGuyPlayer.setCurrentTileIndex(1);
			PolicePlayer.setCurrentTileIndex(1);

			PlayerSelect.sortChildren();
			
			// Touch areas are registered on the scene because the board lives on lastlayer, not
			// the HUD.
			this.registerTouchArea(PlayButton);
			this.registerTouchArea(NinjaPlayer);
			this.registerTouchArea(ZombiePlayer);
			this.registerTouchArea(FatGuyPlayer);
			this.registerTouchArea(PolicePlayer);
		}
	}

	/**
	 * Result board on lastlayer, parked offscreen, with a result text and exit and next buttons.
	 */
	public void InitResultMene()
	{
		ResultBoard =new Sprite(1000, -1000, resourcesManager.ResultMeneTextureRegion, resourcesManager.vbom);
		lastlayer.attachChild(ResultBoard);

		WinText =new AnimatedSprite(ResultBoard.getWidth() * 0.5f, ResultBoard.getHeight() * 0.3f,
				resourcesManager.PlayerName, resourcesManager.vbom);
		ResultBoard.attachChild(WinText);

		ResultExit =new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(0.95f);
				}

				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					exitGameScene();
				}
				return true;
			};
		};
		ResultExit.setScale(0.85f);
		ResultExit.setPosition(ResultBoard.getWidth() * 0.4f, ResultBoard.getHeight() * 0.1f);
		ResultExit.setCullingEnabled(true);
		this.registerTouchArea(ResultExit);
		ResultBoard.attachChild(ResultExit);

		ResultNext =new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(0.95f);
				}

				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					// Next acts only while the result board is visible, moving on through
					// resetGame.
					if (ResultBoard.isVisible())
					{
						resetGame();
					}
				}
				return true;
			};
		};
		ResultNext.setScale(0.85f);
		ResultNext.setPosition(ResultBoard.getWidth() * 0.6f, ResultBoard.getHeight() * 0.1f);
		ResultNext.setCullingEnabled(true);
		this.registerTouchArea(ResultNext);
		ResultBoard.attachChild(ResultNext);
	}

	/**
	 * Fills and shows the result board on the update thread: the winner's icon, the result text,
	 * and on a loss no next button and a saved level of 1. It then hides play, shows the board and
	 * may show an ad.
	 */
	public void ShowResultMenu(final String winner,final ITextureRegion WinnerTexture, final boolean win )
	{
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				WinPlayer =	new Sprite(ResultBoard.getWidth()*0.5f, ResultBoard.getHeight()*0.56f,
						WinnerTexture,
						resourcesManager.vbom);
				ResultBoard.attachChild(WinPlayer);


				// Tile 0 is the win text. On a loss the next button hides, the text switches to
				// tile 1 but is hidden too, and the saved level goes back to 1.
				if (win)
					WinText.setCurrentTileIndex(0);
				else{
					ResultNext.setVisible(false);
					WinText.setCurrentTileIndex(1);
					WinText.setVisible( false );
					
					
					GameData.getInstance().setNowlevel( 1 );
				}

				// Pops the board in: scale to 0, jump to (400, 305), then grow to full size over
				// 0.3 s.
				ResultBoard.clearEntityModifiers();
				ResultBoard.registerEntityModifier( new SequenceEntityModifier(
						new ScaleModifier(0.01f, 0, 0),
						new MoveModifier(0.01f, 400, 305, 400, 305),
						new ScaleModifier(0.3f, 0, 1)
						));

				firstlayer.setVisible( false );
				hud.setVisible( false );
				lastlayer.setVisible( true );
				
				SFXManager.playGameOver(1.0f, 1.0f);
				
				// nextInt(20) returns 0 to 19, so 15 of 20 outcomes (75%) show a banner at once
				// and the rest show an interstitial after 0.8 seconds; that timer removes itself
				// after firing.
				if ( myrRandom.nextInt(20) < 15 )
				{
					resourcesManager.activity.showBannerAds( );
				}
				else
				{
					resourcesManager.engine.registerUpdateHandler( new TimerHandler( .8f, new ITimerCallback( )
					{
						@Override
						public void onTimePassed( final TimerHandler pTimerHandler )
						{
							ResourcesManager.getInstance().activity.showInterstitialAds();
							resourcesManager.engine.unregisterUpdateHandler( pTimerHandler );
						}
					} ) );
				}
			}
		});
	}

	// ======================================================
	// ===============Game Talents===========================
	// ======================================================

	public void InitTalentItems()
	{
		// Builds talent props on the update thread, only for characters in play on either side.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Ninja
				if (PlayerOneUsed.getPlayerNo() ==1 || PlayerTwoUsed.getPlayerNo() ==1)
				{
					// Ninja: one dart from the pool, offscreen, used as the lead dart by PlayDart
					// and PlayDart2.
					DartFirst =dartPool.obtainNinjaSprite(1000, -10000); 
				}

				// Zombie
				if (PlayerOneUsed.getPlayerNo() ==2 || PlayerTwoUsed.getPlayerNo() ==2)
				{
					// Zombie: a hammer sprite on the HUD, offscreen.
					Hummar =	new Sprite(1000, -1000, resourcesManager.HummarTextureRegion, resourcesManager.vbom);

					Hummar.setZIndex(1299);
					Hummar.setRotationCenter(0.5f, 0.5f);
					hud.attachChild(Hummar);
					hud.sortChildren();
				}

				// Cloud
				if (PlayerOneUsed.getPlayerNo() ==3 || PlayerTwoUsed.getPlayerNo() ==3)
				{
					// Character 3: a cloud sprite on the HUD, offscreen until used.
					TalentCloud =new Sprite(1000, -10000,resourcesManager.NinjaCloudTextureRegion, resourcesManager.vbom);
					TalentCloud.setZIndex(1299);
					hud.attachChild(TalentCloud);
					hud.sortChildren();
				}
				
				// Police
				if (PlayerOneUsed.getPlayerNo() ==4 || PlayerTwoUsed.getPlayerNo() ==4)
				{
					// Police: a hidden gun with a hidden bullet child placed 30 pixels in from its
					// right edge.
					Gun =new Sprite(-230, 450, resourcesManager.GunTextureRegion, resourcesManager.vbom);
					Gun.setZIndex(1299);
					Gun.setRotationCenter(0.4f, 0.5f);
					Gun.setVisible(false);
					hud.attachChild(Gun);
					
					Bullet =	new Sprite(Gun.getWidth()-30, Gun.getHeight()*0.5f, resourcesManager.BulletTextureRegion, resourcesManager.vbom);
					Gun.attachChild(Bullet);
					Bullet.setVisible(false);
					hud.sortChildren();
				}

			}
		});

	}
	// Ninja Methods
	public void PlayDart()
	{
		// Lead dart for player one: flies from beside PlayerOne to (270, 340) in 0.4 s while
		// spinning once, then tilts to 30 degrees and starts the rain from the left.
		DartFirst.setFlippedHorizontal(false);
		DartFirst.setVisible(true);
		DartFirst.setPosition(PlayerOne.getX() +20, PlayerOne.getY());
		DartFirst.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
						pItem.setRotation(30);
						dartDis =1;
						isDartRain =true;
					}

				},
				new MoveModifier(0.4f, DartFirst.getX(), DartFirst.getY(), 270, 340, EaseLinear.getInstance()),
				new RotationModifier(0.4f, 0, 360)));
	}

	/**
	 * One volley from the left: two darts aimed down to y 100, the first at a random x of 550 to
	 * 680 and the second, after a 0.1 to 0.3 s delay, at 680 to 770. Both go into mDarts for hit
	 * tests.
	 */
	public void DartRain(float LunchX, float LunchY)
	{
		final DartSprite dart =dartPool.obtainNinjaSprite(LunchX, LunchY); 
		dart.setFlippedHorizontal(false);
		mDarts.add(dart);
		dart.setRotation(30);
		final float RangeX =MathUtils.random(550, 680);
		dart.clearEntityModifiers();
		dart.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.75f, LunchX, LunchY, RangeX, 100,
						new IEntityModifier.IEntityModifierListener()
						{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
						// The sound plays when each dart starts moving, so the delayed dart sounds
						// later.
						PlaySkillSound(1);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					}
						},
						EaseLinear.getInstance())
				));

		final DartSprite dart2 =dartPool.obtainNinjaSprite(LunchX, LunchY); 
		dart2.setFlippedHorizontal(false);
		mDarts.add(dart2);
		dart2.setRotation(30);
		final float RangeX2 =MathUtils.random(680, 770);
		dart2.clearEntityModifiers();
		dart2.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(MathUtils.random(0.1f, 0.3f)),
						new ParallelEntityModifier(
								new MoveModifier(0.75f, LunchX, LunchY, RangeX2, 100,
										new IEntityModifier.IEntityModifierListener()
										{
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
										PlaySkillSound(1);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
									}
										},
										EaseLinear.getInstance())
								)));
	}

	/**
	 * Mirror of PlayDart for player two, ending at (530, 340) tilted to -30 degrees, with the rain
	 * from the right.
	 */
	public void PlayDart2()
	{
		DartFirst.setFlippedHorizontal(true);
		DartFirst.setVisible(true);
		DartFirst.setPosition(PlayerTwo.getX() -20, PlayerTwo.getY());
		DartFirst.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
						pItem.setRotation(-30);
						dartDis =2;
						isDartRain =true;
					}
				},
				new MoveModifier(0.4f, DartFirst.getX(), DartFirst.getY(), 530, 340, EaseLinear.getInstance()),
				new RotationModifier(0.4f, 0, 360)));
	}

	/**
	 * Mirror volley toward player one: targets x 50 to 160 and, after the delay, 160 to 250, both
	 * at y 100.
	 */
	public void DartRain2(float LunchX, float LunchY)
	{
		final DartSprite dart =dartPool.obtainNinjaSprite(LunchX, LunchY); 
		dart.setFlippedHorizontal(true);
		mDarts.add(dart);
		dart.setRotation(-30);
		final float RangeX =MathUtils.random(50, 160);
		dart.clearEntityModifiers();
		dart.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.75f, LunchX, LunchY, RangeX, 100,
						new IEntityModifier.IEntityModifierListener()
						{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
						PlaySkillSound(1);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){

					}
						},
						EaseLinear.getInstance())
				));

		final DartSprite dart2 =dartPool.obtainNinjaSprite(LunchX, LunchY); 
		dart2.setFlippedHorizontal(true);
		mDarts.add(dart2);
		dart2.setRotation(-30);
		final float RangeX2 =MathUtils.random(160, 250);
		dart2.clearEntityModifiers();
		dart2.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(MathUtils.random(0.1f, 0.3f)),
						new ParallelEntityModifier(
								new MoveModifier(0.75f, LunchX, LunchY, RangeX2, 100, 
										new IEntityModifier.IEntityModifierListener()
										{
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
										PlaySkillSound(1);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
									}
						},
						EaseLinear.getInstance())
				)));
	}

	// Ninjia
	public void InitTalentIcon()
	{
		// Four talent panels on the hero board, hidden until a card is tapped; each carries a text
		// image as a child at a fixed x.
		NinjiaTalent =new Sprite(PlayerSelect.getWidth() * 0.3f, 85, resourcesManager.NinjaTalentTextureRegion,
				resourcesManager.vbom);
		NinjiaTalent.setVisible(false);
		PlayerSelect.attachChild(NinjiaTalent);
		final Sprite NinjaTalentText =new Sprite(155, NinjiaTalent.getHeight() * 0.45f, resourcesManager.OneSkillTexture,
				vbom);
		NinjiaTalent.attachChild(NinjaTalentText);

		ZombieTalent =new Sprite(PlayerSelect.getWidth() * 0.2f, 85, resourcesManager.ZombieTalentTextureRegion, resourcesManager.vbom);
		ZombieTalent.setVisible(false);
		PlayerSelect.attachChild(ZombieTalent);
		final Sprite ZombieTalentText =new Sprite(200, NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.TwoSkillTexture, vbom);
		ZombieTalent.attachChild(ZombieTalentText);

		FatguyTalent =new Sprite(PlayerSelect.getWidth() * 0.2f, 85, resourcesManager.FatguyTalentTextureRegion, resourcesManager.vbom);
		FatguyTalent.setVisible(false);
		PlayerSelect.attachChild(FatguyTalent);
		final Sprite FatguyTalentText =new Sprite(200, NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.ThreeSkillTexture, vbom);
		FatguyTalent.attachChild(FatguyTalentText);
		
		PoliceTalent =new Sprite(PlayerSelect.getWidth() * 0.3f, 85, resourcesManager.PoliceTalentTextureRegion, resourcesManager.vbom);
		PoliceTalent.setVisible(false);
		PlayerSelect.attachChild(PoliceTalent);
		final Sprite PoliceTalentText =new Sprite(155, NinjiaTalent.getHeight() * 0.45f,
				resourcesManager.FourSkillTexture, vbom);
		PoliceTalent.attachChild(PoliceTalentText);

	}

	/**
	 * Characters 1 to 4 map to weapon tiles 0 to 3; any other number leaves the frame unchanged.
	 */
	public void ChangeWeaponImage(int no)
	{
		switch (no)
		{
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

	/**
	 * Tool board on the update thread, used in turn by player one and then player two. Each Go tap
	 * copies the four item counts into that side's status array; the second tap also builds
	 * talents and fighters and starts play.
	 */
	public void InitChooseTools()
	{
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			// Board widgets are fields of the runnable so the Go handler can read them later.
			ChooseToolsItems_Single 	doulbeKill,  	addHeart,  Damage,    			noWind;
			Sprite 	PlayerIcon, PlayerTwoIcon;
			ITextureRegion 		playerIconTexture, playerTwoIconTexture;

			@Override
			public void run() {
				ChooseItemBoard =new AnimatedSprite(400, 250, 
						resourcesManager.PlayerChooseBoardTextureRegion, resourcesManager.vbom);
				lastlayer.attachChild(ChooseItemBoard);
				ChooseItemBoard.setVisible(true);

				// Icons for each side's picked hero; a number outside 1 to 4 leaves the texture
				// null.
				switch (PlayerOneUsed.getPlayerNo())
				{
				case 1:
					playerIconTexture =resourcesManager.NinjaPlayerTextureRegion;
					break;
				case 2:
					playerIconTexture =resourcesManager.ZombiePlayerTextureRegion;
					break;
				case 3:
					playerIconTexture =resourcesManager.FatGuyPlayerTextureRegion;
					break;
				case 4:
					playerIconTexture =resourcesManager.PolicePlayerTextureRegion;
					break;
				default:
					break;
				}

				switch (PlayerTwoUsed.getPlayerNo())
				{
				case 1:
					playerTwoIconTexture = resourcesManager.NinjaPlayerTextureRegion;
					break;
				case 2:
					playerTwoIconTexture =resourcesManager.ZombiePlayerTextureRegion;
					break;
				case 3:
					playerTwoIconTexture =resourcesManager.FatGuyPlayerTextureRegion;
					break;
				case 4:
					playerTwoIconTexture =resourcesManager.PolicePlayerTextureRegion;
					break;
				default:
					break;
				}

				PlayerIcon =new Sprite(ChooseItemBoard.getWidth() * 0.23f, ChooseItemBoard.getHeight() * 0.61f, 
						playerIconTexture, resourcesManager.vbom);
				ChooseItemBoard.attachChild(PlayerIcon);

				// Player two's icon shares the spot and stays hidden until the board flips.
				PlayerTwoIcon =new Sprite(ChooseItemBoard.getWidth() * 0.23f, ChooseItemBoard.getHeight() * 0.61f, 
						playerTwoIconTexture, resourcesManager.vbom);
				PlayerTwoIcon.setVisible(false);
				ChooseItemBoard.attachChild(PlayerTwoIcon);

				// Coin
				Sprite Coin =new Sprite(ChooseItemBoard.getWidth() * 0.5f, ChooseItemBoard.getHeight() * 0.61f, resourcesManager.CoinTextureRegion,
						resourcesManager.vbom);
				ChooseItemBoard.attachChild(Coin);
				// Coin count drawn on the coin sprite; CoinNo goes back to 10 between the two
				// sides.
				CoinText =new Text(109, Coin.getHeight() * 0.5f -5, resourcesManager.font, String.valueOf(CoinNo),
						resourcesManager.vbom);
				CoinText.setHorizontalAlign(HorizontalAlign.CENTER);
				CoinText.setColor(Color.RED);
				Coin.attachChild(CoinText);

				// Items at 19%, 39%, 59% and 79% of the board width, in the order the status
				// arrays use.
				doulbeKill =new ChooseToolsItems_Single(ChooseItemBoard.getWidth() * 0.19f,ChooseItemBoard.getHeight() * 0.3f,
						resourcesManager.DoubleKillTextureRegion, 3, "Double Kill", SingleGameScene.this);
				ChooseItemBoard.attachChild(doulbeKill);

				addHeart =new ChooseToolsItems_Single(ChooseItemBoard.getWidth() * 0.39f,ChooseItemBoard.getHeight() * 0.3f,
						resourcesManager.BloodAddTextureRegion, 1,"Heal", SingleGameScene.this);
				ChooseItemBoard.attachChild(addHeart);

				noWind =new ChooseToolsItems_Single(ChooseItemBoard.getWidth() * 0.59f,ChooseItemBoard.getHeight() * 0.3f,
						resourcesManager.NoWindTextureRegion, 2, "No Wind", SingleGameScene.this);
				ChooseItemBoard.attachChild(noWind);

				Damage =new ChooseToolsItems_Single(ChooseItemBoard.getWidth() * 0.79f,ChooseItemBoard.getHeight() * 0.3f,
						resourcesManager.DamageMoreTextureRegion, 3, "Poison", SingleGameScene.this);
				ChooseItemBoard.attachChild(Damage);

				//ChooseToolsText
				ChooseToolsText =new Text(400, 430, resourcesManager.font,
						" ", 30, resourcesManager.vbom);
				// The heading shows which side is choosing.
				ChooseToolsText.setHorizontalAlign(HorizontalAlign.CENTER);
				lastlayer.attachChild(ChooseToolsText);

				ChooseToolsText.setText("PLAYER ONE");
				GoButton =new Sprite(ChooseItemBoard.getWidth() -100, 230,
						resourcesManager.PlayerButtonTextureRegion, resourcesManager.vbom)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY)
					{
						if (pSceneTouchEvent.isActionDown())
						{
							setScale(0.93f);
						}

						if (pSceneTouchEvent.isActionUp())
						{
							setScale(1);

							// Both branches sit in one handler, but isPlayerTwoChooseTools turns
							// true only when player one's flip finishes, so a single tap never
							// runs both.
							if (isPlayerOneChooseTools)
							{
								// The heading goes offscreen during the flip and returns with its
								// new text when it ends.
								ChooseToolsText.setPosition(10000, -10000);
								ChooseToolsText.setText("PLAYER TWO");
								ChooseItemBoard.clearEntityModifiers();
								// The board flips by shrinking to 0 and growing back over 0.5 s
								// each; the listener fires once the whole sequence finishes.
								ChooseItemBoard.registerEntityModifier(new SequenceEntityModifier(
										new IEntityModifier.IEntityModifierListener() {

											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
											}

											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier,	IEntity pItem) {
												ChooseToolsText.setPosition(400, 430);

												// Player one's picks are read before the items are
												// reset for player two.
												PlayerOneToolsStatus[0] = doulbeKill.getToolNo();
												PlayerOneToolsStatus[1] = addHeart.getToolNo();
												PlayerOneToolsStatus[2] = noWind.getToolNo();
												PlayerOneToolsStatus[3] = Damage.getToolNo();

												isPlayerOneChooseTools =false;
												isPlayerTwoChooseTools =true;

												PlayerIcon.setVisible(false);
												PlayerTwoIcon.setVisible(true);

												doulbeKill.ResetToolNo();
												addHeart.ResetToolNo();
												noWind.ResetToolNo();
												Damage.ResetToolNo();

												//CoinNo
												CoinNo =10;
												CoinText.setText(String.valueOf(CoinNo));
											}
										},
										new ScaleModifier(0.5f, 1, 0),new ScaleModifier(0.5f, 0, 1)
										));
							}

							if (isPlayerTwoChooseTools)
							{
								ChooseToolsText.setPosition(10000, -10000);
								// The button shrinks to 0, and the board shrinks and moves away
								// before play starts.
								setScale(0);
								ChooseItemBoard.clearEntityModifiers();
								ChooseItemBoard.registerEntityModifier(new SequenceEntityModifier(
										new IEntityModifier.IEntityModifierListener() {

											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
												PlayerIcon.setVisible(false);
												PlayerTwoIcon.setVisible(true);
											}

											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier,	IEntity pItem) {
												PlayerTwoToolsStatus[0] = doulbeKill.getToolNo();
												PlayerTwoToolsStatus[1] = addHeart.getToolNo();
												PlayerTwoToolsStatus[2] = noWind.getToolNo();
												PlayerTwoToolsStatus[3] = Damage.getToolNo();

												// These three runnables run on the update thread in
												// this order; InitTalentItems reads both chosen hero
												// numbers, which are already set.
												InitTalentItems();
												IntiPlayerOne(PlayerOneUsed.getPlayerNo());
												IntiPlayerTwo(PlayerTwoUsed.getPlayerNo());

												lastlayer.setVisible(false);
												firstlayer.setVisible(true);
												hud.setVisible(true);
												isStart =true;

											}
										},
										new ScaleModifier(0.5f, 1, 0),
										new MoveModifier(0.2f, 10000, -10000, 10000, -10000)
										)
										);
							}
						}
						// Returns false; the release also reaches the scene listener, which
						// ignores it until isStart is set.
						return false;
					}
				};
				GoButton.setZIndex(1010);
				ChooseItemBoard.attachChild(GoButton);	
				
				SingleGameScene.this.registerTouchArea(GoButton);
			}
		});
	}

	/**
	 * Pops the message board at (x, y): messages 1 to 3 map to tiles 0 to 2, then it grows over
	 * 0.5 s, stays 1 s and jumps offscreen. Other numbers keep the last tile.
	 */
	public void ShowMessage(float x, float y, int no)
	{
		switch (no)
		{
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
		// Old modifiers are cleared so a new message restarts the sequence instead of running
		// beside the old one.
		MessageBoard.clearEntityModifiers();
		MessageBoard.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.01f, 1, 0),
				new MoveModifier(0.01f, x, y, x, y),
				new ScaleModifier(0.5f, 0, 1, EaseStrongOut.getInstance()),
				new DelayModifier(1),
				new MoveModifier(0.01f, 10000, -10000, 10000, -10000)
				)
				);
	}

	/**
	 * Hand pointer on the HUD, bobbing between 100 and 120 pixels above player one in a 0.6 s
	 * loop.
	 */
	public void InitHand()
	{
		Hand =new Sprite(PlayerOne.getX(), PlayerOne.getY() + 40, resourcesManager.HandTextureRegion, resourcesManager.vbom);
		hud.attachChild(Hand);
		Hand.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(0.3f, PlayerOne.getX(), PlayerOne.getY() + 100, PlayerOne.getX(),
								PlayerOne.getY() + 120, EaseLinear.getInstance()),
								new MoveModifier(0.3f, PlayerOne.getX(), PlayerOne.getY() + 120, PlayerOne.getX(),
										PlayerOne.getY() + 100, EaseStrongOut.getInstance())
						)));
	}

	/**
	 * Moves the bobbing loop to a new point; callers pass the fighter's y plus 15, so the hand
	 * moves between y + 115 and y + 135.
	 */
	public void ShowHand(float x, float y)
	{
		Hand.clearEntityModifiers();
		Hand.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(0.3f, x, y + 100, x, y + 120, EaseLinear.getInstance()),
						new MoveModifier(0.3f, x, y + 120, x, y + 100, EaseStrongOut.getInstance())
						)));
	}

	/**
	 * Star particles rising from a thin strip: 2 to 4 spawns a second, at most 8 alive at once,
	 * with additive blending.
	 */
	private void addFire(float pX, float pY, float dx, float dy, ITextureRegion pTexture, Scene pScene)
	{
		final IParticleEmitter emitter =new RectangleParticleEmitter(pX, pY, dx, dy);
		final SpriteParticleSystem particleSystem =new SpriteParticleSystem(emitter, 2.0f, 4.0f, 8, pTexture,
				vbom);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE));

		// Start speed is 5 to 10 pixels a second upward with no sideways drift, followed by 15
		// pixels a second squared of upward acceleration.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0, 0, 5, 10));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 15));

		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1));
		// Alpha holds at 1 until 0.7 s and fades to 0.6 by 1 s; scale shrinks from 0.8 to 0.2 over
		// the first 2 s; each particle lives 1.5 to 2.8 s.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1.0f, 1, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 2.0f, 0.8f, 0.2f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 2.8f));

		particleSystem.setZIndex(9);
		ZeroLayer.attachChild(particleSystem);
		sortChildren();
	}

	/**
	 * Throw sound for characters 1 to 4; any other number plays nothing.
	 */
	public void PlaySound(int no)
	{
		switch (no)
		{
		case 1:
			SFXManager.playsJian(1.0f, 1.0f);
			break;

		case 2:
			SFXManager.playsChui(1.0f, 1.0f);
			break;

		case 3:
			SFXManager.playsPao(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.playsQiang(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Hurt sound for characters 1 to 4; any other number plays nothing.
	 */
	public void PlayHeartShangSound(int no)
	{
		switch (no)
		{
		case 1:
			SFXManager.playp1Shang(1.0f, 1.0f);
			break;

		case 2:
			SFXManager.playp2Shang(1.0f, 1.0f);
			break;

		case 3:
			SFXManager.playp3Shang(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.playp4Shang(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Talent sound for characters 1 to 4; the dart rain passes 1.
	 */
	public void PlaySkillSound(int no)
	{
		switch (no)
		{
		case 1:
			SFXManager.playp1Skill(1.0f, 1.0f);
			break;

		case 2:
			SFXManager.playp2Skill(1.0f, 1.0f);
			break;

		case 3:
			SFXManager.playp3Skill(1.0f, 1.0f);
			break;

		case 4:
			SFXManager.playp4Skill(1.0f, 1.0f);
			break;
		default:
			break;
		}
	}

	// Player Message
	public void InitPlayerMessage()
	{
		// One shared speech bubble on the HUD, kept at scale 0 until ShowPlayerMessage.
		playerMessage =new AnimatedSprite(1000, -1000, resourcesManager.PlayerMessageTiled, vbom);
		playerMessage.setScale(0);
		hud.attachChild(playerMessage);
	}

	/**
	 * Characters 1 and 4 use tile 2 on the left and tile 3 on the right; the others use tiles 0
	 * and 1.
	 */
	public void ShowPlayerMessage(SinglePlayer player)
	{
		if (player == pl)
		{
			if (PlayerOneUsed.getPlayerNo() !=1 && PlayerOneUsed.getPlayerNo() !=4)
				playerMessage.setCurrentTileIndex(0);
			else
				playerMessage.setCurrentTileIndex(2);
		}
		if (player == pl2)
		{
			if (PlayerTwoUsed.getPlayerNo() !=1 && PlayerTwoUsed.getPlayerNo() !=4)
				playerMessage.setCurrentTileIndex(1);
			else
				playerMessage.setCurrentTileIndex(3);
		}

		// The bubble pops in 80 pixels toward the centre from the fighter at y 235, stays 2.5 s,
		// then jumps offscreen and shrinks back to 0.
		if (player == pl)
		{
			playerMessage.clearEntityModifiers();
			playerMessage.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.01f, PlayerOneX + 80, 235, PlayerOneX + 80, 235),
					new ScaleModifier(0.3f, 0, 1, EaseStrongOut.getInstance()),
					new DelayModifier(2.5f),
					new MoveModifier(0.01f, 1000, -1000, 1000, -1000),
					new ScaleModifier(0.01f, 1, 0)));
		}else{

			playerMessage.clearEntityModifiers();
			playerMessage.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.01f, PlayerTwoX-80, 235, PlayerTwoX - 80, 235),
					new ScaleModifier(0.3f, 0, 1, EaseStrongOut.getInstance()),
					new DelayModifier(2.5f),
					new MoveModifier(0.01f, 1000, -1000, 1000, -1000),
					new ScaleModifier(0.01f, 1, 0)));
		}
	}

	/**
	 * Hands the turn to player two after a talent: re-arms throwing, moves the weapon frame,
	 * meter, hand and static weapon body to player two's side, then schedules the computer's
	 * throw.
	 */
	public void AfterTalent()
	{
		CouldLunch =true;
		ChangeWeaponImage(PlayerTwoUsed.getPlayerNo());
		UsePowerWheel(PlayerTwo.getX() - 58, 200, false);
		ShowHand(PlayerTwo.getX(), PlayerTwo.getY() + 15);
		pl.setVisible(true);
		PlayerOne.setVisible(false);
		
		PowerReal.setFlippedHorizontal(true);
		PowerShow.setFlippedHorizontal(true);
		WeaponBody.setType(BodyDef.BodyType.StaticBody);
		Vector2 bodyPosition =Vector2Pool.obtain((PlayerTwo.getX() - 20)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (PlayerTwo.getY())/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		WeaponBody.setTransform(bodyPosition, 0);
		Vector2Pool.recycle(bodyPosition);
		// PlayerOneTurn is cleared before the timer is scheduled, so a tap during the delay is
		// refused.
		PlayerOneTurn =false;
		
		Auto_PlayerTwoThrow();
	}
}
