// Stand-in for the AndEngine engine: the engine, running frames on the main Looper and passing touches on.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private static final long FRAME_DELAY_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private Scene mScene;

    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    /**
     * Frames run on the main thread about every 16 ms; AndEngine runs them on its own update
     * thread, so work passed to runOnUpdateThread here also runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private long mLastTickMillis;

    private final Runnable mFrameRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - mLastTickMillis) / 1000f;
            mLastTickMillis = now;
            // Re-posted before the frame runs, so a frame that throws does not stop the ones after it.
            mHandler.postDelayed(this, FRAME_DELAY_MILLIS);
            onUpdate(secondsElapsed);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
        this.mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Queues a Runnable for the next frame; each one runs once, in the order queued. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (this.mUpdateThreadRunnables) {
            this.mUpdateThreadRunnables.add(pRunnable);
        }
    }

    public void start() {
        if (this.mRunning) {
            return;
        }
        this.mRunning = true;
        this.mLastTickMillis = SystemClock.uptimeMillis();
        this.mHandler.postDelayed(this.mFrameRunnable, FRAME_DELAY_MILLIS);
    }

    public void stop() {
        if (!this.mRunning) {
            return;
        }
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mFrameRunnable);
    }

    /** One frame: queued Runnables, engine update handlers, the camera (and its HUD), then the scene. */
    public void onUpdate(final float pSecondsElapsed) {
        final List<Runnable> runnables;
        synchronized (this.mUpdateThreadRunnables) {
            runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
            this.mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }

        // A handler may unregister itself (or another one) while handlers run.
        final List<IUpdateHandler> handlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
        for (final IUpdateHandler handler : handlers) {
            if (this.mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }

        if (this.mCamera != null) {
            this.mCamera.onUpdate(pSecondsElapsed);
        }
        if (this.mScene != null) {
            this.mScene.onUpdate(pSecondsElapsed);
        }
    }

    /** Turns a MotionEvent on the content view into a TouchEvent in camera coordinates: HUD first, then the scene. */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        if (action != TouchEvent.ACTION_DOWN && action != TouchEvent.ACTION_UP
                && action != TouchEvent.ACTION_MOVE && action != TouchEvent.ACTION_CANCEL) {
            return true;
        }
        final float cameraWidth = this.mCamera.getWidth();
        final float cameraHeight = this.mCamera.getHeight();
        final float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : cameraWidth;
        final float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : cameraHeight;
        final float x = pMotionEvent.getX() * cameraWidth / viewWidth;
        // The touch is scaled onto the camera's size with y flipped, but the camera's position is
        // ignored; AndEngine adds the camera's offset before the scene gets the touch.
        final float y = cameraHeight - pMotionEvent.getY() * cameraHeight / viewHeight;
        final TouchEvent touchEvent = TouchEvent.obtain(x, y, action);

        boolean handled = false;
        final HUD hud = this.mCamera.getHUD();
        if (hud != null) {
            handled = hud.onSceneTouchEvent(touchEvent);
        }
        if (!handled && this.mScene != null) {
            this.mScene.onSceneTouchEvent(touchEvent);
        }
        return true;
    }
}
