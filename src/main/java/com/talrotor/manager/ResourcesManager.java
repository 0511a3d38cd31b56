/*
 * Loads, holds and releases the game's textures and font through a single shared object that any
 * class reaches with getInstance. prepareManager must run first, because every loader takes its
 * texture manager, font manager and assets from the stored activity. Each graphics loader sets the
 * global asset base path, creates regions on buildable atlases, then builds (packs) and loads
 * those atlases; regions only get positions on the build step. The screens go in order: splash,
 * then menu (loadMenuResources), then game (loadToothResources), with matching unload methods to
 * free each group. All regions and atlases are public fields that other classes read directly.
 */
package com.talrotor.manager;

import android.content.Context;
import android.graphics.Color;

import com.heroesfantasy.activity.GameActivity;
import com.heroesfantasy.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Public fields of this class are filled in by the load methods and stay null until the matching
 * load has run, so any reader must follow the load order set by the activity.
 */
public class ResourcesManager {
	/**
	 * Fixed camera size in pixels, public so other classes can lay out scenes against an 800 by
	 * 480 frame.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	public Engine engine;
	/**
	 * Source of the texture manager, font manager and asset manager used by every load method; a
	 * load called before prepareManager sets this throws a NullPointerException.
	 */
	public GameActivity activity;
	/**
	 * Set only by prepareManager and kept here so other classes can reach the camera through
	 * getInstance.
	 */
	public ShakeCamera camera;
	/**
	 * Set only by prepareManager; held for classes that create sprites and need a vertex buffer
	 * object manager.
	 */
	public VertexBufferObjectManager vbom;
	/**
	 * Stays null until loadMenuFonts has run; after that it holds the 48-size stroked font.
	 */
	public Font font;
	/**
	 * Set by prepareManager alongside activity; the loaders here use activity, not this field.
	 */
	public Context context;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------

	// menu
	public ITextureRegion menu_background_region;
	/**
	 * The menu play buttons and the rest of this group sit on menuOtherAtlas, so they stay loaded
	 * when unloadMenuTextures frees only the background atlas.
	 */
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion PlayMulitButton;
	/**
	 * Two frames side by side (2 columns, 1 row), so frame 0 is the left half of menu_sound.png
	 * and frame 1 the right half.
	 */
	public ITiledTextureRegion soundMenuRegion;
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	// menu other
	public ITextureRegion mWorldboxRegion;

	// splash
	public ITextureRegion splash_region;

	// game region
	// background
	public ITextureRegion mGameBackgroundRegion;
	/**
	 * Both this and mGameBackgroundRegion live on GameBackgroundTextureAtlas, the one atlas built
	 * with no padding.
	 */
	public ITextureRegion CloudTextureRegion;
	/**
	 * Lives on EnemyTextureAtlas with the other in-game HUD images below.
	 */
	public ITextureRegion mGameBackgroundMiddleRegion;
	public ITextureRegion RoadBlockTextureRegion;

	// option setting box
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mStarDarkMenu;
	public ITextureRegion mStarGlowMenu;
	public ITextureRegion mParticleStarRegion;

	// logo
	public ITextureRegion ShakeBKRegion;
	public ITextureRegion PPTwoTexture;

	//player
	public ITiledTextureRegion PlayerOneTiled;
	/**
	 * Each player sheet has six frames in one row; a 600-pixel-wide sheet would give 100-pixel
	 * frames, each frame being the image width divided by 6.
	 */
	public ITiledTextureRegion PlayerTwoTiled;
	public ITextureRegion PlayerOneBloodTexture;
	public ITextureRegion PlayerTwoBloodTexture;
	public ITextureRegion PlayerOneIconTexture;
	public ITextureRegion PlayerTwoIconTexture;
	public ITextureRegion PlayerOneBloodMask;
	public ITextureRegion PlayerTwoBloodMask;
	public ITextureRegion VSTextureRegion;
	public ITextureRegion PowerShowTextureRegion;
	/**
	 * Eleven columns by two rows gives 22 frames; the frame index is row times 11 plus column, so
	 * index 13 is row 1, column 2.
	 */
	public ITiledTextureRegion PowerRealTextureRegion;
	public ITextureRegion BulletTextureRegion;
	/**
	 * Four frames in one row of weapon.png.
	 */
	public ITiledTextureRegion WeaponTextureRegion;

