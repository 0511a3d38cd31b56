// Stand-in for the AndEngine engine: a change applied to particles over their life; only kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Empty here; AndEngine also declares onUpdateParticle.
 */
public interface IParticleModifier<T extends IEntity> {
}
