// Stand-in for the AndEngine engine: a scene's background; nothing draws it.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.adt.color.Color;

public interface IBackground extends IUpdateHandler {
    Color getColor();

    void setColor(float pRed, float pGreen, float pBlue);

    void setColor(Color pColor);
}
