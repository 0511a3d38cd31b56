/*
 * Builds a player figure as a rectangle that holds one base sprite, with shadow, leg, body, hand,
 * weapon and optional head sprites layered on it, plus a status icon placed on the scene's HUD.
 * After construction, a caller picks one of the four RegisterModifierPlayer methods to give the
 * parts an endless idle bob or squash loop, with an optional horizontal flip. Separately, setXY
 * stores a rest position and shake starts a timed jitter, which onManagedUpdate plays out frame by
 * frame on the base sprite. The shake fields are the only state shared between calls.
 */
package com.talrotor.Customize.Single;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.SingleGameScene;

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

public class SinglePlayer extends Rectangle
{

	/**
	 * Shake state: mDuration and mIntensity come from shake, mCurrentDuration counts seconds since
	 * that call, and (mX, mY) is the rest point the base sprite jitters around and returns to.
	 */
	float mDuration, mIntensity, mCurrentDuration, mX, mY;
	boolean mShaking = false;
	
	/**
	 * Built from a fixed region of the resource manager, not from any constructor argument. It is
	 * created before the constructor body runs, so the constructor can size every part from its
	 * width and height.
	 */
	private Sprite PlayerDark = new Sprite(0, 0, ResourcesManager.getInstance().PlayerTwo00, ResourcesManager.getInstance().vbom);
	private Sprite darkShadow, PlayerLeg, PlayerBody, PlayerHand, PlayerWeapon, PlayerHead;
	/**
	 * Lives on the HUD, not in this entity's tree, so moving or shaking the player does not move
	 * it.
	 */
	private AnimatedSprite SuperStatus;
	
	public SinglePlayer(float pPositionX, float pPositionY, float weigth,
			float hight, ITextureRegion dark, ITextureRegion leg, ITextureRegion body, ITextureRegion head, ITextureRegion hand, ITextureRegion weapon, int PlayerNo, SingleGameScene mScene) {
		// The rectangle is only a container. Every visible part hangs off PlayerDark, one level
		// below it.
		super(pPositionX, pPositionY, weigth, hight, ResourcesManager.getInstance().vbom);
		attachChild(PlayerDark);
		// The shadow sits at 0.65 of the base width and minus 0.65 of its height, relative to the
		// base sprite. The flip branches below move it to 0.45 of the width.
		darkShadow = new Sprite(PlayerDark.getWidth()*0.65F, -PlayerDark.getHeight()*0.65F, dark, ResourcesManager.getInstance().vbom);
		// The parts are attached in ascending z order (shadow 0, leg 1, body 3, hand 5, weapon 7,
		// head 9), so the draw order already matches the z indices without a sortChildren call
		// here.
		darkShadow.setZIndex(0);
		PlayerDark.attachChild(darkShadow);
		 PlayerLeg = new Sprite( PlayerDark.getWidth()*0.5F, PlayerDark.getHeight()*0.5F, leg, ResourcesManager.getInstance().vbom);
		PlayerLeg.setZIndex(1);
		PlayerDark.attachChild( PlayerLeg );
		 PlayerBody = new Sprite( PlayerDark.getWidth()*0.5F, PlayerDark.getHeight()*0.5F, body, ResourcesManager.getInstance().vbom);
		 PlayerBody.setZIndex(3);
		PlayerDark.attachChild(PlayerBody);
		PlayerHand = new Sprite(PlayerDark.getWidth()*0.5F, PlayerDark.getHeight()*0.5F, hand, ResourcesManager.getInstance().vbom);
		PlayerHand.setZIndex(5);
		PlayerDark.attachChild(PlayerHand);
		// Unlike the other parts, the weapon is placed at the base sprite's (0, 0) rather than its
		// half-width and half-height point.
		PlayerWeapon = new Sprite(0, 0, weapon , ResourcesManager.getInstance().vbom);
		PlayerWeapon.setZIndex(7);
		PlayerDark.attachChild(PlayerWeapon);	
		// With a null head, PlayerHead stays null. RegisterModifierPlayerOne, Two and Four call
		// methods on it unconditionally, so they need a head texture. RegisterModifierPlayerThree
		// does not touch the head.
		if(head != null){
			PlayerHead = new Sprite(PlayerDark.getWidth()*0.5F, PlayerDark.getHeight()*0.5F , head, ResourcesManager.getInstance().vbom);
			PlayerHead.setZIndex(9);
			PlayerDark.attachChild(PlayerHead);
		}
		// The icon starts at (1000, -10000). Callers get it through getSuperStatus to place it.
		SuperStatus = new AnimatedSprite(1000, -10000 , ResourcesManager.getInstance().SuperKillIcon, ResourcesManager.getInstance().vbom);
		SuperStatus.setZIndex(1099);
		// Player numbers 1 to 4 select tiles 0 to 3. Any other number leaves the tile the sprite
		// was created with.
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
		mScene.hud.attachChild(SuperStatus);
		// The HUD is re-sorted so the icon's z index of 1099 takes effect among the HUD's existing
		// children.
		mScene.hud.sortChildren();
	}

