/*
 * Feeds single-frame events to the static UIHandler and checks the value tick returns. The
 * button's ID comes back only on a release that ends a press inside the button's area, or on the
 * release of its bound key. Otherwise tick returns -1, as it does while the handler is paused.
 */
package com.lorrator.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorrator.Headless;
import com.lorrator.component.image.SpriteImage;
import com.lorrator.component.shape.SpriteRect;
import com.lorrator.component.ui.button.Button;
import com.lorrator.component.ui.button.ButtonOnSprite;
import com.lorrator.loader.Loader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UIHandlerTest
{
	private Button button;

	@BeforeEach
	void setUp()
	{
		Headless.init();
		// The handler's state is static, so each test clears registrations and lifts any pause
		// left over from another test.
		UIHandler.unRegisterAll();
		UIHandler.resumeAll();
		// 100x50 with 10% more touch area: 110x55 drawn from (95,98).
		button = new Button(36, new SpriteRect(100, 50, 0, 0xff0000ff), new SpriteRect(100, 50, 0, 0x00ff00ff));
		button.setToucheAreaUpPercent(10);
		button.setPosition(100, 100);
		UIHandler.register(button);
	}

	private static int pointer(boolean pressed, int x, int y)
	{
		Event event = Headless.event();
		event.pointerPressed = pressed;
		event.pointerReleased = !pressed;
		if (pressed)
		{
			event.pointerPressedPosX = x;
			event.pointerPressedPosY = y;
		}
		else
		{
			event.pointerReleasedPosX = x;
			event.pointerReleasedPosY = y;
		}
		return UIHandler.tick(event);
	}

	private static int key(boolean pressed, int keyCode)
	{
		Event event = Headless.event();
		event.keyPressed = pressed;
		event.keyReleased = !pressed;
		event.keyCode = keyCode;
		return UIHandler.tick(event);
	}

	@Test
	void buttonWorksOnReleaseInsideItsEnlargedTouchArea()
	{
		// (96, 99) lies outside the 100x50 box at (100, 100) but inside the enlarged area that
		// starts at (95, 98); the press alone returns -1.
		assertEquals(-1, pointer(true, 96, 99));
		assertEquals(button.getID(), pointer(false, 96, 99));
	}

	@Test
	void releaseOutsideCancelsThePress()
	{
		// A release outside drops the press, so a later release inside has no press to end and
		// also returns -1.
		pointer(true, 150, 120);
		assertEquals(-1, pointer(false, 300, 300));
		assertEquals(-1, pointer(false, 150, 120));
	}

	@Test
	void boundKeyWorksTheButtonOnRelease()
	{
		assertEquals(-1, key(true, 36));
		assertEquals(button.getID(), key(false, 36));
		// A release of another key, 37, returns nothing.
		assertEquals(-1, key(false, 37));
	}

	@Test
	void pausedHandlerTicksNothing()
	{
		// While paused, a full press and release inside returns -1; after resuming, the same
		// gesture returns the ID.
		UIHandler.pauseAll();
		pointer(true, 150, 120);
		assertEquals(-1, pointer(false, 150, 120));
		UIHandler.resumeAll();
		pointer(true, 150, 120);
		assertEquals(button.getID(), pointer(false, 150, 120));
	}

	@Test
	void buttonOnSpriteWorksOnItsFrameAndKey()
	{
		Loader.getInstance().initLoader(1280, 720);
		SpriteImage table = new SpriteImage(20);
		Loader.getInstance().loadSpriteImage(table);
		ButtonOnSprite player = new ButtonOnSprite(27, table, new int[] { 5 }, new int[] { 1 });
		player.setPosition(0, 0);
		UIHandler.unRegisterAll();
		UIHandler.register(player);
		// The taps land 2 pixels inside frame 1, whose position is read from the loaded sprite, so
		// the test follows the asset's own layout.
		int x = table.getFramPosX(1) + 2;
		int y = table.getFramPosY(1) + 2;

		pointer(true, x, y);
		assertEquals(true, player.isPush());
		assertEquals(player.getID(), pointer(false, x, y));
		pointer(true, x, y);
		// A release 400 pixels to the right misses the frame and cancels the press.
		assertEquals(-1, pointer(false, x + 400, y));
		assertEquals(-1, key(true, 27));
		// The bound key 27 works the same way: -1 on the press and the ID on the release.
		assertEquals(player.getID(), key(false, 27));
	}
}
