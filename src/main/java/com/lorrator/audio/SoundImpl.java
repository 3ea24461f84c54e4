/*
 * Wraps one audio file as either a streamed libGDX Music, chosen when the file name contains
 * "music", or an in-memory Sound, and sends play, stop, pause and resume to whichever one was
 * loaded. For music it keeps an isPlaying flag so that resume restarts only tracks that were
 * playing before a pause. It also checks AudioHandler's mute flags before resuming.
 */
package com.lorrator.audio;

import com.lorrator.exception.EndOfAppilcationException;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SoundImpl {

	private Music music;
	private Sound sound;
	/**
	 * Music only: set by play and cleared by stop or by the end of the track; sound effects never
	 * set it.
	 */
	private boolean isPlaying;
	
	private int soundIndex;
	
	public SoundImpl(String soundFileName, int soundIndex) {
		try
		{
			if(soundFileName.contains("music")) {
				music = Gdx.audio.newMusic(Gdx.files.classpath(soundFileName));
				// A track that comes to its end is no longer playing, so resume leaves it stopped.
				music.setOnCompletionListener(m -> isPlaying = false);
			} else {
				sound = Gdx.audio.newSound(Gdx.files.classpath(soundFileName));
			}
			this.soundIndex = soundIndex;
		}
		catch(GdxRuntimeException e)
		{
			Trace.error(e.getMessage());
			if (e.getCause() != null)
				Trace.error(e.getCause().getMessage());
			// A file that is missing or cannot be read ends the application instead of leaving a
			// half-built object behind.
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, e.getMessage());
		}
	}

	public int getSoundIndex() {
		return soundIndex;
	}
	
	public void play(boolean loop) {	
		if(isSound()) {
			if(loop)
				sound.loop();
			else
				sound.play();
		} else {
			music.setLooping(loop);
			music.play();
			isPlaying = true;
		}
	}
	
	public void stop() {
		if(isSound())
			sound.stop();
		else {
			music.stop();
			isPlaying = false;
		}
	}
	
	public void pause() {
		if(isSound()) {
			sound.pause();
		} else {
			Trace.debug("isPlaying : "+isPlaying);
			// isPlaying is left as it is here, so that resume can tell a paused track from a
			// stopped one.
			music.pause();
		}
	}
	
	public void resume() {
		if(isSound()) {
			if(!AudioHandler.isMuteSound())
				sound.resume();
		} else {
			// The track restarts only if it was playing before the pause, is not playing now, and
			// music is not muted.
			if(isPlaying && !music.isPlaying() && !AudioHandler.isMuteMusic())
				music.play();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(isSound())
			sound.dispose();
		else
			music.dispose();
	}

	public boolean isSound() {
		// The category depends on which field the constructor filled: no Music object means the
		// entry is a sound effect.
		return music == null;
	}
	
	public boolean isMusic() {
		return music != null;
	}

}