	//item
	public ITextureRegion WindPartTextureRegion;
	/**
	 * Six frames in one row of wind.png, on ItemsAtlas.
	 */
	public ITiledTextureRegion WindTiledRegion;
	public ITextureRegion DoubleKillTextureRegion;
	public ITextureRegion BloodAddTextureRegion;
	public ITextureRegion NoWindTextureRegion;
	public ITextureRegion DamageMoreTextureRegion;
	/**
	 * Each of these four has two frames side by side, taken from player1.png to player4.png.
	 */
	public ITiledTextureRegion Player1Tiled;
	public ITiledTextureRegion Player2Tiled;
	public ITiledTextureRegion Player3Tiled;
	public ITiledTextureRegion Player4Tiled;

	//select
	public ITextureRegion PlayerButtonTextureRegion;
	/**
	 * All six select-screen regions share PlayerSelectAtals.
	 */
	public ITextureRegion FatGuyPlayerTextureRegion;
	public ITextureRegion ZombiePlayerTextureRegion;
	public ITextureRegion UsedTextureRegion;
	public ITextureRegion PolicePlayerTextureRegion;
	public ITextureRegion NinjaPlayerTextureRegion;

	//result
	public ITextureRegion ResultMeneTextureRegion;
	// talents
	public ITextureRegion NinjaTalentTextureRegion;
	public ITextureRegion ZombieTalentTextureRegion;
	public ITextureRegion FatguyTalentTextureRegion;
	public ITextureRegion PoliceTalentTextureRegion;
	/**
	 * Six frames in one row each, placed on GuyTextureAtals with the result and talent images.
	 */
	public ITiledTextureRegion FatGuyTiled;
	public ITiledTextureRegion PoliceTiled;
	public ITextureRegion FatGuyIcon;
	public ITextureRegion PoliceIcon;
	//NinjaCloud
	public ITextureRegion NinjaCloudTextureRegion;
	/**
	 * These talent images share TalentAtals; none are tiled.
	 */
	public ITextureRegion DartTextureRegion;
	public ITextureRegion DartDarkTextureRegion;
	public ITextureRegion HummarTextureRegion;
	public ITextureRegion ToolCoinTextureRegion;
	public ITextureRegion TriangleTextureRegion;
	public ITextureRegion CoinTextureRegion;
	//police
	public ITextureRegion GunTextureRegion;
	public ITextureRegion ShellTextureRegion;
	//two
	public ITextureRegion BackM2TextureRegion;
	public ITextureRegion BackFTextureRegion;
	public ITextureRegion FlagBaseTextureRegion;
	public ITextureRegion FlagRealTextureRegion;
	public ITiledTextureRegion SceneOneImageOneTextureRegion;
	public ITiledTextureRegion SceneOneImageTwoTextureRegion;
	/**
	 * One column by two rows, so frame 0 is the top half of choosehero.png and frame 1 the bottom
	 * half.
	 */
	public ITiledTextureRegion ChoosePlayerTextTextureRegion;
	// player two players
	public ITextureRegion PlayerOne1TextureRegion;
	public ITextureRegion PlayerOne2TextureRegion;
	public ITextureRegion PlayerOne3TextureRegion;
	public ITextureRegion PlayerOne4TextureRegion;
	public ITextureRegion PlayerOne0TextureRegion;
	public ITextureRegion PlayerOneWeaponTextureRegion;
	public ITextureRegion PlayerTwo1TextureRegion;
	public ITextureRegion PlayerTwo2TextureRegion;
	public ITextureRegion PlayerTwo3TextureRegion;
	public ITextureRegion PlayerTwo4TextureRegion;
	public ITextureRegion PlayerTwo0TextureRegion;
	public ITextureRegion PlayerTwoWeaponTextureRegion;
	/**
	 * Read from player2/00.png on BackOneAtals.
	 */
	public ITextureRegion PlayerTwo00;
	public ITextureRegion PlayerThree1TextureRegion;
	public ITextureRegion PlayerThree2TextureRegion;
	public ITextureRegion PlayerThree3TextureRegion;
	public ITextureRegion PlayerThree0TextureRegion;
	public ITextureRegion PlayerThreeWeaponTextureRegion;
	public ITextureRegion PlayerFour1TextureRegion;
	public ITextureRegion PlayerFour2TextureRegion;
	public ITextureRegion PlayerFour3TextureRegion;
	public ITextureRegion PlayerFour4TextureRegion;
	public ITextureRegion PlayerFour0TextureRegion;
	public ITextureRegion PlayerFourWeaponTextureRegion;
	//skill
	public ITiledTextureRegion PlayerChooseBoardTextureRegion;
	public ITextureRegion OneSkillTexture;
	public ITextureRegion TwoSkillTexture;
	public ITextureRegion ThreeSkillTexture;
	public ITextureRegion FourSkillTexture;
	public ITextureRegion DoubleTextTextureRegion;
	public ITextureRegion AddHeartTextTexture;
	public ITextureRegion NoWindTextTexture;
	//superkill
	public ITiledTextureRegion SuperKillIcon;
	public ITiledTextureRegion PlayerMessageTiled;
	public ITextureRegion ChooseHeroTextRegion;
	//tuto
	public ITiledTextureRegion ScreenBlack;
	public ITextureRegion HandTextureRegion;
	public ITiledTextureRegion PlayerName;
	/**
	 * Three frames stacked vertically, indexed 0 at the top to 2 at the bottom.
	 */
	public ITiledTextureRegion ShowMessageTiledtext;
	public ITextureRegion ShowMessageTextureRegion;
	/**
	 * Four frames in one row of process.png, on TalentTwoAtals.
	 */
	public ITiledTextureRegion ProcessTiledRegion;
	// ---------------------------------------------
	// TEXTURE ATLASES
	// ---------------------------------------------

