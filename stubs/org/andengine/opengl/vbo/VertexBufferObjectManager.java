// Stand-in for the AndEngine engine: the vertex buffer manager; with no renderer it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
