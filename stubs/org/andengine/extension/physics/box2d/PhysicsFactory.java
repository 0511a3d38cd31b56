// Stand-in for the AndEngine engine: makes fixture definitions and bodies sized and placed from entities.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction,
            final boolean pSensor) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        fixtureDef.isSensor = pSensor;
        return fixtureDef;
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction,
            final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction, pSensor);
        fixtureDef.filter.categoryBits = pCategoryBits;
        fixtureDef.filter.maskBits = pMaskBits;
        fixtureDef.filter.groupIndex = pGroupIndex;
        return fixtureDef;
    }

    /** A box the entity's size, centred on the entity's scene centre, turned as the entity is. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final PolygonShape box = new PolygonShape();
        // Takes the entity's unscaled size, where AndEngine's factory uses the scaled width and
        // height, so a scaled entity gets a different body there.
        box.setAsBox(pEntity.getWidth() * 0.5f / ratio, pEntity.getHeight() * 0.5f / ratio);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, box);
    }

    /** A circle whose radius is half the entity's width, centred on the entity's scene centre. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final CircleShape circle = new CircleShape();
        // Unscaled width here as well; AndEngine uses the scaled width.
        circle.setRadius(pEntity.getWidth() * 0.5f / ratio);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, circle);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef, final Shape pShape) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float[] sceneCenter = pEntity.getSceneCenterCoordinates();

        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(sceneCenter[0] / ratio, sceneCenter[1] / ratio);
        // Entity rotation is clockwise degrees; Box2D angles are counter-clockwise radians.
        bodyDef.angle = (float) -Math.toRadians(pEntity.getRotation());

        final Body body = pPhysicsWorld.createBody(bodyDef);
        // The fixture definition is often a shared constant: lend it the shape only for this call.
        final Shape previousShape = pFixtureDef.shape;
        pFixtureDef.shape = pShape;
        try {
            body.createFixture(pFixtureDef);
        } finally {
            pFixtureDef.shape = previousShape;
            pShape.dispose();
        }
        return body;
    }
}
