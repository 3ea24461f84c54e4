/*
 * Keeps one shared list of SoundImpl entries and two separate mute flags, one for music and one
 * for sound effects, all reached through static methods. Every static method goes through
 * getInstance, which creates the single instance on first use with an empty list. setSoundList
 * replaces the whole list. playSound looks an entry up by its index and plays it only when that
 * entry's category is not muted. Muting a category stops its entries, and pauseAll and resumeAll
 * pass app pause and resume on to every entry.
 */
package com.lorrator.audio;

import com.lorrator.utils.Trace;

public class AudioHandler {

	public static final boolean MUSIC = true;
	public static final boolean SOUND = false;

	/**
	 * Passing LOOP as playSound's loop argument repeats the clip, and passing NO_LOOP plays it
	 * once.
	 */
	public static final boolean LOOP = true;
	public static final boolean NO_LOOP = false;
	
	private static AudioHandler instance;
	
    private boolean muteSound;
    private boolean muteMusic;
	private SoundImpl[] soundList;

	public static void muteSound(boolean mute) {
		// Unmuting restarts nothing: sound comes back only through later playSound calls or
		// through resumeAll.
		AudioHandler.getInstance().muteSound = mute;
		if(mute) {
			AudioHandler.stopAllSound();
		}
	}

	public static void muteMusic(boolean mute) {
		Trace.debug("muteMusic");
		AudioHandler.getInstance().muteMusic = mute;
		if(mute) {
			AudioHandler.stopAllMusic();
		}
	}

	public static void stopAll() {
		Trace.debug("stopAll sound");
		for(SoundImpl sound : AudioHandler.getInstance().soundList) {
			sound.stop();
		}
	}

	
	public static void stopAllSound() {
		for(SoundImpl sound : AudioHandler.getInstance().soundList) {
			if(sound.isSound())
				sound.stop();
		}
	}

	public static void stopAllMusic() {
		Trace.debug("stopAll music");
		for(SoundImpl sound : AudioHandler.getInstance().soundList) {
			if(sound.isMusic())
				sound.stop();
		}
	}
	
	public static void pauseAll() {
		Trace.debug("pauseAll music");
		for(SoundImpl sound : AudioHandler.getInstance().soundList) {
			sound.pause();
		}
	}
	
	public static void resumeAll() {
		Trace.debug("resumeAll music");
		for(SoundImpl sound : AudioHandler.getInstance().soundList)
			sound.resume();
	}

	
	public static boolean isMuteSound() {
		return AudioHandler.getInstance().muteSound;
	}
	
	public static boolean isMuteMusic() {
		return AudioHandler.getInstance().muteMusic;
	}
	
	
	public static void playSound(int ressourceIndex, boolean loop) {
		Trace.trace(Trace.TRACE_SOUND, "AudioHandler.playSound("+ressourceIndex+").");

		// An index with no matching entry returns null, and the request is then ignored without
		// any error.
		SoundImpl sound = AudioHandler.getInstance().getSound(ressourceIndex);
		if(sound != null) {
			// Music entries obey muteMusic and effects obey muteSound. For example, with muteSound
			// true and muteMusic false, only music indices are played.
			if(   (sound.isMusic() && !AudioHandler.getInstance().muteMusic)
				||(sound.isSound() && !AudioHandler.getInstance().muteSound)) {
				sound.play(loop);
				Trace.trace(Trace.TRACE_SOUND, "sound.play() call.");
			}
		}
	}
	
	public static void setSoundList(SoundImpl[] soundList) {
		AudioHandler.getInstance().soundList = soundList;
	}
	
	
	public static AudioHandler getInstance() {
		if(instance == null) {
			instance = new AudioHandler();
			// An empty array lets the stop, pause and resume loops run safely before setSoundList
			// is ever called.
			instance.soundList = new SoundImpl[0];
		}
		return instance;
	}
	
	// returns the last matching sound
	private SoundImpl getSound(int ressourceIndex) {
		SoundImpl lastMatch = null;
		// The loop does not break on a match, so when positions 0 and 2 both carry index 3, the
		// entry at position 2 is returned.
		for(SoundImpl sound : this.soundList) {
			if(sound.getSoundIndex() == ressourceIndex)
				lastMatch = sound;
		}
		return lastMatch;
	}
}
