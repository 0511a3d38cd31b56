// Stand-in for the AndEngine engine: a scene's background; nothing draws it.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IUpdateHandler {
}
