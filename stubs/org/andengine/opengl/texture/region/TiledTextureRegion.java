// Stand-in for the AndEngine engine: an image split into columns x rows tiles; width and height are one tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final float mTileWidth;
    private final float mTileHeight;
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight,
            final int pTileColumns, final int pTileRows) {
        this.mTexture = pTexture;
        // Tiles are equal here; AndEngine keeps a region per tile, sized by the current tile.
        this.mTileWidth = pWidth / pTileColumns;
        this.mTileHeight = pHeight / pTileRows;
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    @Override
    public float getWidth() {
        return this.mTileWidth;
    }

    @Override
    public float getHeight() {
        return this.mTileHeight;
    }

    @Override
    public int getTileCount() {
        return this.mTileColumns * this.mTileRows;
    }
}
