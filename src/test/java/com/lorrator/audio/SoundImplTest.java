package com.lorrator.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lorrator.Headless;
import com.lorrator.exception.EndOfAppilcationException;

import org.junit.jupiter.api.Test;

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
}
