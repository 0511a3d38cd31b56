// Stand-in for the AndEngine engine: a sized entity that can be touched, collide and keep a blend function.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
    public static final int BLEND_FUNCTION_SOURCE_DEFAULT = 0x0302; // GL_SRC_ALPHA
    public static final int BLEND_FUNCTION_DESTINATION_DEFAULT = 0x0303; // GL_ONE_MINUS_SRC_ALPHA

    private int mBlendFunctionSource = BLEND_FUNCTION_SOURCE_DEFAULT;
    private int mBlendFunctionDestination = BLEND_FUNCTION_DESTINATION_DEFAULT;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
        this.mBlendFunctionSource = pBlendFunctionSource;
        this.mBlendFunctionDestination = pBlendFunctionDestination;
    }

    /** Whether the scene point lies on this shape (rotation and scale included). */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    /** Whether the axis-aligned scene rectangles around the two entities' transformed corners overlap. */
    public boolean collidesWith(final IEntity pOtherEntity) {
        // Only bounding boxes are compared, unlike AndEngine, which tests the transformed
        // rectangles' own edges and corners, so two rotated shapes can collide here without
        // touching.
        final float[] a = sceneBounds(this);
        final float[] b = sceneBounds(pOtherEntity);
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    /** {minX, minY, maxX, maxY} in scene coordinates. */
    private static float[] sceneBounds(final IEntity pEntity) {
        final float w = pEntity.getWidth();
        final float h = pEntity.getHeight();
        final float[][] corners = {
                pEntity.convertLocalToSceneCoordinates(0, 0),
                pEntity.convertLocalToSceneCoordinates(w, 0),
                pEntity.convertLocalToSceneCoordinates(0, h),
                pEntity.convertLocalToSceneCoordinates(w, h) };
        final float[] bounds = { Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY };
        for (final float[] c : corners) {
            bounds[0] = Math.min(bounds[0], c[0]);
            bounds[1] = Math.min(bounds[1], c[1]);
            bounds[2] = Math.max(bounds[2], c[0]);
            bounds[3] = Math.max(bounds[3], c[1]);
        }
        return bounds;
    }
}
