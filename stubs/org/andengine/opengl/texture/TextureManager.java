// Stand-in for the AndEngine engine: keeps track of the textures that are loaded.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

    public void loadTexture(final ITexture pTexture) {
        if (!this.mTexturesLoaded.contains(pTexture)) {
            this.mTexturesLoaded.add(pTexture);
        }
    }

    public void unloadTexture(final ITexture pTexture) {
        this.mTexturesLoaded.remove(pTexture);
    }
}
