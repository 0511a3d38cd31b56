package com.talrotor.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.heroesfantasy.activity.GameActivity;

import java.util.HashMap;

/**
 * Box2D contact listener for GameScene. It reacts only when a body of type weaponbody begins
 * touching one of type PlatGround.
 */
public class WorldContact implements ContactListener{

	// Fields
	final protected GameActivity mParent;
	final protected GameScene mGame;
	
	
	public WorldContact(GameActivity pParent, GameScene pGame)
	{
		this.mParent = pParent;
		this.mGame = pGame;
	}
	
	/**
	 * A and B are the actual types and the other two are the wanted names. The match ignores order
	 * and also needs an active contact. A null type gives false.
	 */
	public boolean isTouching(final Contact pContact, final String A, final String userDataA, final String B, final String userDataB)
	{
		if(A != null && B != null)
		{
			return (((A.equals(userDataA) && B.equals(userDataB)) || (A.equals(userDataB) && B.equals(userDataA))) && pContact.isTouching());
		}
		else
		{
			return false;
		}
	}
	
	public String findUserData(HashMap<String, String> A, HashMap<String, String> B, String mark) {
		if(A.containsKey(mark)) {
			return A.get(mark);
		} else if(B.containsKey(mark)) {
			return B.get(mark);
		} else
			return null;
	}

	@Override
	public void beginContact(Contact pContact) {
		// Every body in the world must carry a HashMap<String,String> as user data, because get is
		// called on both without a check.
		final HashMap<String, String> userDataA = (HashMap<String, String>) pContact.getFixtureA().getBody().getUserData();
		final HashMap<String, String> userDataB = (HashMap<String, String>) pContact.getFixtureB().getBody().getUserData();

		if(isTouching(pContact, userDataA.get("type"), "weaponbody", userDataB.get("type"), "PlatGround"))
		{
			// On a ground hit, the weapon is marked damaged and the player not on turn is set to
			// defend. Any pending damage check also ends its end-check.
			mGame.Weapon.setDamaged(true);
			if (mGame.PlayerOneTurn)
				mGame.PlayerTwo.setDefend(true);
			else
				mGame.PlayerOne.setDefend(true);

			if (mGame.PlayerTwoCheckDamage == true) {
				mGame.PlayerTwoCheckDamage = false;
				mGame.PlayerTwoEndCheck = false;
			}
			if (mGame.PlayerOneCheckDamage == true) {
				mGame.PlayerOneCheckDamage = false;
				mGame.PlayerOneEndCheck = false;
			}

		}
	}

	@Override
	public void endContact(Contact pContact) {

	}

	@Override
	public void preSolve(Contact pContact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact pContact, ContactImpulse impulse) {

	}
}