	// menu
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Holds only menu_background.png, and is the only menu atlas that unloadMenuTextures and
	 * loadMenuTextures touch.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	// game
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public BuildableBitmapTextureAtlas GamePlayerAtlas;

	/**
	 * Holds the in-game option board, its buttons, the large stars and the particle star.
	 */
	public BuildableBitmapTextureAtlas GameMenuTextureAtals;
	// logo
	private BuildableBitmapTextureAtlas LogoAtlas;
	/**
	 * Holds the wind images, the item icons and the four two-frame player tiles.
	 */
	public BuildableBitmapTextureAtlas ItemsAtlas;
	//select
	public BuildableBitmapTextureAtlas PlayerSelectAtals;
	//result
	public BuildableBitmapTextureAtlas GuyTextureAtals;
	//talent
	public BuildableBitmapTextureAtlas TalentAtals;
	public BuildableBitmapTextureAtlas TalentTwoAtals;
	//two
	public BuildableBitmapTextureAtlas BackOneAtals;
	//three
	public BuildableBitmapTextureAtlas PlayerOneAtals;
	//skill
	public BuildableBitmapTextureAtlas PlayerChooseAtals;
	//superkill
	public BuildableBitmapTextureAtlas SuperKillAtals;
	//tuto
	public BuildableBitmapTextureAtlas BlackAtals;
	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void loadMenuResources() {
		// Graphics load first because they set the region factory's base path and use the atlases;
		// the font loader sets its own base path separately.
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	/**
	 * Both calls run on the caller's thread; the graphics step builds and queues fourteen atlases
	 * before returning.
	 */
	public void loadToothResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}

