// Stand-in for the AndEngine engine: the start alpha of new particles; only kept.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AlphaParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float mAlpha;

    public AlphaParticleInitializer(final float pAlpha) {
        this.mAlpha = pAlpha;
    }
}
