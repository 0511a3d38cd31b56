/*
 * Manages one fighter's sprite in a turn-taking scene, along with that fighter's talent charge
 * meter, the touchable talent button that spends the charge, and the skill animations the button
 * starts. The constructor builds the meter and button through InitTalent, then attaches nested hit
 * rectangles that the scene reads through the getters. addPowerProcess raises the charge in steps
 * and ClearPower empties it. A button release while mScene.CouldLunch is true plays a banner
 * sequence, and the end of that banner calls the dart, hammer, cloud or gun skill for the fighter
 * type. The hammer, cloud and gun skills end by setting CouldLunch back, calling ChangeTurn and
 * clearing isTalent, so the scene stays locked from banner start to skill end.
 */
package com.talrotor.Customize;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;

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

public class ShakePlayer extends AnimatedSprite{
    /**
     * Box2D user data for shell bodies; GunSkill replaces it with a fresh map before each shell,
     * so every body gets its own map tagged type=shell.
     */
    HashMap<String, String> userData = new HashMap<String, String>();
    /**
     * shake records the duration and intensity here and zeroes mCurrentDuration.
     */
    float mDuration ;
    float mIntensity;
    float mCurrentDuration;
    /**
     * Set by shake and cleared on the next frame update, so each shake call causes exactly one
     * visibility swap.
     */
    boolean mShaking = false;
    private boolean isDefend = false;
    /**
     * The Player that onManagedUpdate makes visible; it stays null until shake is first called.
     */
    private Player player;
    /**
     * Position given to the constructor; getmX returns this stored value, not the sprite's current
     * x, and only setmX changes it.
     */
    float mX ;
    float mY ;
    /**
     * Charge meter whose tile index, 0 to 3, counts the talent uses available; the talent button
     * is attached as its child.
     */
    private AnimatedSprite talentProcess;
    /**
     * Raw charge points; addPowerProcess maps the totals 2, 4 and 6 to tiles 1, 2 and 3, and each
     * talent use takes 2 points back.
     */
    private int ProcessNo;
    /**
     * DartIcon is the dark overlay on the talent button; the other three are hit zones nested
     * inside this sprite.
     */
    private Rectangle DartIcon,colliesRectanle,middleDamageRectangle,SuperDamageRectangle;
    private GameScene mScene;
    private int PlayerType;
    private Sprite talentIcon;
    /**
     * Static, so all instances share one pool and every constructor call replaces it; the police
     * talent hands this shared pool to the scene.
     */
    private static ShellPool shellmachine_pool;


