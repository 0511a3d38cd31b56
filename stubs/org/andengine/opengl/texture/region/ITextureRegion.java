// Stand-in for the AndEngine engine: a region of a texture, sized from its image.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
