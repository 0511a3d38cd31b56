// Stand-in for the AndEngine engine: ties an entity to a Box2D body and moves the entity after each physics update.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler {
    private final IEntity mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IEntity pShape, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        this.mShape = pShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
    }

    public IEntity getShape() {
        return this.mShape;
    }

    public Body getBody() {
        return this.mBody;
    }

    /** Position = body position in pixels; rotation = -angle in degrees (Box2D turns counter-clockwise, entities clockwise). */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            // Always the default 32 here; AndEngine's connector can be given another ratio when it
            // is made.
            final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            this.mShape.setPosition(position.x * ratio, position.y * ratio);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation((float) -Math.toDegrees(this.mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
