// Stand-in for the AndEngine engine: scales particles between two times of their life; only kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float mFromTime;
    private final float mToTime;
    private final float mFromScale;
    private final float mToScale;

    public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;
        this.mFromScale = pFromScale;
        this.mToScale = pToScale;
    }
}