	/**
	 * Builds three atlases: the background atlas, the button and level-select atlas, and the logo
	 * atlas, all with premultiplied-alpha bilinear filtering.
	 */
	private void loadMenuGraphics() {
		// built texture atlas config
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// 1024 by 512 leaves room for one background image plus padding; a larger image makes the
		// build below throw.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// add image to atlas
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		// Ten regions go on this 1024 by 1024 atlas; their placement is decided only when build
		// runs.
		menuOtherAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		PlayMulitButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play2.png");
		// The sound toggle image is cut into two equal columns, one per frame.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "lock.png");
		mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
		mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");

		mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,activity,"world_box.png");
		// logo
		LogoAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// LogoAtlas is only 1024 by 256, so logo.png and particle.png together must fit that
		// height with one pixel of padding each.
		ShakeBKRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(LogoAtlas,activity,"logo.png");
		PPTwoTexture  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(LogoAtlas,activity,"particle.png");
		// Each atlas is built and loaded in turn, so if menuOtherAtlas fails to build,
		// menuTextureAtlas is already loaded while LogoAtlas is neither built nor loaded.
		try
		{
			// The three builder arguments are border spacing, spacing between images and padding
			// around each image; padding of 1 keeps bilinear filtering from bleeding neighbouring
			// pixels into a region's edge.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuTextureAtlas.load();
			this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOtherAtlas.load();
			this.LogoAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.LogoAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			// A failed build is only logged; the method returns normally and regions on unbuilt
			// atlases have no position, so drawing them shows nothing useful.
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {

	}

	/**
	 * Uses FontFactory's own base path, which is separate from the region factory's path set for
	 * graphics.
	 */
	private void loadMenuFonts() {
		FontFactory.setAssetBasePath("font/");
		// The glyph texture is kept only through the font object; this class stores no field for
		// it.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// white text with a black stroke
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true,
				Color.WHITE, 2, Color.BLACK);
		// Size 48, antialiasing on, stroke width 2. Loading here is what makes the font usable once
		// loadMenuResources returns.
		font.load();
	}

