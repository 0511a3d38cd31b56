/*
 * Keeps game progress and audio switches in one process-wide instance, backed by the private
 * SharedPreferences file named GAME. init must run before any setter, because it opens the
 * preferences and the shared editor. It reads the stored values once, defaulting the level
 * counters to 1, the player number to 0 and the flags to true. Each setter updates the field in
 * memory and commits it at once, while SelectedLevel and SelectedChapter live only in memory.
 */
package com.talrotor.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData {
	private static GameData INSTANCE;
	public static int MAXWORLDS = 6;
	public static int MAXLEVELS = 90;
	public static final String MYPREFS = "GAME";
	private static final String MUSIC_SWITCH = "musicswitch";
	private static final String SOUND_SWITCH = "soundswitch";
	private static final String CURRENTLEVEL = "currentlevel";
	private static final String CURRENTNO = "currentno";
	private static final String NOWLEVEL = "nowlevel";

	private static final String SOUND_KEY = "soundKey";
	private boolean mSoundEnabled;
	private boolean mSoundSwitch = true;
	private boolean mMusicSwitch = true;
	private int CurrentLevel;
	public int CurrentPlayerNo;
	public int SelectedLevel;
	public int SelectedChapter;
	public int NowLevel;
	/**
	 * This field is static, so the null check in init loads the preferences only once per process.
	 * Repeated init calls from SceneManager and SFXManager therefore do nothing after the first.
	 */
	public static SharedPreferences gamePreferences;
	public static SharedPreferences.Editor editor;
	public static Stats sStats;

	public static synchronized GameData getInstance() {
		if (INSTANCE == null)
			INSTANCE = new GameData();
		return INSTANCE;
	}

	public synchronized void init(Context pContext) {
		if (gamePreferences == null) {
			gamePreferences = pContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
			editor = gamePreferences.edit();
			CurrentLevel = gamePreferences.getInt(CURRENTLEVEL, 1);
			mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
			mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
			mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);
			CurrentPlayerNo = gamePreferences.getInt(CURRENTNO, 0);
			NowLevel = gamePreferences.getInt(NOWLEVEL, 1);

		}
	}

	/**
	 * Returns the stored SOUND_KEY flag, which is separate from mSoundSwitch, and is true unless
	 * it was set otherwise.
	 */
	public synchronized boolean isSoundMuted() {
		return mSoundEnabled;
	}

	public synchronized boolean getmSoundSwitch() {
		return mSoundSwitch;
	}

	public synchronized boolean getmMusicSwitch() {
		return mMusicSwitch;
	}

	public synchronized void setSoundMuted(boolean pEnableSound) {
		mSoundEnabled = pEnableSound;
		editor.putBoolean(SOUND_KEY, mSoundEnabled);
		// commit writes to storage before returning, so the value is already saved when the setter
		// finishes.
		editor.commit();
	}

	public synchronized void setmSoundSwitch(boolean sound) {
		mSoundSwitch = sound;
		editor.putBoolean(SOUND_SWITCH, mSoundSwitch);
		editor.commit();
	}

	public synchronized void setmMusicSwitch(boolean music) {
		mMusicSwitch = music;
		editor.putBoolean(MUSIC_SWITCH, mMusicSwitch);
		editor.commit();
	}

	public synchronized int getCurrentLevel() {
		return this.CurrentLevel;
	}

	public synchronized int getCurrentPlayerNo() {
		return this.CurrentPlayerNo;
	}

	public synchronized int getNowLevel() {
		return this.NowLevel;
	}

	/**
	 * Increments the stored level counter, for example from 3 to 4, and commits it under the
	 * currentlevel key.
	 */
	public synchronized void unlockNextLevel() {
		this.CurrentLevel++;
		editor.putInt(CURRENTLEVEL, this.CurrentLevel);
		editor.commit();
	}

	public synchronized void setCurrentlevel(int levelnumber) {
		this.CurrentLevel = levelnumber;
		editor.putInt(CURRENTLEVEL, this.CurrentLevel);
		editor.commit();
	}

	public synchronized void setCurrentPlayerNo(int no) {
		this.CurrentPlayerNo = no;
		editor.putInt(CURRENTNO, this.CurrentPlayerNo);
		editor.commit();
	}

	public synchronized void setNowlevel(int level) {
		this.NowLevel = level;
		editor.putInt(NOWLEVEL, this.NowLevel);
		editor.commit();
	}
}
