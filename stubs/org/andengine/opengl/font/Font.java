// Stand-in for the AndEngine engine: a font; only its size and loaded state are kept.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final float pSize) {
        this.mFontManager = pFontManager;
        this.mTexture = pTexture;
        this.mSize = pSize;
    }

    public float getSize() {
        return this.mSize;
    }

    public void load() {
        this.mTexture.load();
        this.mFontManager.loadFont(this);
    }
}
