// Stand-in for the AndEngine engine: elastic ease-out (overshoots, settles at 1), period 0.3.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    private EaseElasticOut() {
    }

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Time is clamped to 0..1 here; AndEngine's elastic ease does not clamp.
        final float t = pDuration <= 0 ? 1 : Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        if (t == 0 || t == 1) {
            return t;
        }
        final float period = 0.3f;
        final float shift = period / 4;
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - shift) * (2 * Math.PI) / period) + 1);
    }
}
