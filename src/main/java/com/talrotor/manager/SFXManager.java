/*
 * Loads and plays the background music and sound effects, and keeps the sound and music mute flags
 * in step with the switches GameData stores. The single instance is built when the class is first
 * initialised, and its constructor reads the engine and activity from ResourcesManager, so that
 * manager must be populated first. Static methods work on static Sound and Music handles, while
 * the mute flags sit on the instance and are reached through getInstance. Setting or toggling a
 * flag changes playback at once and writes the opposite value back as the matching GameData
 * switch.
 */
package com.talrotor.manager;

import com.talrotor.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager
{
	private static final SFXManager INSTANCE = new SFXManager();
	/**
	 * Both flags start as muted and are overwritten at the end of the constructor from GameData. A
	 * true switch there means not muted.
	 */
	public boolean mSoundsMuted = true;
	public boolean mMusicMuted = true;
	private static Sound mClick,sBang,mQiang,mPao,mChui,mJian,p1Shang,p2Shang,p3Shang,p4Shang;
	private static Sound p1Skill,p2Skill,p3Skill,p4Skill,peffectPass,gooditem,GameOver;
	private static Music mMusic;
	
	public static SFXManager getInstance()
	{
	    return INSTANCE;
	}
	
	public SFXManager()
	{
	    // Music
	    MusicFactory.setAssetBasePath("sfx/");
	    try {
	    	mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
	        mMusic.setLooping(true);
	    }
	    catch (final IOException e) {
	        Debug.e(e);
	    }
	
	    // Sounds
	    SoundManager soundManager = ResourcesManager.getInstance().engine.getSoundManager();
	    SoundFactory.setAssetBasePath("sfx/");
	    // All seventeen effects share one try block. If one file fails to load, the effects after
	    // it stay null and the exception is only logged.
	    try {
	    	mClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");
	    	sBang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"bang.ogg");
	    	mQiang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"qiang.ogg");
	    	mPao = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"pao.ogg");
	    	mChui = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"chui.ogg");
	    	mJian = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"jian.ogg");
	    	p1Shang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"1shang.ogg");
	    	p2Shang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"2shang.ogg");
	    	p3Shang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"3shang.ogg");
	    	p4Shang = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"4shang.ogg");
	    	p1Skill = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"oneskill.ogg");
	    	p2Skill = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"twoskill.ogg");
	    	p3Skill = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"threeskill.ogg");
	    	p4Skill = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"fourskill.ogg");
	    	peffectPass = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"effectpass.ogg");
	    	gooditem = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"good.ogg");
	    	GameOver = SoundFactory.createSoundFromAsset(soundManager,ResourcesManager.getInstance().activity,"over.ogg");
	    } 
	    catch (final IOException e) 
	    {
	        Debug.e(e);
	    }
	    // init does nothing if the preferences are already open. The switch values then become the
	    // inverted mute flags; for example, a stored music switch of false leaves music muted. No
	    // volume is changed and no music is started here.
	    GameData.getInstance().init(ResourcesManager.getInstance().context);
	    if(GameData.getInstance().getmMusicSwitch()){mMusicMuted = false;}
	    else {mMusicMuted = true;}
	    if(GameData.getInstance().getmSoundSwitch()){mSoundsMuted = false;}
	    else {mSoundsMuted = true;}
	}
	
	/**
	 * Sets one shared volume on every effect; the callers pass 0 to silence them or 1 for full
	 * level.
	 */
	private static void setVolumeForAllSounds(final float pVolume)
	{
	    mClick.setVolume(pVolume);
	    sBang.setVolume(pVolume);
	    mQiang.setVolume(pVolume);
	    mPao.setVolume(pVolume);
	    mChui.setVolume(pVolume);
	    mJian.setVolume(pVolume);
	    p1Shang.setVolume(pVolume);
	    p2Shang.setVolume(pVolume);
	    p3Shang.setVolume(pVolume);
	    p4Shang.setVolume(pVolume);
	    p1Skill.setVolume(pVolume);
	    p2Skill.setVolume(pVolume);
	    p3Skill.setVolume(pVolume);
	    p4Skill.setVolume(pVolume);
	    peffectPass.setVolume(pVolume);
	    gooditem.setVolume(pVolume);
	    GameOver.setVolume(pVolume);
	}
	
	public static boolean isSoundMuted()
	{
	    return getInstance().mSoundsMuted;
	}
	
	public static void setSoundMuted(final boolean pMuted)
	{
	    getInstance().mSoundsMuted = pMuted;
	    // Volume becomes 0 when muted and 1 otherwise. The sound switch is then stored as the
	    // negation, so a muted value of true saves soundswitch as false.
	    setVolumeForAllSounds((getInstance().mSoundsMuted) ? 0 : 1);
	    GameData.getInstance().setmSoundSwitch(!pMuted);
	}
	
	public static boolean toggleSoundMuted()
	{
	    // Flips the flag and applies it as setSoundMuted does. The return value is the new muted
	    // state; for example, going from false to true returns true.
	    getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
	    setVolumeForAllSounds((getInstance().mSoundsMuted) ? 0 : 1);
	    GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);
	    return getInstance().mSoundsMuted;
	}
	
	public static boolean isMusicMuted()
	{
	    return getInstance().mMusicMuted;
	}
	
	public static void setMusicMuted(final boolean pMuted)
	{
	    getInstance().mMusicMuted = pMuted;
	    // Muting pauses the track and unmuting calls play. The music switch is then stored as the
	    // negation of the flag.
	    if (getInstance().mMusicMuted)
	    {
	        mMusic.pause();
	    }
	    else
	    {
	        mMusic.play();
	    }
	    GameData.getInstance().setmMusicSwitch(!pMuted);
	}
	
	public static boolean toggleMusicMuted()
	{
	    // Runs the same pause or play step as setMusicMuted on the flipped flag, then returns the
	    // new muted state.
	    getInstance().mMusicMuted = !getInstance().mMusicMuted;
	    if (getInstance().mMusicMuted)
	    {
	        mMusic.pause();
	    }
	    else
	    {
	        mMusic.play();
	    }
	    GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
	    return getInstance().mMusicMuted;
	}
	
	/**
	 * Starts the track without checking the music flag, unlike resumeMusic.
	 */
	public static void playMusic()
	{
	    mMusic.play();
	}
	
	public static void pauseMusic()
	{
		mMusic.pause();
	}
	
	public static void resumeMusic()
	{
		// Resumes only when music is not muted, so a track paused by muting stays silent.
		if(!isMusicMuted())
		mMusic.resume();
	}
	
	public static float getMusicVolume() {
	    return mMusic.getVolume();
	}
	
	public static void setMusicVolume(float pVolume) {
	    mMusic.setVolume(pVolume);
	}
	
	public static void playClick(float pRate, float pVolume)
	{
	    playSound(mClick, pRate, pVolume);
	}
	public static void playsBang(float pRate, float pVolume)
	{
	    playSound(sBang, pRate, pVolume);
	}
	public static void playsQiang(float pRate, float pVolume)
	{
	    playSound(mQiang, pRate, pVolume);
	}
	public static void playsPao(float pRate, float pVolume)
	{
	    playSound(mPao, pRate, pVolume);
	}
	public static void playsChui(float pRate, float pVolume)
	{
	    playSound(mChui, pRate, pVolume);
	}
	public static void playsJian(float pRate, float pVolume)
	{
	    playSound(mJian, pRate, pVolume);
	}
	public static void playp1Shang(float pRate, float pVolume)
	{
		playSound(p1Shang, pRate, pVolume);
	}
	public static void playp2Shang(float pRate, float pVolume)
	{
		playSound(p2Shang, pRate, pVolume);
	}
	public static void playp3Shang(float pRate, float pVolume)
	{
		playSound(p3Shang, pRate, pVolume);
	}
	public static void playp4Shang(float pRate, float pVolume)
	{
		playSound(p4Shang, pRate, pVolume);
	}
	public static void playp1Skill(float pRate, float pVolume)
	{
		playSound(p1Skill, pRate, pVolume);
	}
	public static void playp2Skill(float pRate, float pVolume)
	{
		playSound(p2Skill, pRate, pVolume);
	}
	public static void playp3Skill(float pRate, float pVolume)
	{
		playSound(p3Skill, pRate, pVolume);
	}
	public static void playp4Skill(float pRate, float pVolume)
	{
		playSound(p4Skill, pRate, pVolume);
	}
	public static void playpEffectPass(float pRate,float pVolume)
	{
		playSound(peffectPass,pRate,pVolume);
	}
	public static void playgoodItem(float pRate,float pVolume)
	{
		playSound(gooditem,pRate,pVolume);
	}
	public static void playGameOver(float pRate,float pVolume)
	{
		playSound(GameOver,pRate,pVolume);
	}
	/**
	 * Every play method uses this helper. When sound is muted nothing happens; otherwise the
	 * caller's rate and volume are written to the Sound before it plays. This per-call volume
	 * replaces the level set by setVolumeForAllSounds.
	 */
	private static void playSound(final Sound pSound, final float pRate, final float pVolume)
	{
	    if (!isSoundMuted())
	    {
	        pSound.setRate(pRate);
	        pSound.setVolume(pVolume);
	        pSound.play();
	    }
	}
}