    public ShakePlayer(float pX, float pY, ITiledTextureRegion pTiled,int PlayerNo,GameScene gameScene) {
        super(pX, pY, pTiled, ResourcesManager.getInstance().vbom);
        mX = pX ;
        mY = pY ;
        // mScene and PlayerType must be set before InitTalent, because it registers the button
        // with the scene and switches on the type.
        mScene=gameScene;
        PlayerType=PlayerNo;
        // talentIcon is null unless PlayerNo is 1 to 4, and the lines below read its size, so only
        // those four values are usable.
        talentIcon = InitTalent();
        shellmachine_pool=new ShellPool(ResourcesManager.getInstance().ShellTextureRegion,mScene);
        // Overlay centred on the button and 4 pixels smaller in each direction, leaving a 2 pixel
        // border; at 65 percent black it dims the button while no charge is available.
        DartIcon=new Rectangle(talentIcon.getWidth()*0.5f,talentIcon.getHeight()*0.5f,talentIcon.getWidth()-4, talentIcon.getHeight()-4, ResourcesManager.getInstance().vbom);
        DartIcon.setColor(Color.BLACK);
        DartIcon.setAlpha(0.65f);
        DartIcon.setVisible(true);
        talentIcon.attachChild(DartIcon);
        // Fixed 50 by 70 hit box centred on this sprite, whatever the texture size.
        colliesRectanle=new Rectangle(this.getWidth()*0.5f,this.getHeight()*0.5f,50,70,ResourcesManager.getInstance().vbom);
        this.attachChild(colliesRectanle);
        // Centred inside the hit box, so it sits at 25, 35 in the box's local coordinates.
        middleDamageRectangle=new Rectangle(colliesRectanle.getWidth()*0.5f,colliesRectanle.getHeight()*0.5f,20,25,ResourcesManager.getInstance().vbom);
        middleDamageRectangle.setColor(1,0,0);
        middleDamageRectangle.setZIndex(9);
        colliesRectanle.attachChild(middleDamageRectangle);
        // Its y is taken from the hit box's own y, which is half this sprite's height. With a
        // sprite 100 high, the zone sits at 100*0.5*0.5+5 = 30 in the hit box's local space, and
        // it is centred horizontally.
        SuperDamageRectangle=new Rectangle(colliesRectanle.getWidth()*0.5f,colliesRectanle.getY()*0.5f+5,5,7,ResourcesManager.getInstance().vbom);
        SuperDamageRectangle.setColor(0,1,0);
        SuperDamageRectangle.setZIndex(99);
        colliesRectanle.attachChild(SuperDamageRectangle);
        // Applies the z indices so that the green zone (99) draws above the red one (9).
        colliesRectanle.sortChildren();
        // The two zones are children of the hit box, so hiding the box outside debug builds hides
        // them as well.
        if(ResourcesManager.getInstance().activity.DEBUG) {
            colliesRectanle.setVisible(true);
        } else {
            colliesRectanle.setVisible(false);
        }
    }

    /**
     * Only records the request; the swap to pl happens in the next onManagedUpdate, which hides
     * this sprite and shows pl.
     */
    public void shake(float duration, float intensity,Player pl) {
        mShaking = true;
        mDuration=duration;
        mIntensity = intensity;
        mCurrentDuration = 0;
        player=pl;
    }

    public boolean isDefend() {
        return isDefend;
    }

    public void setDefend(boolean defend) {
        isDefend = defend;
    }

    public Rectangle getColliesRectanle() { return colliesRectanle; }

    public Rectangle getMiddleDamageRectangle() { return middleDamageRectangle; }

    public Rectangle getSuperDamageRectangle() { return SuperDamageRectangle; }

    public Sprite getTalentIcon() { return talentIcon; }

    public Rectangle getDartIcon() { return DartIcon; }

    public float getmX() {
        return mX;
    }
    public void setmX(float mX){
        this.mX = mX ;
    }

    public AnimatedSprite getTalentProcess() { return talentProcess; }

    /**
     * Adds charge points while the counter is below 6 and moves the meter only when the new total
     * is exactly 2, 4 or 6. With padding 2 from zero, the totals are 2, 4 and 6, and the tile
     * moves to 1, 2 and 3. With padding 3, the totals are 3 then 6, so tile 1 is skipped and the
     * overlay stays visible. A total above 6, such as 5+2=7, leaves the tile where it was and
     * blocks further calls.
     */
    public void addPowerProcess(int padding)
    {
        if(ProcessNo<6) {
            this.ProcessNo += padding;
            if (ProcessNo == 2) {
                this.talentProcess.setCurrentTileIndex(1);
                // The overlay is hidden only on reaching exactly 2, the first usable charge.
                DartIcon.setVisible(false);

            } else if (ProcessNo == 4) {
                this.talentProcess.setCurrentTileIndex(2);
            } else if (ProcessNo == 6) {
                this.talentProcess.setCurrentTileIndex(3);
            }
        }

    }

    /**
     * Empties the meter, resets the counter and darkens the button again; talentProcess must
     * already exist, which InitTalent ensures.
     */
    public void ClearPower() {
        this.ProcessNo =0;
        this.talentProcess.setCurrentTileIndex(0);
        DartIcon.setVisible(true);
    }

