package com.lorrator;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.lorrator.canvas.CanvasHandler;
import com.lorrator.event.Event;
import com.lorrator.nFamily.implement.MyGameCanvas;

import java.nio.IntBuffer;

/**
 * Test support: libGDX's headless backend with a mocked GL, so textures load and frames run
 * without a screen, and the game started as the desktop launcher joins it.
 */
public class Headless
{
	private static boolean started;

	public static synchronized void init()
	{
		if (started)
		{
			return;
		}
		started = true;
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2), GL20.GL_COMPILE_STATUS)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2), GL20.GL_LINK_STATUS)).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	private static Object status(int pname, IntBuffer out, int success)
	{
		out.put(0, pname == success ? 1 : 0);
		return null;
	}

	/** Starts the game at the given window size and runs its first frame. */
	public static CanvasHandler start(MyGameCanvas canvas, int width, int height)
	{
		init();
		CanvasHandler handler = new CanvasHandler();
		handler.setGameCanvas(canvas);
		handler.create();
		handler.resize(width, height);
		handler.render();
		return handler;
	}

	/** A tap (press then release, one frame each) at a point in game coordinates. */
	public static void tap(CanvasHandler handler, MyGameCanvas canvas, int x, int y)
	{
		canvas.pointerPressed(x, y);
		handler.render();
		canvas.pointerReleased(x, y);
		handler.render();
	}

	/** A key pressed then released, one frame each, as the window hands it on. */
	public static void press(CanvasHandler handler, int gdxKey)
	{
		handler.keyDown(gdxKey);
		handler.render();
		handler.keyUp(gdxKey);
		handler.render();
	}

	/** Reads a private field, for what the game shows but does not expose. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name)
	{
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			}
			catch (NoSuchFieldException e)
			{
				continue;
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static Event event()
	{
		Event event = new Event();
		event.clear();
		return event;
	}
}
