// Stand-in for the AndEngine engine: makes fonts from font assets (checked to exist; no glyphs are made).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    private FontFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColorARGBPackedInt, final float pStrokeWidth, final int pStrokeColorARGBPackedInt) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            // Opened only to make sure the font is there.
            pAssetManager.open(path).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading font asset: " + path, e);
        }
        // Colour, stroke width and anti-alias arguments are ignored here, whereas AndEngine builds
        // a StrokeFont drawn with them.
        return new Font(pFontManager, pTexture, pSize);
    }
}
