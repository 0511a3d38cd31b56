// Stand-in for the AndEngine engine: the activity that makes the engine and runs the game's life cycle.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    private boolean mGameCreated;

    @Override
    public abstract EngineOptions onCreateEngineOptions();

    @Override
    public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

    @Override
    public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

    @Override
    public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

    @Override
    public void onResumeGame() {
    }

    @Override
    public void onPauseGame() {
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        final EngineOptions engineOptions = this.onCreateEngineOptions();
        this.mEngine = new Engine(engineOptions);
        if (engineOptions.isFullscreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A plain View takes the place of AndEngine's RenderSurfaceView, so nothing is rendered.
        final View view = new View(this);
        view.setOnTouchListener(this.mEngine);
        this.setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.mGameCreated) {
            this.mGameCreated = true;
            // The game is built here, in the first onResume on the UI thread; AndEngine does it
            // once its GL surface is created.
            this.onCreateGame();
        } else {
            this.mEngine.start();
            this.onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPauseGame();
        this.mEngine.stop();
    }

    private void onCreateGame() {
        final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
                BaseGameActivity.this.mEngine.start();
                BaseGameActivity.this.onResumeGame();
            }
        };
        final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(final Scene pScene) {
                BaseGameActivity.this.mEngine.setScene(pScene);
                try {
                    BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
                } catch (final IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                try {
                    BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
                } catch (final IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        try {
            this.onCreateResources(onCreateResourcesCallback);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return this.mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }
}
