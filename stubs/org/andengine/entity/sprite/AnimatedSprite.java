// Stand-in for the AndEngine engine: a sprite over a tiled region that can step through its tiles.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate(frameMs, loop[, listener]) shows tile 0 at once and then, on updates, each tile for
 * frameMs in turn. The listener hears of the start (first update), each frame change (old, new),
 * each pass's end, and the end of a one-shot animation, which stays on its last tile.
 * Loop counts: -1 for ever, 0 for a single pass.
 */
public class AnimatedSprite extends Sprite {
    public static final int LOOP_CONTINUOUS = -1;

    private final ITiledTextureRegion mTiledTextureRegion;
    private int mCurrentTileIndex;

    private boolean mAnimationRunning;
    private boolean mAnimationStartedFired;
    private long mFrameDurationMs;
    private float mFrameProgressMs;
    private int mAnimationFrame;
    private int mInitialLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mAnimationListener;
    private int mAnimationNumber;

    /**
     * This stub extends Sprite, while AndEngine's AnimatedSprite extends TiledSprite; here the
     * tile index is only a stored number, and no tile is drawn.
     */
    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.mTiledTextureRegion = pTiledTextureRegion;
    }

    public int getTileCount() {
        return this.mTiledTextureRegion.getTileCount();
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        this.mCurrentTileIndex = pCurrentTileIndex;
    }

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        this.animate(pFrameDurationEach, pLoop, null);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        this.mFrameDurationMs = Math.max(1, pFrameDurationEach);
        this.mFrameProgressMs = 0;
        this.mAnimationFrame = 0;
        this.mInitialLoopCount = pLoop ? LOOP_CONTINUOUS : 0;
        this.mRemainingLoopCount = this.mInitialLoopCount;
        this.mAnimationListener = pAnimationListener;
        this.mAnimationStartedFired = false;
        this.mAnimationRunning = true;
        this.mAnimationNumber++;
        this.setCurrentTileIndex(0);
    }

    /** Stops where it is; the tile shown stays. No callback. */
    public void stopAnimation() {
        this.mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mAnimationRunning) {
            this.updateAnimation(pSecondsElapsed);
        }
    }

    private void updateAnimation(final float pSecondsElapsed) {
        final int animation = this.mAnimationNumber;
        final IAnimationListener listener = this.mAnimationListener;
        if (!this.mAnimationStartedFired) {
            this.mAnimationStartedFired = true;
            if (listener != null) {
                listener.onAnimationStarted(this, this.mInitialLoopCount);
            }
        }
        final int frameCount = Math.max(1, this.getTileCount());
        this.mFrameProgressMs += pSecondsElapsed * 1000f;
        // Stops as soon as a callback stops this animation or starts another one.
        while (this.mAnimationRunning && animation == this.mAnimationNumber && this.mFrameProgressMs >= this.mFrameDurationMs) {
            this.mFrameProgressMs -= this.mFrameDurationMs;
            final int oldFrame = this.mAnimationFrame;
            if (oldFrame < frameCount - 1) {
                this.showFrame(oldFrame, oldFrame + 1, listener);
                continue;
            }
            // The last tile's time is up: one pass is done.
            final boolean another = this.mInitialLoopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount > 0;
            if (another && this.mInitialLoopCount != LOOP_CONTINUOUS) {
                this.mRemainingLoopCount--;
            }
            if (listener != null) {
                listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
            }
            if (!this.mAnimationRunning || animation != this.mAnimationNumber) {
                return;
            }
            if (another) {
                this.showFrame(oldFrame, 0, listener);
            } else {
                this.mAnimationRunning = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
            }
        }
    }

    private void showFrame(final int pOldFrame, final int pNewFrame, final IAnimationListener pListener) {
        this.mAnimationFrame = pNewFrame;
        this.setCurrentTileIndex(pNewFrame);
        if (pListener != null) {
            pListener.onAnimationFrameChanged(this, pOldFrame, pNewFrame);
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
