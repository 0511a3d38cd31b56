/*
 * Adds a timed shake to the engine camera. shake records the rest centre and starts a timer. Each
 * onUpdate then either moves the centre to a fresh random offset from that rest point or, once the
 * time is up, puts it back.
 */
package com.heroesfantasy.activity;

import org.andengine.engine.camera.Camera;

/**
 * The engine's camera plus shake: for a while its centre jitters around where it was, then it
 * returns there.
 */
public class ShakeCamera extends Camera {

	private boolean mShaking = false;
	private float mDuration;
	private float mIntensity;
	private float mCurrentDuration;
	private float mX, mY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * For duration seconds the centre moves by up to intensity on each axis, at random, then it
	 * goes back. A shake during a shake restarts the timer and keeps the first rest centre.
	 */
	public void shake(float duration, float intensity) {
		if (!mShaking)
		{
			// Saved only when idle; saving during a shake would record a jittered centre as the
			// rest point.
			mX = getCenterX();
			mY = getCenterY();
		}
		mShaking = true;
		mDuration = duration;
		mIntensity = intensity;
		mCurrentDuration = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking)
		{
			mCurrentDuration += pSecondsElapsed;
			// The test is strictly greater, so a frame that lands exactly on the duration still
			// jitters, and the restore comes one frame later.
			if (mCurrentDuration > mDuration)
			{
				mShaking = false;
				setCenter(mX, mY);
			}
			else
			{
				// Offsets are drawn from the rest centre, not the last position, so the camera
				// never drifts; Math.random gives [0, 1), so each axis moves by [-intensity,
				// intensity).
				setCenter((float) (mX + (Math.random() * 2 - 1) * mIntensity),
						(float) (mY + (Math.random() * 2 - 1) * mIntensity));
			}
		}
	}
}
