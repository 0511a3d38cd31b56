// Stand-in for the AndEngine engine: random numbers in a range.
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
    /** Shared source; tests may call RANDOM.setSeed(...) for repeatable runs. */
    public static final Random RANDOM = new Random(System.nanoTime());

    private MathUtils() {
    }

    /** A whole number from pMin to pMax, both included. */
    public static int random(final int pMin, final int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    /** A number from pMin (included) to pMax. */
    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }
}