	/**
	 * Creates fourteen atlases under gfx/main/, adds every game, select, talent, tutorial and hero
	 * region to them, then builds all before loading any.
	 */
	private void loadNewGameGraphics() {
		// built texture atlas config
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
		// Only two images go here, back.png and cloud.png, and this atlas is built without
		// padding.
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "back.png");
		CloudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "cloud.png");
		// Despite its size of 1024 by 1024, this atlas carries many regions (middle background,
		// road block, life bars, icons, masks, vs, both power images and the weapon strip), so any
		// larger image here can make its build fail.
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundMiddleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "backM.png");
		RoadBlockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stop.png");
		//1
		GamePlayerAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Six columns and one row per sheet; both sheets share GamePlayerAtlas.
		PlayerOneTiled=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GamePlayerAtlas,activity,"playerone.png",6,1);
		PlayerTwoTiled=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GamePlayerAtlas,activity,"playertwo.png",6,1);

		// Life bar images, icons and masks for the two sides all go on EnemyTextureAtlas.
		PlayerOneBloodTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"lifeL.png");
		PlayerTwoBloodTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"lifeR.png");

		PlayerOneIconTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"nicon.png");
		PlayerTwoIconTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"zicon.png");

		PlayerOneBloodMask=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"life00.png");
		PlayerTwoBloodMask=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"life002.png");

		VSTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"vs.png");

		PowerShowTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas,activity,"powerjian.png");
		// Split into 11 columns and 2 rows, giving 22 frames.
		PowerRealTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity,"powerreal.png",11,2);
		
		WeaponTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas,activity,"weapon.png",4,1);
		//2
		ItemsAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		WindPartTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(ItemsAtlas, activity, "windpart.png");
		WindTiledRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ItemsAtlas,activity,"wind.png",6,1);
		DoubleKillTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(ItemsAtlas, activity, "doublekill.png");
		BloodAddTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(ItemsAtlas, activity, "bloodadd.png");
		NoWindTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(ItemsAtlas, activity, "nowind.png");
		DamageMoreTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(ItemsAtlas, activity, "damagec.png");

		// Each player tile image is cut into two side-by-side frames.
		Player1Tiled= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ItemsAtlas, activity, "player1.png", 2, 1);
		Player2Tiled= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ItemsAtlas, activity, "player2.png", 2, 1);
		Player3Tiled= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ItemsAtlas, activity, "player3.png", 2, 1);
		Player4Tiled= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ItemsAtlas, activity, "player4.png", 2, 1);
		//3
		GameMenuTextureAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_next.png");
		mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_dark.png");
		mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_glow.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_star.png");
		//4
		PlayerSelectAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		NinjaPlayerTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"ninjaplayer.png");
		ZombiePlayerTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"zombieplayer.png");
		UsedTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"used.png");
		PolicePlayerTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"policeplayer.png");
		FatGuyPlayerTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"fatguyplayer.png");
		PlayerButtonTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerSelectAtals,activity,"playbutton.png");
		//5
		GuyTextureAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The result screen and all four talent images share GuyTextureAtals.
		ResultMeneTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"result.png");

		NinjaTalentTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"talentNinja.png");
		ZombieTalentTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"talentZombie.png");
		FatguyTalentTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"talentFatguy.png");
		PoliceTalentTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"talentPolice.png");

		FatGuyTiled=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals,activity,"playerfat.png",6,1);
		PoliceTiled=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals,activity,"playerpolice.png",6,1);

		FatGuyIcon=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"faticon.png");
		PoliceIcon=BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals,activity,"picon.png");
		//6
		TalentAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		NinjaCloudTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"talentninjacloud.png");
		DartTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"dart.png");
		DartDarkTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"dartdark.png");
		HummarTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"hummar.png");
		CoinTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"coin.png");
		ToolCoinTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"toolcoin.png");
		TriangleTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentAtals,activity,"triangle.png");
		//7
		TalentTwoAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GunTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentTwoAtals,activity,"gun.png");
		ShellTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentTwoAtals,activity,"machinebullet.png");
		BulletTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentTwoAtals,activity,"bullet.png");
		//8
		ShowMessageTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentTwoAtals,activity,"showMessage.png");
		ProcessTiledRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(TalentTwoAtals,activity,"process.png",4,1);
		HandTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TalentTwoAtals,activity,"hand.png");
		// One column by two rows, two stacked frames.
		PlayerName=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(TalentTwoAtals,activity,"PlayerName.png",1,2);
		//two
		BackOneAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BackM2TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"backM2.png");
		BackFTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"backF.png");

		FlagBaseTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"qigan.png");
		FlagRealTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"qizhi.png");
		// Each scene image is cut into two side-by-side frames.
		SceneOneImageOneTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BackOneAtals,activity,"image1.png",2,1);
		SceneOneImageTwoTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BackOneAtals,activity,"image2.png",2,1);
		
		ChoosePlayerTextTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BackOneAtals,activity,"choosehero.png",1,2);
		//three
		PlayerOneAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Paths with a subfolder resolve under gfx/main/, so this one reads
		// gfx/main/player1/knight--01.png; every hero frame below is packed into BackOneAtals.
		PlayerOne1TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/knight--01.png");
		PlayerOne2TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/knight--02.png");
		PlayerOne3TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/knight--03.png");
		PlayerOne4TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/knight--04.png");
		PlayerOne0TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/knight--00.png");
		PlayerOneWeaponTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player1/weapon-K.png");

		PlayerTwo1TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/orca--01.png");
		PlayerTwo2TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/orca--02.png");
		PlayerTwo3TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/orca--03.png");
		PlayerTwo4TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/orca--04.png");
		PlayerTwo0TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/orca--00.png");
		PlayerTwoWeaponTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/weapon-O.png");
        PlayerTwo00=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player2/00.png");

		PlayerThree1TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player3/witch--01.png");
		PlayerThree2TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player3/witch--02.png");
		PlayerThree3TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player3/witch--03.png");
		PlayerThree0TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player3/weapon--00.png");
		PlayerThreeWeaponTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player3/weapon-W.png");

		PlayerFour1TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/gunner--01.png");
		PlayerFour2TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/gunner--02.png");
		PlayerFour3TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/gunner--03.png");
		PlayerFour4TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/gunner--04.png");
		PlayerFour0TextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/gunner--00.png");
		PlayerFourWeaponTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackOneAtals,activity,"player4/weapon-G.png");
		//four
		PlayerChooseAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		PlayerChooseBoardTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(PlayerChooseAtals,activity,"chooseBoard.png",1,2);
		OneSkillTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"bladestorm.png");
		// Asset names here contain spaces, so the files under gfx/main/ must match them exactly,
		// spaces included.
		TwoSkillTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"storm hammer.png");
		ThreeSkillTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"smoke screen.png");
		FourSkillTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"shrapnel.png");
		DoubleTextTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"double kill.png");
		AddHeartTextTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"heal.png");
		NoWindTextTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(PlayerChooseAtals,activity,"no wind.png");
		//five
		SuperKillAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Both tiled regions on this atlas have four frames in one row.
		SuperKillIcon=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(SuperKillAtals,activity,"superkillicon.png",4,1);
		PlayerMessageTiled=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(SuperKillAtals,activity,"messageshow.png",4,1);
		ChooseHeroTextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(SuperKillAtals,activity,"choose your hero.png");
		//six
		BlackAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two stacked frames in black.png; the next region has three stacked frames.
		ScreenBlack=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BlackAtals,activity,"black.png",1,2);
		ShowMessageTiledtext=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BlackAtals,activity,"showmessagetiled.png",1,3);
		// All builds run before any load, so a single build failure skips every load below and
		// leaves all fourteen atlases unloaded.
		try
		{
			// Zero padding here means back.png and cloud.png may touch each other in the packed
			// texture.
			this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GameMenuTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GuyTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));

			this.GamePlayerAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));

			this.ItemsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.PlayerSelectAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.TalentAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.TalentTwoAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.BackOneAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.PlayerOneAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.PlayerChooseAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.SuperKillAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.BlackAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// Loads happen only after all builds succeed; their order does not change the result
			// since each atlas is independent.
			this.BlackAtals.load();
			this.SuperKillAtals.load();
			this.PlayerChooseAtals.load();
			this.PlayerOneAtals.load();
			this.BackOneAtals.load();
			this.TalentTwoAtals.load();
			this.TalentAtals.load();
			this.PlayerSelectAtals.load();
			this.ItemsAtlas.load();
			this.GamePlayerAtlas.load();
			this.GameBackgroundTextureAtlas.load();
			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtals.load();
			this.GuyTextureAtals.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			// Only logged; the caller gets no signal that the game textures failed to load.
			Debug.e(e);
		}
	}

	private void loadGameFonts() {
	}

	/**
	 * Sets the region base path to gfx/, which later loaders overwrite with their own paths.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain, non-buildable atlas with plain bilinear filtering and no premultiplied alpha.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The region is placed at position 0,0 directly, so no build step is needed; splash.png
		// must fit within 256 by 256.
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}

	/**
	 * Must follow loadSplashScreen, since splashTextureAtlas is null until then; after this call
	 * splash_region is null and must not be drawn.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		splash_region = null;
	}

	public void unloadToothTextures() {
		// Every atlas built in loadNewGameGraphics is unloaded. The atlas objects are kept, so
		// their regions keep their positions. A later loadToothResources creates new atlases and
		// regions for all of them anyway.
		GameBackgroundTextureAtlas.unload();
		EnemyTextureAtlas.unload();
		GameMenuTextureAtals.unload();
		GuyTextureAtals.unload();
		GamePlayerAtlas.unload();
		ItemsAtlas.unload();
		PlayerSelectAtals.unload();
		TalentAtals.unload();
		TalentTwoAtals.unload();
		BackOneAtals.unload();
		PlayerOneAtals.unload();
		PlayerChooseAtals.unload();
		SuperKillAtals.unload();
		BlackAtals.unload();
		// Only asks the runtime to collect garbage after the textures are released; collection is
		// not guaranteed.
		System.gc();
	}

	/**
	 * Frees only the background atlas; buttons, level-select images and the logo stay loaded.
	 */
	public void unloadMenuTextures() {
		menuTextureAtlas.unload();
	}

	/**
	 * Reloads the atlas built earlier by loadMenuGraphics, so its region keeps the same position;
	 * calling it before that load throws a NullPointerException.
	 */
	public void loadMenuTextures() {
		menuTextureAtlas.load();
	}


	// method for beginning loading resources from other classes
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		// Every getInstance call returns the same object, so these assignments all fill the single
		// shared instance.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	/**
	 * Always returns the instance created when the class is initialized; never null.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Created eagerly when the class is first used, before prepareManager runs, so its references
	 * start out null.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

}
