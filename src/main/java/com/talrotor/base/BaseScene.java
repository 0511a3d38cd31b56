/*
 * Base for the game's scenes. The constructor copies the engine, activity, vertex buffer manager
 * and camera from the ResourcesManager singleton into protected fields, then calls createScene so
 * a subclass can build its content from them. SceneManager reads getSceneType and calls
 * disposeScene on these scenes.
 */
package com.talrotor.base;

import android.app.Activity;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.heroesfantasy.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------  
    // VARIABLES
    //---------------------------------------------

    protected ResourcesManager resourcesManager;  
    protected Engine engine;  
    protected Activity activity;  
    protected VertexBufferObjectManager vbom;  
    protected ShakeCamera camera;

	public BaseScene()
    {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside this constructor, before a subclass's own field initializers and
        // constructor body. It can therefore rely only on the fields set above.
        createScene();
    }

    public abstract void createScene();
    public abstract void onBackKeyPressed();  
    public abstract SceneManager.SceneType getSceneType();  
    public abstract void disposeScene();
}
