// Stand-in for the AndEngine engine: an image placed on a bitmap atlas (a type argument only).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
