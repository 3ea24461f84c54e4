/*
 * Drives three text fields through UIHandler with hand-built events. A tap focuses a field, typed
 * characters go in at the cursor, arrows move the cursor, and DEL removes the character before it.
 * Tab moves focus through the fields in registration order, wrapping from the last field back to
 * the first. A tap outside every field drops focus.
 */
package com.lorrator.component.ui.field;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.lorrator.Headless;
import com.lorrator.component.image.SpriteImage;
import com.lorrator.event.Event;
import com.lorrator.event.KeyConverter;
import com.lorrator.event.UIHandler;
import com.lorrator.graphic.ImageImpl;
import com.lorrator.loader.Loader;
import com.lorrator.text.FontHandler;

import org.junit.jupiter.api.Test;

class TextFieldTest
{
	/**
	 * Turns libGDX key codes into the codes the events carry.
	 */
	private final KeyConverter keys = new KeyConverter();

	/** Background, focused background and cursor, cut from one image. */
	private static SpriteImage fieldSprite()
	{
		SpriteImage sprite = new SpriteImage(0);
		sprite.setType(SpriteImage.TYPE_IN_MONO_OUT_MONO);
		sprite.setFramOffset(new int[][] { { 0, 0, 300, 30, 0, 0, -1 }, { 0, 30, 300, 30, 0, 0, -1 }, { 0, 60, 2, 24, 5, 3, -1 } });
		sprite.setImages(new ImageImpl[] { new ImageImpl(new Texture(new Pixmap(300, 90, Pixmap.Format.RGBA8888))) });
		sprite.width = 300;
		sprite.height = 30;
		sprite.setState(SpriteImage.STATE_LOAD);
		return sprite;
	}

	private static void tap(int x, int y)
	{
		Event event = Headless.event();
		event.pointerPressed = true;
		event.pointerPressedPosX = x;
		event.pointerPressedPosY = y;
		UIHandler.tick(event);
	}

	/** A key as the canvas hands it on: its framework code and, for a character, the char typed. */
	private void type(int gdxKey, char typed)
	{
		Event event = Headless.event();
		event.keyPressed = true;
		event.keyCode = keys.convertKey(gdxKey);
		event.typeChar = typed;
		UIHandler.tick(event);
	}

	@Test
	void tapTypeMoveDeleteAndTabToTheNextFieldOnlyWrappingRound()
	{
		Headless.init();
		Loader.getInstance().initLoader(1280, 720);
		Loader.getInstance().initFontHandler();
		FontHandler.setFontActiveIndex(0);
		TextField name = new TextField(fieldSprite());
		name.setPosition(10, 10);
		TextField town = new TextField(fieldSprite());
		town.setPosition(10, 100);
		TextField country = new TextField(fieldSprite());
		country.setPosition(10, 200);
		// UIHandler is static, so earlier registrations are cleared; the order of registration
		// here is the tab order checked below.
		UIHandler.unRegisterAll();
		UIHandler.register(name);
		UIHandler.register(town);
		UIHandler.register(country);

		type(Keys.A, 'a');
		// No field has focus yet, so the typed 'a' goes nowhere.
		assertEquals("", name.getText());
		tap(20, 20);
		type(Keys.A, 'a');
		type(Keys.C, 'c');
		// Control keys carry '$' as their typed char; the result abc shows that the field acted on
		// the key and did not insert '$'.
		type(Keys.LEFT, '$');
		type(Keys.B, 'b');
		assertEquals("abc", name.getText());
		type(Keys.LEFT, '$');
		type(Keys.RIGHT, '$');
		// The cursor ends after b, and DEL removes the b, leaving ac.
		type(Keys.DEL, '$');
		assertEquals("ac", name.getText());
		// An unknown key typing '~' adds nothing, while one typing 'é' is inserted at the cursor
		// after a, giving aéc.
		type(Keys.UNKNOWN, '~');
		type(Keys.UNKNOWN, 'é');
		assertEquals("aéc", name.getText());

		type(Keys.TAB, '$');
		type(Keys.Z, 'z');
		assertEquals("aéc", name.getText());
		assertEquals("z", town.getText());
		assertEquals("", country.getText());
		// Two tabs from the second field go past the third field and wrap round to the first,
		// where 'w' makes its text four characters long.
		type(Keys.TAB, '$');
		type(Keys.TAB, '$');
		type(Keys.W, 'w');
		assertEquals(4, name.getText().length());
		assertEquals("", country.getText());

		// A tap at (600, 600) hits no field, so 'q' is typed nowhere and the second field still
		// reads z.
		tap(600, 600);
		type(Keys.Q, 'q');
		assertEquals("z", town.getText());
	}
}
