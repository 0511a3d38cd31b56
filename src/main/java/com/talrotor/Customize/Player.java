/*
 * Builds a layered character from up to six part sprites placed inside one container sprite,
 * PlayerDark, which is attached to this rectangle, and adds a per-player icon to the game scene's
 * HUD. The constructor places the parts and sets their z-indices. One of the four
 * RegisterModifierPlayer methods then adds endless bobbing and squashing loops for that character
 * type. Callers record a rest point with setXY; shake then moves PlayerDark around that point on
 * each frame in onManagedUpdate until the time runs out, and it then returns to the rest point.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Player extends Rectangle {
    /**
     * True between a call to shake and the first frame on which the elapsed time passes mDuration;
     * onManagedUpdate moves PlayerDark only while this is set.
     */
    boolean mShaking = false;
    /**
     * Rest position for PlayerDark, set through setXY; each shake offset is measured from here and
     * PlayerDark returns here when the shake ends.
     */
    float mX, mY;
    float mDuration;
    float mIntensity;
    /**
     * Seconds elapsed in the current shake, reset to 0 by shake and increased each frame by
     * onManagedUpdate.
     */
    float mCurrentDuration;

    /**
     * Container for every body part. It is built at field initialisation, so it exists before the
     * constructor body reads its width and height to place the parts.
     */
    private Sprite PlayerDark = new Sprite(0, 0, ResourcesManager.getInstance().PlayerTwo00, ResourcesManager.getInstance().vbom);
    private Sprite darkShadow;
    private Sprite PlayerLeg;
    private Sprite PlayerBody;
    private Sprite PlayerHand;
    private Sprite PlayerWeapon;
    private Sprite PlayerHead;
    /**
     * Icon that lives on the HUD rather than under this player, so it does not follow PlayerDark's
     * movement or shaking.
     */
    private AnimatedSprite SuperStatus;

    public AnimatedSprite getSuperStatus() {
        return SuperStatus;
    }


    /**
     * Must be called before shake; if it never is, both values stay 0 and a shake would end with
     * PlayerDark at (0, 0).
     */
    public void setXY(float x, float y) {
        mX = x;
        mY = y;
    }

    /**
     * Starts a shake lasting duration seconds with up to intensity units of offset per axis. Calling it again
     * during a shake restarts the timer.
     */
    public void shake(float duration, float intensity) {
        mShaking = true;
        mDuration = duration;
        mIntensity = intensity;
        mCurrentDuration = 0;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Runs the base update first so this entity's own modifiers and children still update
        // every frame.
        super.onManagedUpdate(pSecondsElapsed);
        if (mShaking) {
            // Time is only counted while shaking, so a finished shake does not keep advancing the
            // timer.
            mCurrentDuration += pSecondsElapsed;
            // Strictly greater, so a frame that lands exactly on mDuration still shakes once more
            // before PlayerDark snaps back.
            if (mCurrentDuration > mDuration) {
                PlayerDark.setPosition(mX, mY);
                mShaking = false;
                PlayerDark.setPosition(mX, mY);
            } else {
                // A random sign per axis lets the offset fall on either side of the rest point,
                // independently for x and y.
                int sentitX = 1;
                int sentitY = 1;
                if (Math.random() < 0.5) {
                    sentitX = -1;
                }
                if (Math.random() < 0.5) {
                    sentitY = -1;
                }

                // Each axis gets a fresh offset in the range 0 up to mIntensity, in a random
                // direction. With mIntensity 4, a random value of 0.5 and sign -1, x becomes mX -
                // 2. Offsets do not build up because they are always measured from mX and mY.
                PlayerDark.setPosition((float) (mX + Math.random() * mIntensity * sentitX),
                        (float) (mY + Math.random() * mIntensity * sentitY));
            }

        }
    }

    public Player(float x, float y, float weigth, float hight, ITextureRegion Dark, ITextureRegion Leg
            , ITextureRegion Body, ITextureRegion Head, ITextureRegion Hand, ITextureRegion Weapon, int PlayerNo, GameScene mGameScene) {
        super(x, y, weigth, hight, ResourcesManager.getInstance().vbom);
        // PlayerDark is attached first; every part below hangs off PlayerDark, so moving or
        // shaking PlayerDark carries the whole figure.
        attachChild(PlayerDark);

        // The shadow sits away from PlayerDark's middle at 0.65 of its width and minus 0.65 of its
        // height. For a 100 by 100 PlayerDark it is placed at (65, -65). Its z-index 0 puts it
        // below all other parts.
        darkShadow = new Sprite(PlayerDark.getWidth() * 0.65f, -PlayerDark.getHeight() * 0.65f, Dark, ResourcesManager.getInstance().vbom);
        darkShadow.setZIndex(0);
        PlayerDark.attachChild(darkShadow);
        // Leg, body, hand and head share the centre of PlayerDark. Their z-indices 1, 3, 5, 7
        // (weapon) and 9 layer them from back to front, and the attach order already follows that
        // ascending order.
        PlayerLeg = new Sprite(PlayerDark.getWidth() * 0.5f, PlayerDark.getHeight() * 0.5f, Leg, ResourcesManager.getInstance().vbom);
        PlayerLeg.setZIndex(1);
        PlayerDark.attachChild(PlayerLeg);
        PlayerBody = new Sprite(PlayerDark.getWidth() * 0.5f, PlayerDark.getHeight() * 0.5f, Body, ResourcesManager.getInstance().vbom);
        PlayerBody.setZIndex(3);
        PlayerDark.attachChild(PlayerBody);
        PlayerHand = new Sprite(PlayerDark.getWidth() * 0.5f, PlayerDark.getHeight() * 0.5f, Hand, ResourcesManager.getInstance().vbom);
        PlayerHand.setZIndex(5);
        PlayerDark.attachChild(PlayerHand);

        // The weapon alone is placed at PlayerDark's origin rather than its centre.
        PlayerWeapon = new Sprite(0, 0, Weapon, ResourcesManager.getInstance().vbom);
        PlayerWeapon.setZIndex(7);
        PlayerDark.attachChild(PlayerWeapon);

        // The head is optional. When Head is null, PlayerHead stays null and getPlayerHead returns
        // null.
        if(Head!=null) {
            PlayerHead = new Sprite(PlayerDark.getWidth() * 0.5f, PlayerDark.getHeight() * 0.5f, Head, ResourcesManager.getInstance().vbom);
            PlayerHead.setZIndex(9);
            PlayerDark.attachChild(PlayerHead);
        }
        // The icon's frame is chosen by PlayerNo: numbers 1 to 4 pick tiles 0 to 3, so player 3
        // shows tile 2. Any other number leaves the tile as constructed.
        SuperStatus = new AnimatedSprite(1000,-10000,ResourcesManager.getInstance().SuperKillIcon,ResourcesManager.getInstance().vbom);
        SuperStatus.setZIndex(1099);
        switch (PlayerNo) {
            case 1:
                SuperStatus.setCurrentTileIndex(0);
                break;
            case 2:
                SuperStatus.setCurrentTileIndex(1);
                break;
            case 3:
                SuperStatus.setCurrentTileIndex(2);
                break;
            case 4:
                SuperStatus.setCurrentTileIndex(3);
                break;
        }
        // The HUD is re-sorted after attaching so the icon's z-index of 1099 takes effect against
        // what is already there.
        mGameScene.hud.attachChild(SuperStatus);
        mGameScene.hud.sortChildren();
    }

    /**
     * Returns the container, so moving it moves every part together; shake and onManagedUpdate
     * also set its position.
     */
    public Sprite getPlayerDark() {
        return PlayerDark;
    }

    public Sprite getPlayerLeg() {
        return PlayerLeg;
    }

    public Sprite getPlayerBody() {
        return PlayerBody;
    }

    public Sprite getPlayerHand() {
        return PlayerHand;
    }

    public Sprite getPlayerHead() {
        return PlayerHead;
    }

    public Sprite getPlayerWeapon() {
        return PlayerWeapon;
    }


    /**
     * Idle animation for this player type. The loops capture each part's current position when
     * they are registered, so call this after positioning. Each call adds more endless loops on
     * top of the existing ones. flip mirrors every part.
     */
    public void RegisterModifierPlayerOne(boolean flip) {
        // Mirroring is applied to each part one by one, because the flip of a parent sprite does
        // not flip its children's textures.
        if (flip) {
            darkShadow.setFlippedHorizontal(true);
            PlayerLeg.setFlippedHorizontal(true);
            PlayerBody.setFlippedHorizontal(true);
            PlayerHand.setFlippedHorizontal(true);
            PlayerWeapon.setFlippedHorizontal(true);
            PlayerHead.setFlippedHorizontal(true);
            // Mirroring moves darkShadow's x from 0.65 to 0.45 of PlayerDark's width. y is unchanged.
            darkShadow.setPosition(PlayerDark.getWidth() * 0.45f, -PlayerDark.getHeight() * 0.65f);
        }

        darkShadow.setRotationCenter(0.5f, 0.5f);
        // The scale centre sits at half the leg's width and zero height, so that point stays fixed
        // while the leg loop below shrinks its y scale.
        PlayerLeg.setScaleCenter(0.5f, 0.00f);
        // Each loop lasts 2.2 s: 1.2 s easing out to 1.2 units below the start point, then 1 s
        // easing back in. Start coordinates are read now, so a part moved later still bobs around
        // its old spot.
        PlayerHead.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHead.getX(), PlayerHead.getY(), PlayerHead.getX(), PlayerHead.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHead.getX(), PlayerHead.getY() - 1.2f, PlayerHead.getX(), PlayerHead.getY(), EaseQuadIn.getInstance())
        )));

        PlayerWeapon.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerWeapon.getX(), PlayerWeapon.getY(), PlayerWeapon.getX(), PlayerWeapon.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerWeapon.getX(), PlayerWeapon.getY() - 1.2f, PlayerWeapon.getX(), PlayerWeapon.getY(), EaseQuadIn.getInstance())
        )));

        PlayerBody.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerBody.getX(), PlayerBody.getY(), PlayerBody.getX(), PlayerBody.getY() - 1.5f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerBody.getX(), PlayerBody.getY() - 1.5f, PlayerBody.getX(), PlayerBody.getY(), EaseQuadIn.getInstance())
        )));
        PlayerHand.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHand.getX(), PlayerHand.getY(), PlayerHand.getX(), PlayerHand.getY() - 1.5f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHand.getX(), PlayerHand.getY() - 1.5f, PlayerHand.getX(), PlayerHand.getY(), EaseQuadIn.getInstance())
        )));
        // The leg keeps x scale at 1 and squashes y from 1 to 0.98 and back, which is a 2% squash
        // on the same 2.2 s cycle as the moving parts.
        PlayerLeg.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 1f, 1, 0.98f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 1f, 1, 0.98f, 1f, EaseQuadIn.getInstance())
        )));
        // darkShadow scales uniformly between 1 and 0.9 over the same 2.2 s cycle.
        darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 0.9f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 0.9f, 1f, EaseQuadIn.getInstance())
        )));
    }

    /**
     * Same layout and 2.2 s cycle as RegisterModifierPlayerOne, with smaller moves: head and
     * weapon travel 0.8 units and body and hand travel 1.2.
     */
    public void RegisterModifierPlayerTwo(boolean flip) {
        if (flip) {
            darkShadow.setFlippedHorizontal(true);
            PlayerLeg.setFlippedHorizontal(true);
            PlayerBody.setFlippedHorizontal(true);
            PlayerHand.setFlippedHorizontal(true);
            PlayerWeapon.setFlippedHorizontal(true);
            PlayerHead.setFlippedHorizontal(true);
            darkShadow.setPosition(PlayerDark.getWidth() * 0.45f, -PlayerDark.getHeight() * 0.65f);
        }

        darkShadow.setRotationCenter(0.5f, 0.5f);
        PlayerLeg.setScaleCenter(0.5f, 0.00f);
        // The head and weapon share one amplitude, so they stay level with each other through the
        // whole cycle.
        PlayerHead.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHead.getX(), PlayerHead.getY(), PlayerHead.getX(), PlayerHead.getY() - 0.8f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHead.getX(), PlayerHead.getY() - 0.8f, PlayerHead.getX(), PlayerHead.getY(), EaseQuadIn.getInstance())
        )));

        PlayerWeapon.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerWeapon.getX(), PlayerWeapon.getY(), PlayerWeapon.getX(), PlayerWeapon.getY() - 0.8f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerWeapon.getX(), PlayerWeapon.getY() - 0.8f, PlayerWeapon.getX(), PlayerWeapon.getY(), EaseQuadIn.getInstance())
        )));

        PlayerBody.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerBody.getX(), PlayerBody.getY(), PlayerBody.getX(), PlayerBody.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerBody.getX(), PlayerBody.getY() - 1.2f, PlayerBody.getX(), PlayerBody.getY(), EaseQuadIn.getInstance())
        )));
        PlayerHand.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHand.getX(), PlayerHand.getY(), PlayerHand.getX(), PlayerHand.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHand.getX(), PlayerHand.getY() - 1.2f, PlayerHand.getX(), PlayerHand.getY(), EaseQuadIn.getInstance())
        )));
        PlayerLeg.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 1f, 1, 0.98f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 1f, 1, 0.98f, 1f, EaseQuadIn.getInstance())
        )));
        darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 0.9f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 0.9f, 1f, EaseQuadIn.getInstance())
        )));
    }

    /**
     * Variant that leaves the head untouched: it is neither flipped nor animated, and the weapon
     * is moved behind the other parts.
     */
    public void RegisterModifierPlayerThree(boolean flip) {
        // Lowering the weapon's z-index to 0 only changes the drawing order after sortChildren
        // runs on PlayerDark.
        PlayerWeapon.setZIndex(0);
        PlayerDark.sortChildren();

        if (flip) {
            darkShadow.setFlippedHorizontal(true);
            PlayerLeg.setFlippedHorizontal(true);
            PlayerBody.setFlippedHorizontal(true);
            PlayerHand.setFlippedHorizontal(true);
            PlayerWeapon.setFlippedHorizontal(true);
            darkShadow.setPosition(PlayerDark.getWidth() * 0.45f, -PlayerDark.getHeight() * 0.65f);
        }

        darkShadow.setRotationCenter(0.5f, 0.5f);
        // This loop is built from PlayerBody's coordinates, so the leg moves to the body's
        // position and bobs 0.5 units upward from there. Both start at PlayerDark's centre, so
        // this matches the leg's own spot unless one of them has been moved.
        PlayerLeg.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.5f, PlayerBody.getX(), PlayerBody.getY(), PlayerBody.getX(), PlayerBody.getY() + 0.5f, EaseQuadOut.getInstance()),
                new MoveModifier(1.3f, PlayerBody.getX(), PlayerBody.getY() + 0.5f, PlayerBody.getX(), PlayerBody.getY(), EaseQuadIn.getInstance())
        )));

        // Leg and hand use a 2.8 s cycle (1.5 s out, 1.3 s back), while the shadow keeps 2.2 s, so
        // the shadow drifts out of step with them over time.
        PlayerHand.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.5f, PlayerHand.getX(), PlayerHand.getY(), PlayerHand.getX(), PlayerHand.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1.3f, PlayerHand.getX(), PlayerHand.getY() - 1.2f, PlayerHand.getX(), PlayerHand.getY(), EaseQuadIn.getInstance())
        )));

        darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 0.9f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 0.9f, 1f, EaseQuadIn.getInstance())
        )));
    }

    /**
     * Variant where the weapon goes to the back and the leg to the front: z-index 10 puts it above
     * the head at 9. Here the leg bobs and the body squashes.
     */
    public void RegisterModifierPlayerFour(boolean flip) {
        PlayerWeapon.setZIndex(0);
        PlayerLeg.setZIndex(10);
        PlayerDark.sortChildren();

        if (flip) {
            darkShadow.setFlippedHorizontal(true);
            PlayerLeg.setFlippedHorizontal(true);
            PlayerBody.setFlippedHorizontal(true);
            PlayerHand.setFlippedHorizontal(true);
            PlayerWeapon.setFlippedHorizontal(true);
            PlayerHead.setFlippedHorizontal(true);
            darkShadow.setPosition(PlayerDark.getWidth() * 0.45f, -PlayerDark.getHeight() * 0.65f);
        }

        darkShadow.setRotationCenter(0.5f, 0.5f);
        PlayerLeg.setScaleCenter(0.5f, 0.00f);
        PlayerHead.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHead.getX(), PlayerHead.getY(), PlayerHead.getX(), PlayerHead.getY() - 0.8f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHead.getX(), PlayerHead.getY() - 0.8f, PlayerHead.getX(), PlayerHead.getY(), EaseQuadIn.getInstance())
        )));

        PlayerWeapon.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerWeapon.getX(), PlayerWeapon.getY(), PlayerWeapon.getX(), PlayerWeapon.getY() - 0.8f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerWeapon.getX(), PlayerWeapon.getY() - 0.8f, PlayerWeapon.getX(), PlayerWeapon.getY(), EaseQuadIn.getInstance())
        )));

        // The leg moves 1.2 units and back, and the head and weapon move 0.8, on the shared 2.2 s
        // cycle.
        PlayerLeg.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerLeg.getX(), PlayerLeg.getY(), PlayerLeg.getX(), PlayerLeg.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerLeg.getX(), PlayerLeg.getY() - 1.2f, PlayerLeg.getX(), PlayerLeg.getY(), EaseQuadIn.getInstance())
        )));
        PlayerHand.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new MoveModifier(1.2f, PlayerHand.getX(), PlayerHand.getY(), PlayerHand.getX(), PlayerHand.getY() - 1.2f, EaseQuadOut.getInstance()),
                new MoveModifier(1f, PlayerHand.getX(), PlayerHand.getY() - 1.2f, PlayerHand.getX(), PlayerHand.getY(), EaseQuadIn.getInstance())
        )));
        // The body's y scale goes from 1 to 0.98 and back. Its scale centre is not set here,
        // unlike the leg's in the other variants.
        PlayerBody.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 1f, 1, 0.98f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 1f, 1, 0.98f, 1f, EaseQuadIn.getInstance())
        )));
        darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null, new SequenceEntityModifier(
                new ScaleModifier(1.2f, 1f, 0.9f, EaseQuadOut.getInstance()),
                new ScaleModifier(1f, 0.9f, 1f, EaseQuadIn.getInstance())
        )));
    }
}
