/*
 * Converts one map object into an invisible rectangle backed by a static Box2D body in the scene's
 * physics world, and attaches the object's properties, with its type added, to the body.
 */
package com.talrotor.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.heroesfantasy.activity.GameActivity;
import com.talrotor.scene.SingleGameScene;

import java.util.HashMap;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Turns an object of a level map into a static body in the scene, as the scene builds its ground
 * and road block.
 */
public class Entities {

	/**
	 * Example: an object at (300, 250) sized 100 by 20 yields a rectangle centred at (350, 260)
	 * and a body at (10.9375, 8.125) in physics units, the pixels divided by the default ratio of
	 * 32.
	 */
	public static void addEntity(GameActivity activity, SingleGameScene scene, int x, int y, int width, int height,
			String type, HashMap<String, String> properties) {
		// x, y are taken as the object's bottom-left corner in scene coordinates; the rectangle is placed by its centre.
		final Rectangle entity = new Rectangle(x + width * 0.5f, y + height * 0.5f, width, height,
				activity.getVertexBufferObjectManager());
		// Only the body matters for play; the rectangle stays hidden.
		entity.setVisible(false);
		scene.attachChild(entity);
		Body body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, entity, BodyDef.BodyType.StaticBody,
				SingleGameScene.STATIC_FIXTURE_DEF);
		// The connector ties the rectangle to the body and follows its position and rotation.
		scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(entity, body, true, true));
		// The "type" entry lets the contact listener tell bodies apart.
		properties.put("type", type);
		// The caller's map itself becomes the user data, with any earlier type entry overwritten.
		body.setUserData(properties);
	}
}
