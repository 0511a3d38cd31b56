// Stand-in for the AndEngine engine: a setting given to each new particle; only kept.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Empty here; AndEngine declares onInitializeParticle on it.
 */
public interface IParticleInitializer<T extends IEntity> {
}
