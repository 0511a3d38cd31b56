/*
 * Listens for Box2D contacts in a GameScene and turns a weapon striking the ground into turn
 * state. In beginContact, each body's user data is read as a string map and the "type" entries are
 * compared. When a "weaponbody" meets a "PlatGround" body in either fixture order, the weapon is
 * marked damaged. The player whose turn it is not is put on defend, and any pending damage check
 * is cleared together with its end check. Every body that reaches beginContact must carry a map as
 * its user data, because a null one makes the get call throw.
 */
package com.talrotor.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.heroesfantasy.activity.GameActivity;

import java.util.HashMap;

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
	 * typeA and typeB are the actual types, and wantedA and wantedB the wanted names. The match ignores order
	 * and also needs an active contact. A null type gives false.
	 */
	public boolean isTouching(final Contact pContact, final String typeA, final String wantedA, final String typeB, final String wantedB)
	{
		if(typeA != null && typeB != null)
		{
			// The swapped second clause matches in either order: typeA "PlatGround" with typeB
			// "weaponbody" still returns true, provided the contact is touching.
			return (((typeA.equals(wantedA) && typeB.equals(wantedB)) || (typeA.equals(wantedB) && typeB.equals(wantedA))) && pContact.isTouching());
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The key is looked up in body A's map first, so if both maps hold it, A's value wins; if
	 * neither holds it, the result is null.
	 */
	public String findUserData(HashMap<String, String> userDataA, HashMap<String, String> userDataB, String mark) {
		if(userDataA.containsKey(mark)) {
			return userDataA.get(mark);
		} else if(userDataB.containsKey(mark)) {
			return userDataB.get(mark);
		} else
			return null;
	}

	@Override
	public void beginContact(Contact pContact) {
		final HashMap<String, String> userDataA = (HashMap<String, String>) pContact.getFixtureA().getBody().getUserData();
		final HashMap<String, String> userDataB = (HashMap<String, String>) pContact.getFixtureB().getBody().getUserData();

		// Box2D gives no order for fixtures A and B, which is why the check passes both type
		// pairs.
		if(isTouching(pContact, userDataA.get("type"), "weaponbody", userDataB.get("type"), "PlatGround"))
		{
			mGame.Weapon.setDamaged(true);
			// If it is player one's turn, player two defends, and the other way round.
			if (mGame.PlayerOneTurn)
				mGame.PlayerTwo.setDefend(true);
			else
				mGame.PlayerOne.setDefend(true);

			// Each player's flag is checked on its own, so both can be reset by the same contact;
			// clearing a damage check also clears that player's end check.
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
