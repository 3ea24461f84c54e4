/*
 * Checks SoundImpl against a mocked libGDX audio backend. A file the backend refuses must end the
 * application with the failure exit code and the backend's own message. A track that reached its
 * end must not start again when paused and then resumed.
 */
package com.lorrator.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrator.Headless;
import com.lorrator.exception.EndOfAppilcationException;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class SoundImplTest
{
	@Test
	void aFileTheBackendRefusesEndsTheApplication()
	{
		Headless.init();
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenThrow(new GdxRuntimeException("Unknown file extension: click.mid"));

		EndOfAppilcationException end = assertThrows(EndOfAppilcationException.class, () -> new SoundImpl("sound/click.mid", 1));
		assertEquals(EndOfAppilcationException.EXIT_FAIL, end.getExitID());
		assertEquals("Unknown file extension: click.mid", end.getMessage());
	}

	@Test
	void aTrackThatCameToItsEndStaysStoppedAfterAPause()
	{
		Headless.init();
		Gdx.audio = mock(Audio.class);
		Music music = mock(Music.class);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		SoundImpl track = new SoundImpl("sound/music.wav", 0);
		// The end-of-track listener that SoundImpl registers when it is built is captured, so the
		// test can fire the track's end by hand.
		ArgumentCaptor<Music.OnCompletionListener> end = ArgumentCaptor.forClass(Music.OnCompletionListener.class);
		verify(music).setOnCompletionListener(end.capture());

		track.play(false);
		end.getValue().onCompletion(music);
		track.pause();
		track.resume();
		// Only the one play call made by play(false) may reach the music; the resume after
		// completion must add no second call.
		verify(music, times(1)).play();
	}
}
