// Stand-in for the AndEngine engine: the physics connectors of a world, in registration order.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
        for (final PhysicsConnector physicsConnector : this) {
            if (physicsConnector.getShape() == pShape) {
                return physicsConnector;
            }
        }
        return null;
    }

    void onUpdate(final float pSecondsElapsed) {
        for (final PhysicsConnector physicsConnector : new ArrayList<PhysicsConnector>(this)) {
            physicsConnector.onUpdate(pSecondsElapsed);
        }
    }
}
