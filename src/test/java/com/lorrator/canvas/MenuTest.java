/*
 * Drives the menus through a headless CanvasHandler at 1300x700, with taps and key presses each
 * followed by a frame. Checks which task the canvas shows, the difficulty chosen, the saved
 * options and the quit request. Each test first deletes the save file and resets the language and
 * music mute, because these are static and would otherwise carry over between tests and between
 * starts.
 */
package com.lorrator.canvas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lorrator.Headless;
import com.lorrator.audio.AudioHandler;
import com.lorrator.component.ui.button.Button;
import com.lorrator.loader.Loader;
import com.lorrator.nFamily.game.Card;
import com.lorrator.nFamily.game.Game;
import com.lorrator.nFamily.implement.Menu;
import com.lorrator.nFamily.implement.MyGameCanvas;
import com.lorrator.saving.Saving;
import com.lorrator.text.DicoHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu screens, driven as a person drives them: taps at the buttons' places and bound keys.
 */
class MenuTest
{
	private MyGameCanvas canvas;
	private CanvasHandler handler;

	@BeforeEach
	void start()
	{
		Headless.init();
		Gdx.files.local("savenFamily").delete();
		DicoHandler.setLangIndexActive(MyGameCanvas.LG_FR);
		AudioHandler.muteMusic(false);
		canvas = new MyGameCanvas();
		handler = Headless.start(canvas, 1300, 700);
	}

	private String playText()
	{
		// The play button is private to the menu, so it is read by reflection; its text shows
		// which language is active.
		Button play = Headless.field(canvas.currentTask, "btnPlay");
		return play.getText();
	}

	@Test
	void startShowsTheMainMenuAndADifficultyStartsAGame()
	{
		// At 1300x700 no resolution is forced, and the game width follows the window width.
		assertFalse(Loader.getInstance().isMustForceResolution());
		assertEquals(1300, GameCanvas.width);
		assertTrue(canvas.currentTask instanceof Menu);
		assertEquals("Jouer", playText());

		// Play sits centred at 55% of the height; Easy is the first difficulty button.
		Headless.tap(handler, canvas, 650, 385 + 28);
		// 385 is 55% of 700.
		Headless.tap(handler, canvas, 650, 70 + 140 + 28);
		assertTrue(canvas.currentTask instanceof Game);
		// Easy sets four cards per family; Hard, picked with key 3 in the next test, sets six.
		assertEquals(4, Card.CARD_NUMBER);
	}

	@Test
	void difficultyBackReturnsAndKeysPickTheDifficulty()
	{
		// Enter opens the difficulty screen and F1 backs out of it, so the task is still a Menu;
		// Enter again and then 3 starts a game.
		Headless.press(handler, Keys.ENTER);
		Headless.press(handler, Keys.F1);
		assertTrue(canvas.currentTask instanceof Menu);
		Headless.press(handler, Keys.ENTER);
		Headless.press(handler, Keys.NUM_3);
		assertTrue(canvas.currentTask instanceof Game);
		assertEquals(6, Card.CARD_NUMBER);
	}

	@Test
	void optionsSwitchMusicLanguageAndModeAndComeBackAtTheNextStart()
	{
		// O opens the options, M toggles music mute three times (ending muted), E picks English, 2
		// picks the second game mode and F1 leaves the options.
		Headless.press(handler, Keys.O);
		Headless.press(handler, Keys.M);
		assertTrue(AudioHandler.isMuteMusic());
		Headless.press(handler, Keys.M);
		assertFalse(AudioHandler.isMuteMusic());
		Headless.press(handler, Keys.M);
		Headless.press(handler, Keys.E);
		assertEquals(MyGameCanvas.LG_EN, DicoHandler.getLangIndexActive());
		assertEquals("Play", playText());
		Button music = Headless.field(canvas.currentTask, "btnMusic");
		assertEquals(DicoHandler.getStringText(4), music.getText());
		Headless.press(handler, Keys.NUM_2);
		assertEquals(Menu.GAME_MODE_NEXT_PLAYER_IS_ANSWER, Menu.gameMode);
		Headless.press(handler, Keys.F1);
		// The options are written under the name nFamily as a byte array, which is checked here as
		// a whole.
		assertArrayEquals(new byte[] { 0, 1, 1, 2 }, Saving.load("nFamily"));

		// The statics are set back to French and unmuted before a second canvas starts, so the
		// asserts below pass only if that start reads the saved options back.
		DicoHandler.setLangIndexActive(MyGameCanvas.LG_FR);
		AudioHandler.muteMusic(false);
		MyGameCanvas next = new MyGameCanvas();
		Headless.start(next, 1280, 720);
		assertEquals(MyGameCanvas.LG_EN, DicoHandler.getLangIndexActive());
		assertTrue(AudioHandler.isMuteMusic());
		assertEquals(Menu.GAME_MODE_NEXT_PLAYER_IS_ANSWER, Menu.gameMode);
	}

	@Test
	void quitFromTheMainMenuSavesAndAsksTheProgramToEnd()
	{
		// F1 on the main menu makes the canvas report a quit request, and a save already exists at
		// that point.
		Headless.press(handler, Keys.F1);
		assertTrue(canvas.getAskToQuit());
		assertTrue(Saving.existSave("nFamily"));
	}
}
