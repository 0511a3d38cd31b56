// Stand-in for the AndEngine engine: lends Vector2s and takes them back.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

    private Vector2Pool() {
    }

    public static synchronized Vector2 obtain() {
        final Vector2 vector = POOL.poll();
        return vector != null ? vector.set(0, 0) : new Vector2();
    }

    public static synchronized Vector2 obtain(final float pX, final float pY) {
        return obtain().set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector2) {
        // Null is ignored here; AndEngine's pool throws IllegalArgumentException.
        if (pVector2 != null) {
            POOL.push(pVector2);
        }
    }
}
