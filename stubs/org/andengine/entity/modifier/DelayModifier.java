// Stand-in for the AndEngine engine: a modifier that only waits.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    protected void onSetValues(final IEntity pItem, final float pPercentage) {
    }
}
