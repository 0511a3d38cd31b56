// Stand-in for the AndEngine engine: the physics debug drawer; an entity that draws nothing.
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DebugRenderer extends Entity {
    private final PhysicsWorld mPhysicsWorld;

    public DebugRenderer(final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super();
        this.mPhysicsWorld = pPhysicsWorld;
    }
}