	public AnimatedSprite getSuperStatus() {
		return SuperStatus;
	}
	
	public void setXY(float x, float y) {
		mX = x;
		mY = y;
	}
	
	
	/**
	 * Offsets are taken from (mX, mY), so setXY must be called first, or the shake is centred on
	 * (0, 0). A new call restarts the timer. With a duration of 0, the first frame with any elapsed time
	 * ends the shake.
	 */
	public void shake(float duration, float intensity) {

		mShaking = true;
		mDuration = duration;
		mIntensity = intensity;
		mCurrentDuration = 0;
		
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The superclass update runs first, so children and their registered modifiers advance
		// before the shake overrides the base sprite's position for this frame.
		super.onManagedUpdate(pSecondsElapsed);

		if (mShaking) {

			mCurrentDuration += pSecondsElapsed;
			// The test is strictly greater, so a frame that lands exactly on mDuration still
			// jitters. The next frame restores the rest point.
			if (mCurrentDuration > mDuration) {
				PlayerDark.setPosition(mX, mY);
				mShaking = false;
				PlayerDark.setPosition(mX, mY);
			} else {
				// Each axis gets an independent random sign and a magnitude in [0, mIntensity).
				// For example, with mX = 100, mIntensity = 5, a random value of 0.4 and sentitX =
				// -1, x becomes 100 - 2 = 98.
				int sentitX = 1;
				int sentitY = 1;
				if (Math.random() < 0.5) {sentitX = -1;}
				if (Math.random() < 0.5) {sentitY = -1;}
				// Only PlayerDark moves, so all of its child parts shake with it while the
				// rectangle and HUD icon stay put. Because the modifier loops store positions
				// relative to PlayerDark, they keep working during a shake.
				PlayerDark.setPosition((float)(mX + Math.random()*mIntensity*(sentitX)), (float)(mY + Math.random()*mIntensity*(sentitY)));
			}
		}

	}	
		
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
	/**
	 * Returns null when the player was built without a head texture.
	 */
	public Sprite getPlayerHead() {
		return PlayerHead;
	}
	public Sprite getPlayerWeapon() {
		return PlayerWeapon;
	}

