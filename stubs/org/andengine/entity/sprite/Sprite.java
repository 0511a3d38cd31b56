// Stand-in for the AndEngine engine: a shape showing a texture region, sized as the region.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal;
    private boolean mFlippedVertical;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
        this.mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    /** Mirrors the texture only; geometry and children are unchanged. */
    public boolean isFlippedHorizontal() {
        return this.mFlippedHorizontal;
    }

    public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
        // Only stores the flag; AndEngine's Sprite also recomputes its texture coordinates when
        // the flip changes.
        this.mFlippedHorizontal = pFlippedHorizontal;
    }

    public void setFlippedVertical(final boolean pFlippedVertical) {
        this.mFlippedVertical = pFlippedVertical;
    }
}
