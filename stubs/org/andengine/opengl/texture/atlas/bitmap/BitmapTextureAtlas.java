// Stand-in for the AndEngine engine: a bitmap texture atlas; state only (loaded or not).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager mTextureManager;
    private boolean mLoaded;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        // Width, height and options are ignored here, unlike AndEngine, whose atlas keeps its
        // size.
        this.mTextureManager = pTextureManager;
    }

    @Override
    public void load() {
        this.mLoaded = true;
        if (this.mTextureManager != null) {
            this.mTextureManager.loadTexture(this);
        }
    }

    public void unload() {
        this.mLoaded = false;
        if (this.mTextureManager != null) {
            this.mTextureManager.unloadTexture(this);
        }
    }
}
