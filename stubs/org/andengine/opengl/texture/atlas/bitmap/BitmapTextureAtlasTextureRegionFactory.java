// Stand-in for the AndEngine engine: makes regions from PNG assets, sized from each PNG's header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final int[] size = readPngSize(pContext, pAssetPath);
        // Nothing is added to the atlas here, whereas AndEngine adds the asset as a source for
        // build() to pack.
        return new TextureRegion(pBuildableBitmapTextureAtlas, size[0], size[1]);
    }

    public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readPngSize(pContext, pAssetPath);
        // pTextureX and pTextureY are ignored here; AndEngine places the image at that spot on the
        // atlas.
        return new TextureRegion(pBitmapTextureAtlas, size[0], size[1]);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TiledTextureRegion(pBuildableBitmapTextureAtlas, size[0], size[1], pTileColumns, pTileRows);
    }

    /** Width and height from the PNG header: bytes 16-23, two big-endian ints after the signature and IHDR tag. */
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(path)) {
            final DataInputStream data = new DataInputStream(in);
            final byte[] head = new byte[16];
            data.readFully(head);
            if ((head[0] & 0xFF) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
                throw new IllegalArgumentException("Not a PNG asset: " + path);
            }
            final int width = data.readInt();
            final int height = data.readInt();
            return new int[] { width, height };
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + path, e);
        }
    }
}