	/**
	 * Registers loops that never end and never removes earlier ones. Calling this or another
	 * RegisterModifierPlayer method twice stacks two loops on the same part, so each player should
	 * get one such call.
	 */
	public void RegisterModifierPlayerOne(boolean flip){
		// The flip mirrors every part but not PlayerDark itself. It also shifts the shadow from
		// 0.65 to 0.45 of the base width so it stays under the mirrored figure.
		if(flip){
			darkShadow.setFlippedHorizontal(true);
			PlayerLeg.setFlippedHorizontal(true);
			PlayerBody.setFlippedHorizontal(true);
			PlayerHand.setFlippedHorizontal(true);
			PlayerWeapon.setFlippedHorizontal(true);
			PlayerHead.setFlippedHorizontal(true);
			darkShadow.setPosition(PlayerDark.getWidth()*0.45F, -PlayerDark.getHeight()*0.65F);
		}
		darkShadow.setRotationCenter(0.5F, 0.5F);
		// With the scale centre at x 0.5 and y 0, the leg's y-scale squashes toward that edge
		// instead of around its middle.
		PlayerLeg.setScaleCenter(0.5F, 0);
		// Start and end points are read from each part's current position when this runs. Head and
		// weapon move 1.2 in y over 1.2 s with ease-out, then back over 1 s with ease-in, giving a
		// 2.2 s cycle.
		PlayerHead.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHead.getX(),
																	PlayerHead.getY(), 
																	PlayerHead.getX(), 
																	PlayerHead.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHead.getX(),
																	 PlayerHead.getY()-1.2F, 
																	 PlayerHead.getX(), 
																	 PlayerHead.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerWeapon.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerWeapon.getX(),
																	PlayerWeapon.getY(), 
																	PlayerWeapon.getX(), 
																	PlayerWeapon.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerWeapon.getX(),
																	 PlayerWeapon.getY()-1.2F, 
																	 PlayerWeapon.getX(), 
																	 PlayerWeapon.getY(),
																	 EaseQuadIn.getInstance()))));
		// Body and hand travel 1.5 instead of 1.2, so the torso moves slightly more than the head
		// and weapon within the same 2.2 s cycle.
		PlayerBody.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerBody.getX(),
																	PlayerBody.getY(), 
																	PlayerBody.getX(), 
																	PlayerBody.getY() -1.5F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerBody.getX(),
																	 PlayerBody.getY()-1.5F, 
																	 PlayerBody.getX(), 
																	 PlayerBody.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerHand.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHand.getX(),
																	PlayerHand.getY(), 
																	PlayerHand.getX(), 
																	PlayerHand.getY() -1.5F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHand.getX(),
																	 PlayerHand.getY()-1.5F, 
																	 PlayerHand.getX(), 
																	 PlayerHand.getY(),
																	 EaseQuadIn.getInstance()))));
		// Only the y scale changes, from 1 to 0.98 and back, while x stays 1, so the leg
		// compresses in time with the body's bob.
		PlayerLeg.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F, 1F, 1, 0.98F , EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 1F, 1F, 0.98F, 1F , EaseQuadIn.getInstance()))));
		// The shadow scales uniformly from 1 to 0.9 and back on the same 1.2 s plus 1 s timing,
		// keeping it in step with the parts.
		darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F,0.9F,EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 0.9F,1F,EaseQuadIn.getInstance()))	));
	}
	
	/**
	 * Same structure and timing as RegisterModifierPlayerOne, but with smaller travel: 0.8 for
	 * head and weapon and 1.2 for body and hand, instead of 1.2 and 1.5.
	 */
	public void RegisterModifierPlayerTwo(boolean flip){
		if(flip){
			darkShadow.setFlippedHorizontal(true);
			PlayerLeg.setFlippedHorizontal(true);
			PlayerBody.setFlippedHorizontal(true);
			PlayerHand.setFlippedHorizontal(true);
			PlayerWeapon.setFlippedHorizontal(true);
			PlayerHead.setFlippedHorizontal(true);
			darkShadow.setPosition(PlayerDark.getWidth()*0.45F, -PlayerDark.getHeight()*0.65F);
		}
		darkShadow.setRotationCenter(0.5F, 0.5F);
		PlayerLeg.setScaleCenter(0.5F, 0);
		PlayerHead.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHead.getX(),
																	PlayerHead.getY(), 
																	PlayerHead.getX(), 
																	PlayerHead.getY() -0.8F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHead.getX(),
																	 PlayerHead.getY()-0.8F, 
																	 PlayerHead.getX(), 
																	 PlayerHead.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerWeapon.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerWeapon.getX(),
																	PlayerWeapon.getY(), 
																	PlayerWeapon.getX(), 
																	PlayerWeapon.getY() -0.8F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerWeapon.getX(),
																	 PlayerWeapon.getY()-0.8F, 
																	 PlayerWeapon.getX(), 
																	 PlayerWeapon.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerBody.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerBody.getX(),
																	PlayerBody.getY(), 
																	PlayerBody.getX(), 
																	PlayerBody.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerBody.getX(),
																	 PlayerBody.getY()-1.2F, 
																	 PlayerBody.getX(), 
																	 PlayerBody.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerHand.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHand.getX(),
																	PlayerHand.getY(), 
																	PlayerHand.getX(), 
																	PlayerHand.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHand.getX(),
																	 PlayerHand.getY()-1.2F, 
																	 PlayerHand.getX(), 
																	 PlayerHand.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerLeg.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F, 1F, 1, 0.98F , EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 1F, 1F, 0.98F, 1F , EaseQuadIn.getInstance()))));
		darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F,0.9F,EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 0.9F,1F,EaseQuadIn.getInstance()))	));
	}
	
	/**
	 * Dropping the weapon to z 0 and re-sorting draws it behind the leg, body and hand. It ties
	 * with the shadow, which is also 0. The head is neither flipped nor animated here, so this
	 * variant works when no head was given.
	 */
	public void RegisterModifierPlayerThree(boolean flip){
		PlayerWeapon.setZIndex(0);
		PlayerDark.sortChildren();
		if(flip){
			darkShadow.setFlippedHorizontal(true);
			PlayerLeg.setFlippedHorizontal(true);
			PlayerBody.setFlippedHorizontal(true);
			PlayerHand.setFlippedHorizontal(true);
			PlayerWeapon.setFlippedHorizontal(true);
			darkShadow.setPosition(PlayerDark.getWidth()*0.45F, -PlayerDark.getHeight()*0.65F);
		}
		darkShadow.setRotationCenter(0.5F, 0.5F);
		// The leg's loop reads PlayerBody's coordinates. Both sprites are created at the same
		// half-width, half-height point, so the leg bobs around its own start spot unless the body
		// has been moved first. It travels +0.5 in y over 1.5 s and back over 1.3 s.
		PlayerLeg.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.5F, PlayerBody.getX(),
																	PlayerBody.getY(), 
																	PlayerBody.getX(), 
																	PlayerBody.getY() +0.5F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1.3F, PlayerBody.getX(),
																	 PlayerBody.getY()+0.5F, 
																	 PlayerBody.getX(), 
																	 PlayerBody.getY(),
																	 EaseQuadIn.getInstance()))));
		// The hand uses the same 2.8 s cycle but moves -1.2 in y, opposite to the leg. Body and
		// weapon get no loop in this variant.
		PlayerHand.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.5F, PlayerHand.getX(),
																	PlayerHand.getY(), 
																	PlayerHand.getX(), 
																	PlayerHand.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1.3F, PlayerHand.getX(),
																	 PlayerHand.getY()-1.2F, 
																	 PlayerHand.getX(), 
																	 PlayerHand.getY(),
																	 EaseQuadIn.getInstance()))));
		darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F,0.9F,EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 0.9F,1F,EaseQuadIn.getInstance()))	));
	}

	/**
	 * Weapon goes to z 0 and leg to z 10, above the head's 9. After the sort, the leg draws over
	 * every other part and the weapon behind them.
	 */
	public void RegisterModifierPlayerFour(boolean flip){
		PlayerWeapon.setZIndex(0);
		PlayerLeg.setZIndex(10);
		PlayerDark.sortChildren();
		if(flip){
			darkShadow.setFlippedHorizontal(true);
			PlayerLeg.setFlippedHorizontal(true);
			PlayerBody.setFlippedHorizontal(true);
			PlayerHand.setFlippedHorizontal(true);
			PlayerWeapon.setFlippedHorizontal(true);
			PlayerHead.setFlippedHorizontal(true);
			darkShadow.setPosition(PlayerDark.getWidth()*0.45F, -PlayerDark.getHeight()*0.65F);
		}
		darkShadow.setRotationCenter(0.5F, 0.5F);
		PlayerLeg.setScaleCenter(0.5F, 0);
		PlayerHead.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHead.getX(),
																	PlayerHead.getY(), 
																	PlayerHead.getX(), 
																	PlayerHead.getY() -0.8F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHead.getX(),
																	 PlayerHead.getY()-0.8F, 
																	 PlayerHead.getX(), 
																	 PlayerHead.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerWeapon.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerWeapon.getX(),
																	PlayerWeapon.getY(), 
																	PlayerWeapon.getX(), 
																	PlayerWeapon.getY() -0.8F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerWeapon.getX(),
																	 PlayerWeapon.getY()-0.8F, 
																	 PlayerWeapon.getX(), 
																	 PlayerWeapon.getY(),
																	 EaseQuadIn.getInstance()))));
		// Here the leg bobs by position, moving -1.2 in y, instead of squashing as in variants One
		// and Two. Its scale centre set above is therefore unused by any modifier.
		PlayerLeg.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerLeg.getX(),
																	PlayerLeg.getY(), 
																	PlayerLeg.getX(), 
																	PlayerLeg.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerLeg.getX(),
																	 PlayerLeg.getY()-1.2F, 
																	 PlayerLeg.getX(), 
																	 PlayerLeg.getY(),
																	 EaseQuadIn.getInstance()))));
		PlayerHand.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new MoveModifier(1.2F, PlayerHand.getX(),
																	PlayerHand.getY(), 
																	PlayerHand.getX(), 
																	PlayerHand.getY() -1.2F,
																	EaseQuadOut.getInstance()),
											new MoveModifier(1F, PlayerHand.getX(),
																	 PlayerHand.getY()-1.2F, 
																	 PlayerHand.getX(), 
																	 PlayerHand.getY(),
																	 EaseQuadIn.getInstance()))));
		// The body takes over the y-squash from 1 to 0.98. No scale centre is set for it, so it
		// scales about its default centre rather than a bottom edge.
		PlayerBody.registerEntityModifier( new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,  
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F, 1F, 1, 0.98F , EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 1F, 1F, 0.98F, 1F , EaseQuadIn.getInstance()))));
		darkShadow.registerEntityModifier(new LoopEntityModifier(null, LoopEntityModifier.LOOP_CONTINUOUS, null ,
				new SequenceEntityModifier(new ScaleModifier(1.2F, 1F,0.9F,EaseQuadOut.getInstance()),
											new ScaleModifier(1F, 0.9F,1F,EaseQuadIn.getInstance()))	));
	}

}
