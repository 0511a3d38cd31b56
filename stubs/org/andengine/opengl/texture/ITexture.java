// Stand-in for the AndEngine engine: a texture; with no GPU only its loaded state is kept.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();
}