    /**
     * Creates the meter, resets the charge and builds this type's talent button as the meter's
     * child, registering it as a scene touch area. Types 1 to 4 each get their own texture and
     * skill; any other PlayerType leaves the meter without a button and returns null.
     */
    public Sprite InitTalent() {
        Sprite talent = null;
        talentProcess=new AnimatedSprite(0,0,ResourcesManager.getInstance().ProcessTiledRegion,ResourcesManager.getInstance().vbom);
        ProcessNo=0;
        switch(PlayerType) {
            case 1:
                // Ninja button: the end of the banner calls PlayDart2 or PlayDart on the scene,
                // depending on the side.
                talent=new Sprite(0,0,ResourcesManager.getInstance().NinjaTalentTextureRegion,ResourcesManager.getInstance().vbom)
                {

                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // Returns true only on a release the scene accepts, so presses and blocked
                        // releases are not consumed.
                        boolean res=false;
                        if(pSceneTouchEvent.isActionDown())
                        {
                            // Shrinks the button while pressed; a release the scene accepts sets
                            // the scale to 0.85.
                            this.setScale(0.8f);
                        }
                        else if((pSceneTouchEvent.isActionUp())&&(mScene.CouldLunch)) {
                            this.setScale(0.85f);
                            res=true;



                            // Needs at least one charge on the meter; an accepted release with an
                            // empty meter is consumed but starts nothing.
                            if(talentProcess.getCurrentTileIndex()>=1) {
                                mScene.isTalent=true;

                                // getX here is the button's own x within the meter, because the
                                // anonymous Sprite's inherited method takes precedence over the
                                // enclosing class. Above 60, pl2's banner plays from the right;
                                // otherwise pl's plays from the left.
                                if(getX()>60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    // Timeline: a 0.5 s delay, a 1 s elastic slide from x 1000 to
                                    // 400, a 0.4 s hold, a 0.3 s exit to -100, then a 0.01 s jump
                                    // to 1000, -10000 that parks the banner off screen. The
                                    // listener's finish fires after about 2.21 s.
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // Dims the screen, hides PowerReal and clears
                                                    // CouldLunch, so this button and any other button
                                                    // checking the flag ignore releases until a skill
                                                    // sets it back.
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch=false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // The right-side banner leads to PlayDart2 and the
                                                    // left-side one to PlayDart; the dimming is lifted
                                                    // at the same moment.
                                                    mScene.PlayDart2();
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            },new DelayModifier(0.5f),
                                            new MoveModifier(1f, 1000, 220, 400, 220, EaseElasticOut.getInstance()),new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, -100, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                } else {
                                    // Mirror of the right-side branch for pl: unflipped, entering
                                    // from -200 and leaving toward 900.
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch=false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.PlayDart();
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            },new DelayModifier(0.5f),
                                            new MoveModifier(1f, -200, 220, 400, 220, EaseElasticOut.getInstance()),new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, 900, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                                    ));

                                }

                                // Spends one use at once, while the banner is still running: one
                                // meter tile and 2 charge points, which keeps the counter in step
                                // with addPowerProcess. From tile 2 and counter 4, this leaves
                                // tile 1 and counter 2.
                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                ProcessNo=ProcessNo-2;
                                mScene.playerHand.clearEntityModifiers();
                                // Stops the scene's playerHand modifiers before moving it far off
                                // screen, so a running animation cannot bring it back.
                                mScene.playerHand.setPosition(1000,-1000);
                                // Once the last use is spent, the dark overlay returns until
                                // addPowerProcess reaches 2 again.
                                if(talentProcess.getCurrentTileIndex()==0) {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }

                        return res;
                    }
                };
                // Touch events reach the button only through this registration with the scene.
                mScene.registerTouchArea(talent);
                talentProcess.attachChild(talent);
                break;
            case 2:
                // Zombie button: the end of the banner throws the hammer at the fighter on the
                // opposite side.
                talent=new Sprite(0,0,ResourcesManager.getInstance().ZombieTalentTextureRegion,ResourcesManager.getInstance().vbom)
                {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        boolean res=false;
                        if (pSceneTouchEvent.isActionDown()) {
                            this.setScale(0.8f);
                        } else if ((pSceneTouchEvent.isActionUp()) && (mScene.CouldLunch)) {
                            this.setScale(0.85f);
                            res=true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;

                                if (getX() > 60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch = false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // The right-side button targets PlayerOne and its
                                                    // Player pl; the left-side branch below targets
                                                    // PlayerTwo and pl2.
                                                    HummarSkill(mScene.PlayerOne,mScene.pl);
                                                    mScene.ScreenBlack.setVisible(false);
                                                }
                                            }, new DelayModifier(0.5f),
                                            new MoveModifier(1f, 1000, 220, 400, 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, -100, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                } else {
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch = false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    HummarSkill(mScene.PlayerTwo,mScene.pl2);
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            }, new DelayModifier(0.5f),
                                            new MoveModifier(1f, -200, 220, 400, 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, 900, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                }
                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex() - 1);
                                ProcessNo = ProcessNo - 2;
                                mScene.playerHand.clearEntityModifiers();
                                mScene.playerHand.setPosition(1000, -1000);
                                if (talentProcess.getCurrentTileIndex() == 0) {
                                    DartIcon.setVisible(true);
                                }
                            }
                        }
                        return res;
                    }

                };
                mScene.registerTouchArea(talent);
                talentProcess.attachChild(talent);
                break;
            case 3:
                // Fatguy button: the end of the banner drives the cloud across and moves this
                // side's fighter to a random x.
                talent=new Sprite(0,0,ResourcesManager.getInstance().FatguyTalentTextureRegion,ResourcesManager.getInstance().vbom)
                {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        boolean res=false;
                        if (pSceneTouchEvent.isActionDown()) {
                            this.setScale(0.8f);
                        } else if ((pSceneTouchEvent.isActionUp()) && (mScene.CouldLunch)) {
                            this.setScale(0.85f);
                            res=true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;

                                if (getX() > 60) {
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch = false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // From the right, the cloud runs from 900 to 510,
                                                    // and PlayerTwo and pl2 are moved to the same random
                                                    // x between 620 and 730, at y 155 and 118
                                                    // respectively.
                                                    CloudSkill(900,510);
                                                    float newx = MathUtils.random(620,730);
                                                    mScene.PlayerTwo.setPosition(newx,155);
                                                    mScene.pl2.setPosition(newx,118);
                                                    mScene.ScreenBlack.setVisible(false);
                                                }
                                            }, new DelayModifier(0.5f),
                                            new MoveModifier(1f, 1000, 220, 400, 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, -100, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                } else {
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch = false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // Left-side mirror: the cloud runs from -100 to 290,
                                                    // and PlayerOne and pl are placed at a random x
                                                    // between 70 and 210.
                                                    CloudSkill(-100,290);
                                                    float newx = MathUtils.random(70,210);
                                                    mScene.PlayerOne.setPosition(newx,155);
                                                    mScene.pl.setPosition(newx,118);
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            }, new DelayModifier(0.5f),
                                            new MoveModifier(1f, -200, 220, 400, 220, EaseElasticOut.getInstance()), new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, 900, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                }
                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex() - 1);
                                ProcessNo = ProcessNo - 2;
                                mScene.playerHand.clearEntityModifiers();
                                mScene.playerHand.setPosition(1000, -1000);
                                if (talentProcess.getCurrentTileIndex() == 0) {
                                    DartIcon.setVisible(true);
                                }
                            }
                        }
                        return res;
                    }

                };
                mScene.registerTouchArea(talent);
                talentProcess.attachChild(talent);
                break;
            case 4:
                // Police button: the end of the banner runs GunSkill against the opposite fighter,
                // ejecting shells from the shared pool.
                talent=new Sprite(0,0,ResourcesManager.getInstance().PoliceTalentTextureRegion,ResourcesManager.getInstance().vbom)
                {
                    @Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        boolean res=false;
                        if (pSceneTouchEvent.isActionDown()) {
                            this.setScale(0.8f);
                        } else if ((pSceneTouchEvent.isActionUp()) && (mScene.CouldLunch)) {
                            this.setScale(0.85f);
                            res=true;
                            if (talentProcess.getCurrentTileIndex() >= 1) {
                                mScene.isTalent = true;

                                if (getX() > 60) {
                                    // Points the scene at the static shell pool before the
                                    // animation, so the shells GunSkill creates come from the same
                                    // pool the scene holds.
                                    mScene.shell_pool=shellmachine_pool;
                                    mScene.pl2.getSuperStatus().setFlippedHorizontal(true);
                                    mScene.pl2.getSuperStatus().clearEntityModifiers();
                                    mScene.pl2.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch=false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // Right side: the gun is shown flipped at 530, 330,
                                                    // shooting PlayerOne and lowering PlayerOneBlood.
                                                    GunSkill(mScene.PlayerOne,mScene.pl,mScene.PlayerOneBlood,530,330,true);
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            },new DelayModifier(0.5f),
                                            new MoveModifier(1f, 1000, 220, 400, 220, EaseElasticOut.getInstance()),new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, -100, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                } else {
                                    mScene.shell_pool=shellmachine_pool;
                                    mScene.pl.getSuperStatus().setFlippedHorizontal(false);
                                    mScene.pl.getSuperStatus().clearEntityModifiers();
                                    mScene.pl.getSuperStatus().registerEntityModifier(new SequenceEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    mScene.ScreenBlack.setVisible(true);
                                                    mScene.PowerReal.setVisible(false);
                                                    mScene.CouldLunch=false;
                                                    SFXManager.playpEffectPass(1f,1.0f);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                    // Left side: an unflipped gun at 270, 330 shoots
                                                    // PlayerTwo and lowers PlayerTwoBlood.
                                                    GunSkill(mScene.PlayerTwo,mScene.pl2,mScene.PlayerTwoBlood,270,330,false);
                                                    mScene.ScreenBlack.setVisible(false);

                                                }
                                            },new DelayModifier(0.5f),
                                            new MoveModifier(1f, -200, 220, 400, 220, EaseElasticOut.getInstance()),new DelayModifier(0.4f),
                                            new MoveModifier(0.3f, 400, 220, 900, 220, EaseStrongOut.getInstance()),
                                            new MoveModifier(0.01f, 1000, -10000, 1000, -10000)
                                    ));

                                }

                                talentProcess.setCurrentTileIndex(talentProcess.getCurrentTileIndex()-1);
                                ProcessNo=ProcessNo-2;
                                mScene.playerHand.clearEntityModifiers();
                                mScene.playerHand.setPosition(1000,-1000);
                                if(talentProcess.getCurrentTileIndex()==0) {
                                    DartIcon.setVisible(true);
                                }

                            }
                        }
                        return res;
                    }
                };
                mScene.registerTouchArea(talent);
                talentProcess.attachChild(talent);
                break;

        }
        // Null when PlayerType matched no case.
        return  talent;
    }
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // A pending shake hides this sprite and shows the linked player instead
        if(mShaking)
        {
            // Cleared before the swap, so the hide-and-show runs once per shake call.
            mShaking = false ;
            this.setVisible(false);
            player.setVisible(true);

        }
    }

    /**
     * Slides the scene's TalentCloud from oX to dX at y 220 over 1.5 s with a strong ease-out, and
     * the end of the move passes the turn. A start right of 400 flips the cloud: 900 to 510 flips
     * it, while -100 to 290 does not.
     */
    public void CloudSkill(float oX,float dX) {
        if(oX>400)
            mScene.TalentCloud.setFlippedHorizontal(true);
        else
            mScene.TalentCloud.setFlippedHorizontal(false);

        mScene.TalentCloud.clearEntityModifiers();
        mScene.TalentCloud.registerEntityModifier(new MoveModifier(1.5f,oX,220,dX,220,new IEntityModifier.IEntityModifierListener(){

            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                mScene.PlaySkillSound(3);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                // Once the cloud stops, this allows launching again, changes the turn and clears
                // isTalent, undoing what the banner start set.
                mScene.PowerReal.setVisible(true);
                mScene.CouldLunch=true;
                mScene.ChangeTurn();
                mScene.isTalent=false;
            }
        }, EaseStrongOut.getInstance()));
        // Set as soon as the move is registered, not when it ends.
        mScene.isCloudEnabled=true;

    }

    /**
     * Throws the scene's Hummar sprite at player and, when it lands, deals 40 damage and shakes
     * both pl and the camera. The branch is chosen by player's x: below 400, the hammer rises on
     * the right and lands on the left; otherwise it does the mirror. The health bar edited is
     * fixed per branch, PlayerOneBlood on the left and PlayerTwoBlood on the right.
     */
    public void HummarSkill(final ShakePlayer player,final Player pl) {
        // Resets the scale and stops any earlier throw, since the sequence below grows the hammer
        // starting from 0.25.
        mScene.Hummar.setScale(0.25f);
        mScene.Hummar.clearEntityModifiers();
        if(player.getX()<400){
            mScene.Hummar.setPosition(600,130);
            mScene.Hummar.setFlippedHorizontal(true);
            // Timeline: snap to 600, 130 and wait 0.5 s. Then, over 0.5 s, rise linearly to 500,
            // 580 while spinning 720 degrees about the centre and growing from 0.25 to 0.5. Wait
            // 0.5 s, snap to full scale at 290, 330 tilted 70 degrees about the right-middle edge,
            // swing from 80 to -30 over 0.6 s and hold 0.2 s. The finish fires after about 2.32 s.
            mScene.Hummar.registerEntityModifier(new SequenceEntityModifier(
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            mScene.isTalent=true;
                        }
                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            // Parks the hammer off screen rather than hiding it.
                            mScene.Hummar.setPosition(1000,-10000);
                            pl.shake(0.3f,3f);
                            // The damage number is offset from player's position by -10 in x and
                            // by half its height plus 20 in y; the 40 shown matches the amount
                            // passed to HeartEdit.
                            mScene.ShowHeartDamage(mScene,player.getX()-10,player.getY()+player.getHeight()*0.5f+20,40);
                            mScene.HeartEdit(mScene.PlayerOneBlood,40);
                            mScene.PowerReal.setVisible(true);
                            mScene.CouldLunch=true;
                            mScene.ChangeTurn();
                            mScene.PlaySkillSound(2);
                            // The camera shake uses twice the intensity passed to the fighter's
                            // shake.
                            ResourcesManager.getInstance().camera.shake(0.3f,6f);
                            mScene.isTalent=false;
                        }
                    },new MoveModifier(0.01f,600,130,600,130),new DelayModifier(0.5f),new ParallelEntityModifier(new MoveModifier(0.5f,600,130,500,580, EaseLinear.getInstance()),
                    new RotationAtModifier(0.46f,0,720,0.5f,0.5f),new ScaleModifier(0.5f,0.25f,0.5f)),new DelayModifier(0.5f),
                    new ParallelEntityModifier(new ScaleModifier(0.01f,0.5f,1),new MoveModifier(0.01f,290,330,290,330),new RotationAtModifier(0.01f,70,70,1,0.5f,EaseElasticOut.getInstance())),
                    new RotationAtModifier(0.6f,80,-30,1,0.5f,EaseElasticOut.getInstance()),new DelayModifier(0.2f)));
        }
        else {
            // Mirror for a player at x 400 or more: the hammer starts at 200, 130, rises to 300,
            // 550 and swings from -80 to 30 about its left-middle edge at 510, 330.
            mScene.Hummar.setPosition(200,130);
            mScene.Hummar.setFlippedHorizontal(false);
            mScene.Hummar.registerEntityModifier(new SequenceEntityModifier(
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            mScene.isTalent=true;
                        }
                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            mScene.Hummar.setPosition(1000,-10000);
                            pl.shake(0.3f,3f);
                            mScene.ShowHeartDamage(mScene,player.getX()-10,player.getY()+player.getHeight()*0.5f+20,40);
                            mScene.HeartEdit(mScene.PlayerTwoBlood,40);
                            mScene.PowerReal.setVisible(true);
                            mScene.CouldLunch=true;
                            mScene.ChangeTurn();
                            mScene.PlaySkillSound(2);
                            ResourcesManager.getInstance().camera.shake(0.3f,6f);
                            mScene.isTalent=false;  }
                    }
                    ,new MoveModifier(0.01f,200,130,200,130),new DelayModifier(0.5f),new ParallelEntityModifier(new MoveModifier(0.5f,200,130,300,550, EaseLinear.getInstance()),
                    new RotationAtModifier(0.46f,0,720,0.5f,0.5f),new ScaleModifier(0.5f,0.25f,0.5f)),new DelayModifier(0.5f),
                    new ParallelEntityModifier(new ScaleModifier(0.01f,0.5f,1),new MoveModifier(0.01f,510,330,510,330),new RotationAtModifier(0.01f,-70,-70,0,0.5f,EaseElasticOut.getInstance())),
                    new RotationAtModifier(0.6f,-80,30,0,0.5f,EaseElasticOut.getInstance()),new DelayModifier(0.2f)));
        }
    }

    /**
     * Slides the scene's Gun in from off screen, fires 20 rounds at player, then slides it back
     * out. Each round ejects a physics shell from the shared pool and sends the Bullet to the
     * target; each hit shakes player and pl and takes 1 or 2 from playerBlood. isFilped mirrors
     * the gun, its entry point and the bullet path, and the turn passes only after the 20th round.
     */
    public void GunSkill(final ShakePlayer player, final Player pl, final Sprite playerBlood, float x, float y, final boolean isFilped) {
        mScene.Gun.setVisible(true);
        final float GunSpriteX=x;
        final float GunSpriteY;
        // Muzzle point taken from the gun's size: 30 in from its width and vertically centred. The
        // flipped case replaces the x with 30.
        final float BulletX = mScene.Gun.getWidth()-30;
        final float BulletY = mScene.Gun.getHeight()*0.5f;
        // The target is captured once, at call time, as player's y minus 50, so later moves of
        // player do not change where the rounds go.
        final float targetX = player.getX();
        final float targetY = player.getY()-50;
        final float Ox,Oy;
        mScene.isShoot=true;

        // The gun enters from 500 beyond its rest x, at height 450. Flipped at 530, 330, this is a
        // slide from 1030, 450 to 530, 310 with a -25 degree tilt. Unflipped at 270, 330, it runs
        // from -230, 450 to 270, 330 at 25 degrees.
        if(isFilped) {
            Ox=GunSpriteX+500;
            Oy=450;
            GunSpriteY=y-20;
            mScene.Gun.setRotation(-25);


        } else {
            Ox=GunSpriteX-500;
            Oy=450;
            GunSpriteY=y;
            mScene.Gun.setRotation(25);

        }

        mScene.Gun.setFlippedHorizontal(isFilped);
        // Timeline: a 0.6 s elastic entry, then 20 loops, each a 10 px recoil in 0.1 s and a
        // return in 0.08 s plus a 0.001 s snap and a 0.03 s pause. That is about 0.211 s per round
        // and 4.22 s in all, followed by a 0.5 s exit back to the entry point.
        mScene.Gun.registerEntityModifier(new SequenceEntityModifier(
                new MoveModifier(0.6f,Ox,Oy,GunSpriteX,GunSpriteY, EaseElasticOut.getInstance()),
                new LoopEntityModifier(
                        new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                mScene.Bullet.setVisible(true);
                                mScene.isTalent = true;
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                // After the last round, the gun and bullet are hidden, launching
                                // is allowed again and the turn changes, even though the gun's 0.5
                                // s exit is still to run.
                                mScene.ShootEnd=true;
                                mScene.Bullet.setVisible(false);
                                mScene.Gun.setVisible(false);
                                mScene.PowerReal.setVisible(true);
                                mScene.CouldLunch = true;
                                mScene.ChangeTurn();
                                mScene.isTalent=false;
                            }
                        }, 20, null,new SequenceEntityModifier(new MoveModifier(0.1f,GunSpriteX,GunSpriteY,GunSpriteX-10,GunSpriteY,EaseElasticOut.getInstance()),
                        new MoveModifier(0.08f,GunSpriteX-10,GunSpriteY,GunSpriteX,GunSpriteY, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {


                        }

                        // Each round fires when the recoil return finishes.
                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {


                            // Creating a shell changes the Box2D world, so the work is queued onto
                            // the engine's update thread instead of running inside this modifier
                            // callback.
                            ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shell is taken from the pool at the gun's position,
                                    // offset by 15 in y.
                                    Sprite shell = shellmachine_pool.obtainNinjaSprite(mScene.Gun.getX(), mScene.Gun.getY()+15);
                                    // A fresh map for each shell, because the body keeps a
                                    // reference to whatever object it is given as user data.
                                    userData = new HashMap<String, String>();
                                    // Dynamic box body sized from the shell sprite, using the
                                    // scene's shell fixture settings.
                                    Body shellbody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, shell, BodyDef.BodyType.DynamicBody, GameScene.SHELL_FIXTURE_DEF);
                                    // Every shell spins at -1 rad/s and is launched with velocity
                                    // -2, 10, whichever way the gun faces.
                                    shellbody.setAngularVelocity(-1f);
                                    Vector2 vector = Vector2Pool.obtain(-2,10);
                                    shellbody.setLinearVelocity(vector);
                                    Vector2Pool.recycle(vector);
                                    // The type=shell entry is the tag this body carries in its
                                    // user data.
                                    userData.put("type", "shell");
                                    shellbody.setUserData(userData);
                                    // Also recorded in the scene's mShell list.
                                    mScene.mShell.add(shell);
                                    // The connector makes the sprite follow both the body's
                                    // position and its rotation.
                                    mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell, shellbody, true, true));

                                    float Dx = targetX;
                                    float Dy = targetY;
                                    float Sx = BulletX;
                                    float Sy = BulletY;

                                    // Flipped gun: the bullet starts 30 in from the gun's other
                                    // edge and the target x is negated, so a target at x 200 is
                                    // aimed at -200.
                                    if (isFilped) {
                                        Dx = -Dx;
                                        Sx = 30;

                                    }

                                    mScene.Bullet.clearEntityModifiers();
                                    mScene.Bullet.setPosition(Sx, Sy);
                                    // The bullet flies for 0.18 s on a linear path, shorter than
                                    // the 0.211 s round, so each shot reaches its end before the
                                    // next round clears and repositions the bullet.
                                    mScene.Bullet.registerEntityModifier(new MoveModifier(0.18f, Sx, Sy, Dx, Dy,
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                                    // Skill sound 4 plays once per shot.
                                                    mScene.PlaySkillSound(4);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                                    // On a hit, the ShakePlayer hands visibility to pl
                                                    // on its next frame, and pl runs its own shake.
                                                    player.shake(0.3f, 3f,pl);
                                                    pl.shake(0.3f, 3f);
                                                    // Damage is 1 or 2 per hit, so the amounts passed to
                                                    // HeartEdit total between 20 and 40 over the 20
                                                    // rounds; the number shown matches the amount
                                                    // applied.
                                                    int damage = MathUtils.random(1, 2);
                                                    mScene.HeartEdit(playerBlood, damage);
                                                    mScene.ShowHeartDamage(mScene, player.getX() + 10, player.getY() + player.getHeight() * 0.5f + 20, damage);

                                                }
                                            }, EaseLinear.getInstance()
                                    ));
                                }
                            });
                        }
                    },EaseStrongOut.getInstance()),
                        new MoveModifier(0.001f,GunSpriteX,GunSpriteY,GunSpriteX,GunSpriteY),new DelayModifier(0.03f))),

                new MoveModifier(0.5f,GunSpriteX,GunSpriteY,Ox,Oy,EaseStrongOut.getInstance())));

    }
}
