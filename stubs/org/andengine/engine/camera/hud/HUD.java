// Stand-in for the AndEngine engine: the camera's heads-up display, a scene that gets touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
    public HUD() {
        super();
    }
}
