/*
 * Player sprite for the single-player scene: it jitters around a stored rest position when asked
 * to shake, keeps a talent power meter, and runs one of four talent skills when its talent icon is
 * tapped. The constructor builds the icon through InitTalent, then a dark overlay over it and a
 * nested set of hit rectangles. addPowerProcess fills the meter and ClearPower empties it. A tap
 * on a charged icon spends one meter tile and plays a cut-in on the scene's super-status sprite.
 * When the cut-in ends, the chosen skill runs: a dart call on the scene, HummarSkill, CloudSkill
 * or GunSkill. These hand launching back by setting the scene's CouldLunch and isTalent flags,
 * which they share with the scene.
 */
package com.talrotor.Customize.Single;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.SingleGameScene;

import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ShakePlayer_Single extends AnimatedSprite {
    private  SingleGameScene mScene;
    /**
     * Talent kind, read by InitTalent's switch: 1 to 4 each build a different talent icon and
     * skill, and any other value builds none.
     */
    private int PlayerType;
    private Sprite talentIcon;
    private Rectangle DartIcon;
    /**
     * Meter value, which moves in steps of 2 per meter tile; addPowerProcess only changes the tile
     * when this lands exactly on 2, 4 or 6.
     */
    private int ProcessNo;
    /**
     * Tiled meter sprite whose tile index (0 to 3) is the number of talent charges ready; the
     * talent icon is attached to it as a child.
     */
    private AnimatedSprite talentProcess;
    private Rectangle colliesRectanle;
    private Rectangle middleDamageRectangle ,SuperDamageRectangle;
    /**
     * Static, so every new instance replaces the pool for all instances; the police talent also
     * hands it to the scene as shell_pool.
     */
    private static ShellPool_Single shellmachine_pool;
    /**
     * Seconds since the current shake began; onManagedUpdate compares it against mDuration to end
     * the shake.
     */
    float mCurrentDuration;
    float mDuration;
    float mIntensity;
    /**
     * Body user data for spawned shells; GunSkill assigns a fresh map to it for each shell before
     * tagging that shell's body.
     */
    HashMap<String, String> userData = new HashMap<String, String>();
    boolean mShaking = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isDefend = false;
    /**
     * Type must be 1 to 4, because InitTalent returns null otherwise and the overlay below takes
     * its size from the talent icon.
     */
    public ShakePlayer_Single(float x, float y, ITiledTextureRegion pTextureRegion, int Type, SingleGameScene gameScene) {
        super(x, y, pTextureRegion, ResourcesManager.getInstance().vbom);
        // Rest position that the shake jitters around and returns to; it is separate from the
        // position that setPosition changes.
        mX = x;
        mY = y;
        mScene = gameScene;
        PlayerType = Type;
        // Must run after PlayerType and mScene are assigned, since InitTalent switches on the type
        // and registers the icon as a touch area on the scene.
        this.talentIcon = this.InitTalent();
        shellmachine_pool = new ShellPool_Single(ResourcesManager.getInstance().ShellTextureRegion, mScene);
        // Centered on the icon (AndEngine places a child by its center), 4 px smaller on each
        // axis, black at 65% alpha; it covers the icon while no charge is ready.
        DartIcon = new Rectangle(talentIcon.getWidth()*0.5f, talentIcon.getHeight()*0.5f,talentIcon.getWidth()-4,this.talentIcon.getHeight()-4,ResourcesManager.getInstance().vbom);
        DartIcon.setColor(Color.BLACK);
        DartIcon.setAlpha(0.65f);
        DartIcon.setVisible(true);
        talentIcon.attachChild(DartIcon);
        // 50x70 hit box centered on the player; the two damage zones below are its children, so
        // they move with it.
        this.colliesRectanle = new Rectangle(this.getWidth()*0.5f,this.getHeight()*0.5f,50,70,ResourcesManager.getInstance().vbom);
        this.attachChild(colliesRectanle);
        // Inner 20x25 zone centered in the hit box, tinted red so it shows when debugging.
        this.middleDamageRectangle = new Rectangle(colliesRectanle.getWidth()*0.5f,colliesRectanle.getHeight()*0.5f,20,25,ResourcesManager.getInstance().vbom);
        this.middleDamageRectangle.setColor(1,0,0);
        this.middleDamageRectangle.setZIndex(9);
        this.colliesRectanle.attachChild(middleDamageRectangle);

        // Its y is half the hit box's own y in the player, plus 5; for example, a player 100 px
        // tall puts the hit box at y 50, so this 5x7 green zone sits at y 30 inside the hit box.
        this.SuperDamageRectangle = new Rectangle(colliesRectanle.getWidth()*0.5f,colliesRectanle.getY()*0.5f+5f,5,7,ResourcesManager.getInstance().vbom);
        this.SuperDamageRectangle.setColor(0,1,0);
        this.SuperDamageRectangle.setZIndex(99);
        this.colliesRectanle.attachChild(SuperDamageRectangle);

        // Sorting by z-index (9, then 99) makes the small green zone draw above the red one.
        this.colliesRectanle.sortChildren();

        // Hiding the hit box also hides both damage zones, because an invisible entity does not
        // draw its children; they show only in DEBUG builds.
        if(ResourcesManager.getInstance().activity.DEBUG) this.colliesRectanle.setVisible(true);
        else this.colliesRectanle.setVisible(false);




    }
    /**
     * Starts or restarts a shake; onManagedUpdate does the work each frame, and calling this
     * during a shake resets the timer with the new values.
     */
    public void shake(float duration, float intensity)
    {
        mShaking = true;
        this.mDuration = duration;
        this.mIntensity = intensity;
        this.mCurrentDuration = 0;
    }
    public boolean isDefend() {
        return isDefend;
    }

    public void setDefend(boolean defend) {
        isDefend = defend;
    }

    public Rectangle getColliesRectanle() {

        return colliesRectanle;
    }

    public Rectangle getMiddleDamageRectangle() {
        return this.middleDamageRectangle;
    }

    public Rectangle getSuperDamageRectangle() {
        return this.SuperDamageRectangle;
    }

    public Sprite getTalentIcon() {
        return talentIcon;
    }

    public Rectangle getDartIcon() {
        return DartIcon;
    }

    /**
     * Rest coordinates, set by the constructor and by setmX; every shake frame is computed from
     * these, not from the sprite's current position.
     */
    float mX,mY;

    public float getmX() {
        return mX;
    }

    public void setmX(float mX) {
        this.mX = mX;
    }

    public AnimatedSprite getTalentProcess() {
        return talentProcess;
    }

    /**
     * Adds padding to the meter while it is below 6, and advances the tile on exact hits: with
     * padding 2, 0→2 gives tile 1 and hides the overlay, 4 gives tile 2, and 6 gives tile 3, after
     * which calls do nothing. A total that lands on an odd value, such as 3, leaves the tile
     * unchanged.
     */
    public void addPowerProcess(int padding){
        if (this.ProcessNo<6){
            this.ProcessNo+=padding;

            // The first charge uncovers the icon; later tiles only change the meter art.
            if (ProcessNo == 2){
                this.talentProcess.setCurrentTileIndex(1);
                DartIcon.setVisible(false);
            }
            else if(ProcessNo == 4 ){
                this.talentProcess.setCurrentTileIndex(2);
            }
            else if(ProcessNo == 6 ){
                this.talentProcess.setCurrentTileIndex(3);
            }
        }
    }
    /**
     * Empties the meter and covers the icon again; talentProcess must already exist, which
     * InitTalent guarantees.
     */
    public void ClearPower(){
        this.ProcessNo = 0;
        this.talentProcess.setCurrentTileIndex(0);
        this.DartIcon.setVisible(true);
    }
    /**
     * Builds the meter sprite, resets the count, then creates the talent icon chosen by
     * PlayerType, registers it for touches on the scene and attaches it to the meter. It returns
     * the icon, not the meter, or null for an unknown type.
     */
    public Sprite InitTalent(){

        this.talentProcess = new AnimatedSprite(0,0,ResourcesManager.getInstance().ProcessTiledRegion,ResourcesManager.getInstance().vbom);
        this.ProcessNo = 0;
        // The four cases share the same touch logic and differ only in icon texture and in the
        // skill started when the cut-in ends.
        switch (this.PlayerType) {
            case 1:
                // Ninja talent: after the cut-in, the scene's dart routine runs for the side
                // picked by the icon's x.
                Sprite talent = new Sprite(0,0, ResourcesManager.getInstance().NinjaTalentTextureRegion, ResourcesManager.getInstance().vbom){
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        boolean eventRe = false;
                        if (pSceneTouchEvent.isActionDown()){
                            setScale(0.8f);
                        }
                        // Press shrinks the icon to 0.8 and release sets 0.85. The tap is consumed
                        // only on release while the scene allows launching; otherwise it returns
                        // false.
                        if (pSceneTouchEvent.isActionUp() && mScene.CouldLunch){
                            this.setScale(0.85f);
                            eventRe = true;
                            // Tile index 1 or more means at least one charge is ready; without
                            // one, the release only rescales the icon.
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;
                                // The icon's x picks the side: above 60 animates pl2's
                                // super-status sprite flipped, entering from x 1000; otherwise
                                // pl's, entering from x -200.
                                if (getX() > 60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    // Cut-in: wait 0.5 s, elastic slide to x 400 at y 220 over 1
                                    // s, hold 0.4 s, exit past the screen edge in 0.3 s, then a
                                    // 0.01 s move parks it far off screen at (1000, -10000). On
                                    // start it blacks out the screen, hides the power bar and the
                                    // boss, and blocks further launches.
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // Right-hand icon triggers PlayDart2; the left-hand
                                            // branch below calls PlayDart.
                                            mScene.PlayDart2();
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,1000, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, -100, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                } else {
                                    // Mirror of the branch above for the left-hand icon: pl's
                                    // sprite is unflipped and crosses from left to right, ending
                                    // off screen at x 900 before parking.
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f, 1f);
                                            mScene.Boss.setVisible(false);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            mScene.PlayDart();
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);

                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1, -200, 220, 400, 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f, 400, 220, 900, 220, EaseStrongOut.getInstance())
                                            , new MoveModifier(0.01f, 1000, -10000, 1000, -10000)));
                                }
                                    // The charge is spent at tap time, before the cut-in ends:
                                    // tile 3 with count 6 becomes tile 2 with count 4, so the next
                                    // addPowerProcess reaching 6 restores tile 3.
                                    talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                    ProcessNo = ProcessNo-2;
                                // With no charges left, the dark overlay covers the icon again.
                                if (talentProcess.getCurrentTileIndex() == 0)
                                {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }
                        return eventRe;
                    }
                };
                mScene.registerTouchArea(talent);
                talentProcess.attachChild(talent);
                return talent;
            case 2:
                // Zombie talent: same tap and cut-in flow; when the cut-in ends, HummarSkill
                // strikes the opposing player.
                Sprite talent2 = new Sprite(0,0, ResourcesManager.getInstance().ZombieTalentTextureRegion, ResourcesManager.getInstance().vbom){
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        boolean eventRe = false;
                        if (pSceneTouchEvent.isActionDown()){
                            setScale(0.8f);
                        }
                        if (pSceneTouchEvent.isActionUp() && mScene.CouldLunch){
                            this.setScale(0.85f);
                            eventRe = true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;
                                if (getX() > 60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // The right-hand icon targets PlayerOne and its shaker
                                            // pl; the left-hand branch targets PlayerTwo and pl2.
                                            HummarSkill(mScene.PlayerOne,mScene.pl);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,1000, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, -100, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                } else {
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            HummarSkill(mScene.PlayerTwo,mScene.pl2);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,-200, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, 900, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                }
                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                ProcessNo = ProcessNo-2;

                                if (talentProcess.getCurrentTileIndex() == 0)
                                {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }
                        return eventRe;
                    }
                };
                mScene.registerTouchArea(talent2);
                talentProcess.attachChild(talent2);
                return talent2;
            case 3:
                // Fat-guy talent: same tap and cut-in flow; when the cut-in ends, the cloud
                // crosses the screen and the caster's own player is moved to a random spot.
                Sprite talent3 = new Sprite(0,0, ResourcesManager.getInstance().FatguyTalentTextureRegion, ResourcesManager.getInstance().vbom){
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        boolean eventRe = false;
                        if (pSceneTouchEvent.isActionDown()){
                            setScale(0.8f);
                        }
                        if (pSceneTouchEvent.isActionUp() && mScene.CouldLunch){
                            this.setScale(0.85f);
                            eventRe = true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;
                                if (getX() > 60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // The cloud runs from x 900 to 510, and PlayerTwo with
                                            // pl2 jumps to a random x in 620..730 (player at y
                                            // 155, shaker at y 118).
                                            CloudSkill(900,510);
                                            // MathUtils.random is given ints here, so the new x is
                                            // a whole number.
                                            float newx = MathUtils.random(620,730);
                                            mScene.PlayerTwo.setPosition(newx,155);
                                            mScene.pl2.setPosition(newx,118);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,1000, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, -100, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                } else {
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // Left-hand mirror: the cloud runs from x -100 to 290,
                                            // and PlayerOne with pl moves to a random x in
                                            // 70..210.
                                            CloudSkill(-100,290);
                                            float newx = MathUtils.random(70,210);
                                            mScene.PlayerOne.setPosition(newx,155);
                                            mScene.pl.setPosition(newx,118);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,-200, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, 900, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                }

                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                ProcessNo = ProcessNo-2;
                                if (talentProcess.getCurrentTileIndex() == 0)
                                {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }
                        return eventRe;
                    }
                };
                mScene.registerTouchArea(talent3);
                talentProcess.attachChild(talent3);
                return talent3;
            case 4://Police
                // Police talent: same tap and cut-in flow; before the cut-in it gives the scene
                // this class's shell pool, then GunSkill fires at the opponent.
                Sprite talent4 = new Sprite(0,0, ResourcesManager.getInstance().PoliceTalentTextureRegion, ResourcesManager.getInstance().vbom){
                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        boolean eventRe = false;
                        if (pSceneTouchEvent.isActionDown()){
                            setScale(0.8f);
                        }
                        if (pSceneTouchEvent.isActionUp() && mScene.CouldLunch){
                            this.setScale(0.85f);
                            eventRe = true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;
                                if (getX() > 60) {
                                    // The scene's shell pool is pointed at this class's pool
                                    // before the gun spawns shells from it.
                                    mScene.shell_pool = shellmachine_pool;
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // Right-hand shooter: the gun is placed at (530, 330),
                                            // flipped, and aims at PlayerOne, whose hearts take
                                            // the damage.
                                            GunSkill(mScene.PlayerOne,mScene.pl,mScene.PlayerOneBlood,530,330,true);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,1000, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, -100, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                } else {
                                    mScene.shell_pool = shellmachine_pool;
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                            mScene.ScreenBlack.setVisible(true);
                                            mScene.PowerReal.setVisible(false);
                                            mScene.CouldLunch = false;
                                            SFXManager.getInstance().playpEffectPass(1f,1f);
                                            mScene.Boss.setVisible(false);                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                            // Left-hand shooter: the gun is placed at (270, 330),
                                            // unflipped, and aims at PlayerTwo.
                                            GunSkill(mScene.PlayerTwo,mScene.pl2,mScene.PlayerTwoBlood,270,330,false);
                                            mScene.ScreenBlack.setVisible(false);
                                            mScene.Boss.setVisible(true);
                                        }
                                    }, new DelayModifier(0.5f), new MoveModifier(1,-200, 220, 400 , 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f), new MoveModifier(0.3f,400, 220, 900, 220, EaseStrongOut.getInstance())
                                            ,new MoveModifier(0.01f,1000, -10000, 1000, -10000)));
                                }

                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                ProcessNo = ProcessNo-2;
                                if (talentProcess.getCurrentTileIndex() == 0)
                                {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }
                        return eventRe;
                    }
                };
                mScene.registerTouchArea(talent4);
                talentProcess.attachChild(talent4);
                return talent4;
            // An unknown PlayerType yields no icon, and the constructor then fails when it reads
            // the icon's size.
            default:
                return null;

        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Runs the base update first, so modifiers and animation advance before the shake sets
        // this frame's position.
        super.onManagedUpdate(pSecondsElapsed);
        if(mShaking)
        {
            // Shake time accumulates from frame deltas; once past mDuration, the sprite snaps back
            // to the rest position and shaking stops.
            mCurrentDuration += pSecondsElapsed;
            if(mCurrentDuration > mDuration)
            {
                // Both calls place the sprite at mX, mY; setPosition is not overridden here, so
                // the second repeats the first.
                super.setPosition(mX,mY);
                mShaking = false;
                setPosition(mX, mY);
            }
            else
            {
                // Each axis gets an independent random sign, so the offset can fall in any
                // quadrant around the rest point.
                int sentitX = 1, sentitY = 1;
                if(Math.random() < 0.5)
                    sentitX = -1;
                if(Math.random() < 0.5)
                    sentitY = -1;
                // Offset magnitude is in [0, intensity) per axis: intensity 3 with mX 100 puts x
                // between 97 and 103. Because it is computed from mX, this overrides any move a
                // modifier made this frame.
                super.setPosition((float) (mX + Math.random() * mIntensity * sentitX),
                        (float) (mY + Math.random() * mIntensity * sentitY));
            }
        }
    }
    /**
     * Slides the scene's cloud along y 220 from oX to dX over 1.5 s with strong ease-out, then
     * hands the turn on.
     */
    public void CloudSkill(float oX, float dX){
        // A start past x 400 means the cloud comes in from the right and travels left, so its art
        // is mirrored.
        if (oX > 400)
        {
            mScene.TalentCloud.setFlippedHorizontal(true);
        }
        else
        {
            mScene.TalentCloud.setFlippedHorizontal(false);
        }
        mScene.TalentCloud.clearEntityModifiers();
        // Clearing first drops any earlier cloud motion so the two moves don't fight. Start plays
        // skill sound 3 and hides the boss.
        mScene.TalentCloud.registerEntityModifier(new MoveModifier(1.5f, oX, 220, dX, 220, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                mScene.PlaySkillSound(3);
            mScene.Boss.setVisible(false);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                // At the end, launching is allowed again, the turn changes, and the boss is placed
                // 90 px above PlayerTwo.
                mScene.PowerReal.setVisible(true);
                mScene.CouldLunch = true;
                mScene.ChangeTurn();
                mScene.Boss.setPosition(mScene.PlayerTwo.getX(),mScene.PlayerTwo.getY()+90);
                mScene.isTalent = false;
            }
        }, EaseStrongOut.getInstance()));
        // Set as soon as the move is registered, not when it finishes.
        mScene.isCloudEnabled = true;
    }
    /**
     * Hammer strike on the given target player and its shaker pl. The hammer starts at quarter
     * scale opposite the target, flips in an arc, then swings down beside the target and deals 40
     * damage.
     */
    public void HummarSkill(final ShakePlayer_Single player, final SinglePlayer pl){

        mScene.Hummar.setScale(0.25f);
        mScene.Hummar.clearEntityModifiers();

        // Target left of x 400: the hammer starts at (600, 130), arcs to (500, 580) spinning 720°
        // while growing to half scale, then jumps to (290, 330) at full scale and swings from 80°
        // to -30° about its right-middle pivot.
        if (player.getX() < 400)
        {
            mScene.Hummar.setPosition(600,130);
            mScene.Hummar.setFlippedHorizontal(true);
            // The 0.01 s move snaps the hammer to its start before the 0.5 s wait, so its first
            // visible frame is already in place.
            mScene.Hummar.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    mScene.isTalent = true;
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    mScene.Hummar.setPosition(1000,-10000);
                    pl.shake(0.3f,3);
                    mScene.ShowHeartDamage(mScene,player.getX()-10,player.getY()+player.getHeight()*0.5f+20,40);
                    // The hearts hit are chosen by the target's side, not by a parameter: a target
                    // left of 400 always docks PlayerOneBlood, and a target on the right docks
                    // PlayerTwoBlood.
                    mScene.HeartEdit(mScene.PlayerOneBlood,40);
                    mScene.PowerReal.setVisible(true);
                    mScene.CouldLunch = true;
                    mScene.AfterTalent();
                    mScene.PlaySkillSound(2);
                    // After the damage, launching is restored and AfterTalent runs before the
                    // camera shakes for 0.3 s at intensity 6.
                    ResourcesManager.getInstance().camera.shake(0.3f,6);
                    mScene.isTalent = false;

                }
            },new MoveModifier(0.01f,600, 130, 600, 130), new DelayModifier(0.5f), new ParallelEntityModifier(new MoveModifier(0.5f,600, 130, 500, 580, EaseLinear.getInstance())
                    ,new RotationAtModifier( 0.46f,0,4*180,0.5f,0.5f),new ScaleModifier(0.5f,0.25f,0.5f))
                    , new DelayModifier(0.5f), new ParallelEntityModifier(new ScaleModifier(0.01f,0.5f,1),new MoveModifier(0.01f,290, 330, 290, 330), new RotationAtModifier( 0.01f,70,70,1,0.5f,EaseElasticOut.getInstance()))
                    , new RotationAtModifier( 0.6f,80,-30,1,0.5f,EaseElasticOut.getInstance()), new DelayModifier(0.2f)));
        }
        else
        {
            mScene.Hummar.setPosition(200,130);
            mScene.Hummar.setFlippedHorizontal(false);
            mScene.Hummar.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    mScene.isTalent = true;
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    mScene.Hummar.setPosition(1000,-10000);
                    pl.shake(0.3f,3);
                    mScene.ShowHeartDamage(mScene,player.getX()-10,player.getY()+player.getHeight()*0.5f+20,40);
                    mScene.HeartEdit(mScene.PlayerTwoBlood,40);
                    mScene.PowerReal.setVisible(true);
                    mScene.CouldLunch = true;
                    mScene.AfterTalent();
                    mScene.PlaySkillSound(2);
                    ResourcesManager.getInstance().camera.shake(0.3f,6);
                    mScene.isTalent = false;
                }
            }, new MoveModifier(0.01f,200, 130, 200, 130), new DelayModifier(0.5f), new ParallelEntityModifier(new MoveModifier(0.5f,200, 130, 300, 550, EaseLinear.getInstance())
                    ,new RotationAtModifier( 0.46f,0,4*180,0.5f,0.5f),new ScaleModifier(0.5f,0.25f,0.5f))
                    , new DelayModifier(0.5f), new ParallelEntityModifier(new ScaleModifier(0.01f,0.5f,1),new MoveModifier(0.01f,510, 330, 510, 330), new RotationAtModifier( 0.01f,-70,-70,0,0.5f,EaseElasticOut.getInstance()))
                    , new RotationAtModifier( 0.6f,-80,30,0,0.5f,EaseElasticOut.getInstance()), new DelayModifier(0.2f)));
        }
    }
    /**
     * Gun volley at the target player: the gun slides in, fires 20 recoil shots, each spawning a
     * shell and sending a bullet that deals 1 or 2 damage to playerBlood, then slides back out.
     * The isFilped argument picks the mirrored setup.
     */
    public void GunSkill(final ShakePlayer_Single player, final SinglePlayer pl,final Sprite playerBlood, final float x, final float y, final boolean isFilped){
        mScene.Gun.setVisible(true);
        float GunSpriteX = x;
        float GunSpriteY = y;
        // Bullet start in gun coordinates: 30 px in from the gun's right edge, at half its height.
        // The flipped case uses x 30 instead.
        final float BulletX = mScene.Gun.getWidth()-30 ;
        final float BulletY = mScene.Gun.getHeight()*0.5f ;
        // The target is read once at call time, so each shot aims at the target's position from
        // when the skill began; y is 50 below it.
        final float targetX = player.getX() ;
        final float targetY = player.getY()-50;
        mScene.isShoot = true;
        float Ox ;
        // The gun enters and leaves from 500 px beside its firing spot, at y 450. A flipped gun
        // also sits 20 px lower and tilts -25° instead of 25°.
        if (isFilped){
            Ox = GunSpriteX + 500;
            GunSpriteY = GunSpriteY-20;
            mScene.Gun.setRotation(-25);
        }else {
            Ox = GunSpriteX - 500;
            mScene.Gun.setRotation(25);

        }
        mScene.Gun.setFlippedHorizontal(isFilped);

        // Order: 0.6 s elastic entry, then the 20-shot loop, then a 0.5 s strong-out exit back to
        // (Ox, 450).
        mScene.Gun.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.6f, Ox  ,450, GunSpriteX, GunSpriteY, EaseElasticOut.getInstance()),
                new LoopEntityModifier(new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        mScene.Bullet.setVisible(true);
                        mScene.isTalent = true;
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        mScene.ShootEnd = true;
                        mScene.Bullet.setVisible(false);
                        mScene.Gun.setVisible(false);
                        mScene.PowerReal.setVisible(true);
                        mScene.CouldLunch = true;
                        mScene.ChangeTurn();
                        mScene.isTalent = false;
                    }
                },20,null,new SequenceEntityModifier(new MoveModifier(0.1f,GunSpriteX,GunSpriteY,GunSpriteX-10,GunSpriteY, EaseElasticOut.getInstance())
                        , new MoveModifier(0.08f,GunSpriteX-10,GunSpriteY,GunSpriteX,GunSpriteY, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                // Each recoil return fires one shot; the shell body and bullet are
                                // set up through the engine's update-thread queue rather than
                                // inside the modifier callback.
                                ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
                                    @Override
                                    public void run() {
                            // The shell spawns at the gun's position, 15 px higher, and gets a
                            // dynamic box body with the scene's shell fixture.
                            Sprite shell = shellmachine_pool.obtainNinjaSprite(mScene.Gun.getX(),mScene.Gun.getY()+15);
                            // A new map for each shell keeps every body's user data separate,
                            // because the field is replaced before it is filled.
                            userData = new HashMap<String, String>();
                            Body shellbody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, shell, BodyDef.BodyType.DynamicBody,SingleGameScene.SHELL_FIXTURE_DEF);
                            shellbody.setAngularVelocity(-1);
                            // The shell is thrown up and slightly back (-2, 10) with a slow spin.
                            // The pooled vector is recycled right after, since the body takes its
                            // values in the call.
                            Vector2 vector = Vector2Pool.obtain(-2,10);
                            shellbody.setLinearVelocity(vector);
                            Vector2Pool.recycle(vector);
                            // The "type" tag marks the body as a shell, and the sprite is tracked
                            // in the scene's mShell list; the connector makes the sprite follow
                            // the body's position and rotation.
                            userData.put("type", "shell");
                            shellbody.setUserData(userData);
                            mScene.mShell.add(shell);
                            mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell, shellbody, true, true));




                            // Unflipped, the bullet goes from (BulletX, BulletY) to the target.
                            // Flipped, with target x 200, it starts at (30, BulletY) and ends at x
                            // -200.
                            float Dx = targetX,Dy = targetY,Sx = BulletX,Sy = BulletY;
                            // Flipped case: the bullet starts near x 30 instead of near the right
                            // edge, and the destination x is negated.
                            if (isFilped){
                                Dx = -Dx;
                                Sx = 30;
                            }
                            mScene.Bullet.clearEntityModifiers();
                            mScene.Bullet.setPosition(Sx,Sy);
                                        // Each bullet takes 0.18 s on a linear path. Clearing
                                        // first drops the previous shot's motion so the new shot
                                        // restarts from the muzzle.
                                        mScene.Bullet.registerEntityModifier(new MoveModifier(0.18f,Sx, Sy, Dx, Dy, new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                mScene.PlaySkillSound(4);
                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                pl.shake(0.3f,3);
                                                // Damage per shot is 1 or 2, so the 20 shots deal 20
                                                // to 40 in total. The same number goes to HeartEdit
                                                // and to the floating damage text placed 10 px right
                                                // of the target.
                                                int damage = MathUtils.random(1,2);
                                                mScene.HeartEdit(playerBlood,damage);
                                                mScene.ShowHeartDamage(mScene,player.getX()+10,player.getY()+player.getHeight()*0.5f+20,damage);
                                            }
                                        }, EaseLinear.getInstance()));
                                    }
                                });
                            }
                        }, EaseStrongOut.getInstance()),new MoveModifier(0.001f,GunSpriteX,GunSpriteY,GunSpriteX,GunSpriteY),new DelayModifier(0.03f)))
                ,new MoveModifier(0.5f, GunSpriteX, GunSpriteY, Ox, 450, EaseStrongOut.getInstance())));

    }
}
