// Stand-in for the AndEngine engine: how the render surface is sized (nothing is rendered here).
package org.andengine.engine.options.resolutionpolicy;

/**
 * Empty here; AndEngine's declares onMeasure, which sizes the render surface.
 */
public interface IResolutionPolicy {
}
