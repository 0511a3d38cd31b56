// Stand-in for the AndEngine engine: maps elapsed time over duration to a progress (0 at start, 1 at end).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
