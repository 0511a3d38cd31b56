// Stand-in for the AndEngine engine: where a particle system's particles would appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
