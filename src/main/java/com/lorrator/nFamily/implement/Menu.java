/*
 * Runs the title menu as a Task with three screens: main menu, options and difficulty choice.
 * Every Task callback dispatches on screen; a tick handler only records nextScreen and returns
 * TICK_RET_CHANGE_PHASE. The caller then runs exitScreen, then initScreen, which copies nextScreen
 * into screen, then screenChanged, which lays the new screen out. Buttons and skins are built once
 * in init and shared across screens, and each screen registers its own buttons with UIHandler.
 * Music, sound, language and game mode are loaded from a four-byte save in init and written back
 * when leaving options and in exit.
 */
package com.lorrator.nFamily.implement;

import com.lorrator.audio.AudioHandler;
import com.lorrator.component.image.SpriteImage;
import com.lorrator.component.ui.button.Button;
import com.lorrator.event.UIHandler;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.loader.Loader;
import com.lorrator.math.Point;
import com.lorrator.nFamily.resources.ResourcesImage;
import com.lorrator.nFamily.resources.ResourcesSoundFile;
import com.lorrator.nFamily.resources.ResourcesText;
import com.lorrator.saving.Saving;
import com.lorrator.task.Task;
import com.lorrator.text.DicoHandler;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;

public class Menu implements Task
{
	/* Const */
	private static final int SCREEN_NOT_INIT = -1;
	private static final int SCREEN_MAIN_MENU = 0;
	private static final int SCREEN_OPTION = 1;
	private static final int SCREEN_CHOOSE_DIFFICULTY = 2;

	/**
	 * Values held in gameMode and saved as its fourth byte; the options screen treats any value
	 * other than GAME_MODE_NEXT_PLAYER_IS_RIGHT as the second mode.
	 */
	public static final byte GAME_MODE_NEXT_PLAYER_IS_RIGHT = 0x01;
	public static final byte GAME_MODE_NEXT_PLAYER_IS_ANSWER = 0x02;

	/**
	 * Written to gameDifficulty by the difficulty screen just before it returns
	 * TICK_RET_GO_TO_PLAY.
	 */
	public static final int DIFFICULTY_EASY = 1;
	public static final int DIFFICULTY_MEDIUM = 2;
	public static final int DIFFICULTY_HARD = 3;

	/* Class member */
	private int screen = SCREEN_NOT_INIT;
	/**
	 * Target screen set by the tick handlers and adopted by initScreen. screen starts at
	 * SCREEN_NOT_INIT, so every dispatch takes its default branch until the first initScreen,
	 * which opens the main menu because of this initial value.
	 */
	private int nextScreen = SCREEN_MAIN_MENU;

	/**
	 * Static, so the chosen mode and difficulty stay readable after the caller has exited this
	 * menu and switched task; gameDifficulty is 0 until a difficulty is picked.
	 */
	public static byte gameMode;
	public static int gameDifficulty;

	/* Button */
	private Button btnPlay;
	private Button btnOption;
	private Button btnQuit;
	private Button btnBack;
	private Button btnMusic;
	private Button btnEng;
	private Button btnFr;
	private Button btnMode1;
	private Button btnMode2;

	private Button btnDifficultyEasy;
	private Button btnDifficultyMedium;
	private Button btnDifficultyHard;

	/**
	 * Press and release skins are created lazily by the build methods and shared by every button
	 * of that size. The On/Off release skins replace a button's release sprite to mark the
	 * selected choice, and exit disposes each shared skin once.
	 */
	private SpriteImage btnSmallPressSkin;
	private SpriteImage btnSmallReleaseSkin;
	private SpriteImage btnSmallReleaseOnSkin;
	private SpriteImage btnSmallReleaseOffSkin;
	
	private SpriteImage btnLargePressSkin;
	private SpriteImage btnLargeReleaseSkin;
	private SpriteImage btnLargeReleaseOnSkin;
	private SpriteImage btnLargeReleaseOffSkin;

	/* Image */
	private SpriteImage imgMenu_FR;
	private SpriteImage imgMenu_EN;

	/* Text */
	private Point posTextOption;
	/**
	 * These anchors are null until the matching screenChanged handler has run; the caller always
	 * runs screenChanged right after initScreen.
	 */
	private Point posTextOptionMusic;
	private Point posTextOptionMode;
	private Point posTextOptionLang;

	private Point posTextDifficulty;

	@Override
	public void init()
	{
		Trace.debug("Menu initialisation.");
		// The default is set before load, so a stored mode overrides it whenever a save exists.
		gameMode = GAME_MODE_NEXT_PLAYER_IS_RIGHT;
		// Runs before the buttons exist and before playSound, so the restored mute state and
		// language decide the first music label and whether the music is heard.
		load();

		/* Image */
		imgMenu_EN = new SpriteImage(ResourcesImage.titleScreen_EN);
		Loader.getInstance().loadSpriteImage(imgMenu_EN);
		imgMenu_FR = new SpriteImage(ResourcesImage.titleScreen_FR);
		Loader.getInstance().loadSpriteImage(imgMenu_FR);
		btnSmallReleaseOnSkin = new SpriteImage(ResourcesImage.buttonSmallOnRelease);
		Loader.getInstance().loadSpriteImage(btnSmallReleaseOnSkin);
		btnSmallReleaseOffSkin = new SpriteImage(ResourcesImage.buttonSmallOffRelease);
		Loader.getInstance().loadSpriteImage(btnSmallReleaseOffSkin);
		btnLargeReleaseOnSkin = new SpriteImage(ResourcesImage.buttonLargeOnRelease);
		Loader.getInstance().loadSpriteImage(btnLargeReleaseOnSkin);
		btnLargeReleaseOffSkin = new SpriteImage(ResourcesImage.buttonLargeOffRelease);
		Loader.getInstance().loadSpriteImage(btnLargeReleaseOffSkin);

		/* Button */
		btnPlay = buildSmallButton(36);
		btnOption = buildSmallButton(14);
		btnQuit = buildSmallButton(38);
		btnBack = buildSmallButton(38);
		btnMusic = buildSmallButton(12);
		btnEng = buildSmallButton(4);
		btnFr = buildSmallButton(5);
		btnDifficultyEasy = buildSmallButton(27);
		btnDifficultyMedium = buildSmallButton(28);
		btnDifficultyHard = buildSmallButton(29);
		btnMode1 = buildLargeButton(27);
		btnMode2 = buildLargeButton(28);

		// Runs only after all twelve buttons exist, since setTextButton labels each of them.
		setTextButton();
		AudioHandler.playSound(ResourcesSoundFile.MUSICGAME, AudioHandler.LOOP);
		// Leaves the text font active; the title-drawing code switches to FONT_TITLE and switches
		// back to this one.
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TEXT);
	}

	@Override
	public void initScreen()
	{
		Trace.debug("Menu initScreen.");
		screen = nextScreen;
		// Clears every registration first, so only the buttons the new screen registers can react.
		UIHandler.unRegisterAll();

		switch (screen)
		{
			case SCREEN_MAIN_MENU:
			{
				initMainMenu();
			}
				break;

			case SCREEN_OPTION:
			{
				initOption();
			}
				break;

			case SCREEN_CHOOSE_DIFFICULTY:
			{
				initDifficulty();
			}
				break;
			default:
				break;

		}

	}

	@Override
	public int tick()
	{
		// 0 equals MyGameCanvas.TICK_RET_CONTINUE and is returned for SCREEN_NOT_INIT and when no
		// button fired.
		int returnTick = 0;
		switch (screen)
		{
			case SCREEN_MAIN_MENU:
			{
				returnTick = tickMainMenu();
			}
				break;

			case SCREEN_OPTION:
			{
				returnTick = tickOption();
			}
				break;

			case SCREEN_CHOOSE_DIFFICULTY:
			{
				returnTick = tickDifficulty();
			}
				break;

			default:
				break;
		}
		return returnTick;
	}

	@Override
	public void paint(GraphicalContext2d g)
	{
		switch (screen)
		{
			case SCREEN_MAIN_MENU:
			{
				paintMainMenu(g);
			}
				break;

			case SCREEN_OPTION:
			{
				paintOption(g);
			}
				break;

			case SCREEN_CHOOSE_DIFFICULTY:
			{
				paintDifficulty(g);
			}
				break;
			default:
				break;

		}

	}

	@Override
	public void exitScreen()
	{
		switch (screen)
		{
			case SCREEN_MAIN_MENU:
			{
				exitMainMenu();
			}
				break;

			case SCREEN_OPTION:
			{
				exitOption();
			}
				break;

			case SCREEN_CHOOSE_DIFFICULTY:
			{
				exitDifficulty();
			}
				break;
			default:
				break;

		}

	}

	@Override
	public void exit()
	{
		Trace.debug("Menu exit.");
		// Requires init to have run, since every field disposed here is assigned there. Buttons
		// are disposed before the shared skins they use, and the settings are saved last.
		btnPlay.dispose();
		btnQuit.dispose();
		btnOption.dispose();
		btnBack.dispose();
		btnMusic.dispose();
		btnEng.dispose();
		btnFr.dispose();
		btnMode1.dispose();
		btnMode2.dispose();
		btnDifficultyEasy.dispose();
		btnDifficultyMedium.dispose();
		btnDifficultyHard.dispose();

		imgMenu_EN.dispose();
		imgMenu_FR.dispose();

		btnSmallPressSkin.dispose();
		btnSmallReleaseSkin.dispose();
		btnSmallReleaseOnSkin.dispose();
		btnSmallReleaseOffSkin.dispose();
		btnLargePressSkin.dispose();
		btnLargeReleaseSkin.dispose();
		btnLargeReleaseOnSkin.dispose();
		btnLargeReleaseOffSkin.dispose();
		
		save();
	}

	@Override
	public void screenChanged(int width, int height)
	{
		switch (screen)
		{
			case SCREEN_MAIN_MENU:
			{
				screenChangedMainMenu(width, height);
			}
				break;

			case SCREEN_OPTION:
			{
				screenChangedOption(width, height);
			}
				break;

			case SCREEN_CHOOSE_DIFFICULTY:
			{
				screenChangedDifficulty(width, height);
			}
				break;
			default:
				break;

		}

	}

	/**
	 * Builds a button with the given key over the shared small skins, loading the skins on the
	 * first call only; later calls reuse the same two SpriteImage objects.
	 */
	private Button buildSmallButton(int key)
	{
		Button btnToReturn;

		if (btnSmallPressSkin == null)
		{
			btnSmallPressSkin = new SpriteImage(ResourcesImage.buttonSmallPress);
			btnSmallReleaseSkin = new SpriteImage(ResourcesImage.buttonSmallRelease);

			Loader.getInstance().loadSpriteImage(btnSmallPressSkin);
			Loader.getInstance().loadSpriteImage(btnSmallReleaseSkin);
		}

		btnToReturn = new Button(key, btnSmallPressSkin, btnSmallReleaseSkin);
		btnToReturn.setToucheAreaUpPercent(10);

		return btnToReturn;
	}

	private Button buildLargeButton(int key)
	{
		Button btnToReturn;

		if (btnLargePressSkin == null)
		{
			btnLargePressSkin = new SpriteImage(ResourcesImage.buttonLargePress);
			btnLargeReleaseSkin = new SpriteImage(ResourcesImage.buttonLargeRelease);

			Loader.getInstance().loadSpriteImage(btnLargePressSkin);
			Loader.getInstance().loadSpriteImage(btnLargeReleaseSkin);
		}

		btnToReturn = new Button(key, btnLargePressSkin, btnLargeReleaseSkin);
		btnToReturn.setToucheAreaUpPercent(10);

		return btnToReturn;
	}

	/**
	 * Rerun after each language switch so that every label is assigned again. The music label
	 * shows ON when music is not muted and OFF otherwise.
	 */
	private void setTextButton()
	{
		/* Text */
		btnPlay.setText(ResourcesText.MENU_PLAY);
		btnOption.setText(ResourcesText.MENU_OPTION);
		btnQuit.setText(ResourcesText.MENU_QUIT);

		btnBack.setText(ResourcesText.MENU_BACK);
		btnMusic.setText(AudioHandler.isMuteMusic() ? ResourcesText.MENU_OFF : ResourcesText.MENU_ON);
		btnEng.setText(ResourcesText.LANGUAGE_EN);
		btnFr.setText(ResourcesText.LANGUAGE_FR);

		btnMode1.setText(ResourcesText.MENU_GAME_MODE_NEXT_IS_RIGHT);
		btnMode2.setText(ResourcesText.MENU_GAME_MODE_NEXT_IS_ANSWER);

		btnDifficultyEasy.setText(ResourcesText.MENU_DIFFICULTY_EASY);
		btnDifficultyMedium.setText(ResourcesText.MENU_DIFFICULTY_MEDIUM);
		btnDifficultyHard.setText(ResourcesText.MENU_DIFFICULTY_HARD);

	}

	/**
	 * Writes four bytes in the order load reads them: music flag (0x01 when not muted), sound
	 * flag, active language index cast to a byte, then gameMode. Example: music on, sound muted,
	 * LG_EN and mode 2 give {0x01, 0x00, 0x01, 0x02}.
	 */
	private void save()
	{
		byte[] toSave = { (byte) (AudioHandler.isMuteMusic() ? 0x00 : 0x01), (byte) (AudioHandler.isMuteSound() ? 0x00 : 0x01), (byte) DicoHandler.getLangIndexActive(), gameMode };
		Saving.save(toSave, MyGameCanvas.APPLICATION_NAME);
	}

	private void load()
	{
		// With no save, the current settings are left as they are. Indexes 0 to 3 are read, so the
		// stored array must hold at least four bytes; a stored 0x00 means muted and any other
		// value unmutes.
		if (Saving.existSave(MyGameCanvas.APPLICATION_NAME))
		{
			byte[] save = Saving.load(MyGameCanvas.APPLICATION_NAME);

			/* Mute music */
			AudioHandler.muteMusic(save[0] == 0x00);

			/* Mute sound */
			AudioHandler.muteSound(save[1] == 0x00);

			/* Language */
			DicoHandler.setLangIndexActive(save[2]);

			gameMode = save[3];
		}
	}

	/*
	 * menu
	 */

	private void initMainMenu()
	{
		Trace.debug("initMainMenu");
		UIHandler.register(btnPlay);
		UIHandler.register(btnOption);
		UIHandler.register(btnQuit);

	}

	private int tickMainMenu()
	{
		int returnTick = 0;

		// The value from getButtonTickReturn is compared with each button's ID in turn. Play leads
		// to the difficulty screen rather than straight into the game, and Quit returns
		// TICK_RET_EXIT_APP without touching nextScreen.
		if (btnPlay.getID() == MyGameCanvas.getButtonTickReturn())
		{
			nextScreen = SCREEN_CHOOSE_DIFFICULTY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		if (btnOption.getID() == MyGameCanvas.getButtonTickReturn())
		{
			nextScreen = SCREEN_OPTION;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		if (btnQuit.getID() == MyGameCanvas.getButtonTickReturn())
		{
			returnTick = MyGameCanvas.TICK_RET_EXIT_APP;
		}

		return returnTick;
	}

	/**
	 * The French title image is drawn when the language index equals LG_FR, and the English one
	 * for any other index.
	 */
	private void paintMainMenu(GraphicalContext2d g)
	{
		((DicoHandler.getLangIndexActive() == MyGameCanvas.LG_FR) ? imgMenu_FR : imgMenu_EN).draw(g);

		btnPlay.draw(g);
		btnQuit.draw(g);
		btnOption.draw(g);

	}

	private void screenChangedMainMenu(int width, int height)
	{
		// Titles sit at 10 percent of the height, which is 72 at 720, and are centred horizontally
		// on their own widths.
		imgMenu_FR.setPosition((width - imgMenu_FR.getWidth()) / 2, height * 10 / 100);
		imgMenu_EN.setPosition((width - imgMenu_EN.getWidth()) / 2, height * 10 / 100);

		// Each later button reads the y of the one before it, so Play must be placed before Option
		// and Option before Quit. Example at 1280x720: Play at y 396, then each next button 21
		// pixels (720 * 3 / 100) below the bottom of the previous one; all three are centred on
		// Play's width.
		btnPlay.setPosition((width - btnPlay.getWidth()) / 2, height * 55 / 100);
		btnOption.setPosition((width - btnPlay.getWidth()) / 2, (btnPlay.getHeight() + btnPlay.y) + (height * 3 / 100));
		btnQuit.setPosition((width - btnPlay.getWidth()) / 2, (btnOption.getHeight() + btnOption.y) + (height * 3 / 100));

	}

	private void exitMainMenu()
	{
		Trace.debug("Menu exitMainMenu.");
		UIHandler.unregister(btnPlay);
		UIHandler.unregister(btnQuit);
		UIHandler.unregister(btnOption);

	}

	/*
	 * Option
	 */

	private void initOption()
	{
		Trace.debug("initOption");
		UIHandler.register(btnMusic);
		UIHandler.register(btnBack);
		UIHandler.register(btnFr);
		UIHandler.register(btnEng);
		UIHandler.register(btnMode1);
		UIHandler.register(btnMode2);

		// Highlights are refreshed on each entry, since load or an earlier visit may have changed
		// them. The selected choice gets an On release skin and the other choice gets the plain
		// one.
		btnMusic.setText(AudioHandler.isMuteMusic() ? ResourcesText.MENU_OFF : ResourcesText.MENU_ON);
		btnMusic.setSpriteRelease(AudioHandler.isMuteMusic() ? btnSmallReleaseOffSkin : btnSmallReleaseOnSkin);

		// If the index is neither LG_FR nor LG_EN, both language buttons keep their previous
		// skins.
		if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_FR)
		{
			btnFr.setSpriteRelease(btnSmallReleaseOnSkin);
			btnEng.setSpriteRelease(btnSmallReleaseSkin);

		}
		else if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_EN)
		{
			btnFr.setSpriteRelease(btnSmallReleaseSkin);
			btnEng.setSpriteRelease(btnSmallReleaseOnSkin);
		}

		if (gameMode == GAME_MODE_NEXT_PLAYER_IS_RIGHT)
		{
			btnMode1.setSpriteRelease(btnLargeReleaseOnSkin);
			btnMode2.setSpriteRelease(btnLargeReleaseSkin);
		}
		else
		{
			btnMode1.setSpriteRelease(btnLargeReleaseSkin);
			btnMode2.setSpriteRelease(btnLargeReleaseOnSkin);
		}
	}

	private int tickOption()
	{
		int returnTick = 0;

		// Back only sets nextScreen; exitOption, which the caller runs next, saves the settings.
		if (btnBack.getID() == MyGameCanvas.getButtonTickReturn())
		{
			nextScreen = SCREEN_MAIN_MENU;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		/* Music */
		if (btnMusic.getID() == MyGameCanvas.getButtonTickReturn())
		{
			// Flips the mute flag, then relabels and reskins from the new state; the music loop
			// restarts only when music has just been unmuted.
			AudioHandler.muteMusic(!AudioHandler.isMuteMusic());
			btnMusic.setText(AudioHandler.isMuteMusic() ? ResourcesText.MENU_OFF : ResourcesText.MENU_ON);
			btnMusic.setSpriteRelease(AudioHandler.isMuteMusic() ? btnSmallReleaseOffSkin : btnSmallReleaseOnSkin);

			if (!AudioHandler.isMuteMusic())
			{
				AudioHandler.playSound(ResourcesSoundFile.MUSICGAME, AudioHandler.LOOP);
			}
		}

		/* French choose */
		if (btnFr.getID() == MyGameCanvas.getButtonTickReturn())
		{
			// After the switch, all labels are reapplied and the highlight is set from the index
			// read back from DicoHandler.
			DicoHandler.setLangIndexActive(MyGameCanvas.LG_FR);
			setTextButton();

			if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_FR)
			{
				btnFr.setSpriteRelease(btnSmallReleaseOnSkin);
				btnEng.setSpriteRelease(btnSmallReleaseSkin);

			}
			else if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_EN)
			{
				btnFr.setSpriteRelease(btnSmallReleaseSkin);
				btnEng.setSpriteRelease(btnSmallReleaseOnSkin);
			}
		}

		/* English choose */
		if (btnEng.getID() == MyGameCanvas.getButtonTickReturn())
		{
			DicoHandler.setLangIndexActive(MyGameCanvas.LG_EN);
			setTextButton();

			if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_FR)
			{
				btnFr.setSpriteRelease(btnSmallReleaseOnSkin);
				btnEng.setSpriteRelease(btnSmallReleaseSkin);

			}
			else if (DicoHandler.getLangIndexActive() == MyGameCanvas.LG_EN)
			{
				btnFr.setSpriteRelease(btnSmallReleaseSkin);
				btnEng.setSpriteRelease(btnSmallReleaseOnSkin);
			}
		}

		/* Mode 1 choose */
		if (btnMode1.getID() == MyGameCanvas.getButtonTickReturn())
		{
			// The mode changes in memory at once and is persisted when exitOption or exit calls
			// save.
			gameMode = GAME_MODE_NEXT_PLAYER_IS_RIGHT;

			btnMode1.setSpriteRelease(btnLargeReleaseOnSkin);
			btnMode2.setSpriteRelease(btnLargeReleaseSkin);
		}

		/* Mode 2 choose */
		if (btnMode2.getID() == MyGameCanvas.getButtonTickReturn())
		{
			gameMode = GAME_MODE_NEXT_PLAYER_IS_ANSWER;

			btnMode1.setSpriteRelease(btnLargeReleaseSkin);
			btnMode2.setSpriteRelease(btnLargeReleaseOnSkin);
		}

		return returnTick;
	}

	private void paintOption(GraphicalContext2d g)
	{
		// The title is drawn in FONT_TITLE, then FONT_TEXT is restored for the labels and for any
		// later measuring.
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TITLE);
		FontHandler.drawText(g, posTextOption, ResourcesText.MENU_OPTION);
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TEXT);

		/* Text Option */
		FontHandler.drawText(g, posTextOptionMusic, ResourcesText.MENU_MUSIC);
		FontHandler.drawText(g, posTextOptionLang, ResourcesText.MENU_LANGUAGE);
		FontHandler.drawText(g, posTextOptionMode, ResourcesText.MENU_GAME_MODE);

		btnMusic.draw(g);
		btnBack.draw(g);
		btnEng.draw(g);
		btnFr.draw(g);
		btnMode1.draw(g);
		btnMode2.draw(g);
	}

	private void screenChangedOption(int width, int height)
	{
		// The title font must be active while measuring the title so the centring uses the right
		// width.
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TITLE);
		posTextOption = new Point((width - FontHandler.getWidth(ResourcesText.MENU_OPTION)) / 2, height * 10 / 100);
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TEXT);

		// Two columns: labels at 5 percent and mode controls at 52 percent of the width, starting
		// at 25 percent of the height. Example at 1280x720: x 64 and 665, y 180.
		int posTextX = width * 5 / 100;
		int posText2X = width * 52 / 100;
		int posTextY = height * 25 / 100;

		posTextOptionMusic = new Point(posTextX, posTextY);
		// The language label sits one button height plus 2 percent (14 at 720) below the music
		// label, on the same row as btnFr.
		posTextOptionLang = new Point(posTextX, posTextOptionMusic.y + (height * 2 / 100) + btnFr.getHeight());
		posTextOptionMode = new Point(posText2X, posTextY);

		// Button column starts after the widest of the music, sound and language labels plus a 2
		// percent gap. Example at width 1280: 64 + maxWidth + 25.
		int maxWidth = FontHandler.getWidth(ResourcesText.MENU_MUSIC);
		// Widths are measured in FONT_TEXT, restored above, which is the font the labels are drawn
		// in; on a tie the later label's equal width is taken.
		if (maxWidth <= FontHandler.getWidth(ResourcesText.MENU_SOUND))
		{
			maxWidth = FontHandler.getWidth(ResourcesText.MENU_SOUND);
		}

		if (maxWidth <= FontHandler.getWidth(ResourcesText.MENU_LANGUAGE))
		{
			maxWidth = FontHandler.getWidth(ResourcesText.MENU_LANGUAGE);
		}

		posTextX = (posTextX + maxWidth) + (width * 2 / 100);

		btnMusic.setPosition(posTextX, posTextOptionMusic.y);
		btnFr.setPosition(posTextX, posTextOptionLang.y);
		btnEng.setPosition(posTextX, (posTextOptionLang.y + (height * 2 / 100) + btnFr.getHeight()));

		// Mode buttons stack under the mode label, with btnFr's height as the row height. Example
		// at 720: mode 1 at y 194 + h and mode 2 at y 208 + 2h.
		btnMode1.setPosition(posText2X, (height * 2 / 100) + posTextY + btnFr.getHeight());
		btnMode2.setPosition(posText2X, (height * 4 / 100) + posTextY + (btnFr.getHeight() * 2));

		// Back is centred and kept 5 percent of the height above the bottom, for example 720 - h -
		// 36. The difficulty screen uses the same formula for this shared button.
		btnBack.setPosition((width - btnBack.getWidth()) / 2, (height - btnBack.getHeight()) - (height * 5 / 100));

	}

	private void exitOption()
	{
		Trace.debug("Menu exitOption.");
		UIHandler.unregister(btnMusic);
		UIHandler.unregister(btnBack);
		UIHandler.unregister(btnMode2);
		UIHandler.unregister(btnMode1);
		UIHandler.unregister(btnFr);
		UIHandler.unregister(btnEng);

		// Saving here stores option changes as soon as the player leaves the screen, not only when
		// the whole task exits.
		save();
	}

	/*
	 * Difficulty Menu
	 */

	private void initDifficulty()
	{
		Trace.debug("initOption");
		UIHandler.register(btnBack);
		UIHandler.register(btnDifficultyEasy);
		UIHandler.register(btnDifficultyMedium);
		UIHandler.register(btnDifficultyHard);

	}

	private int tickDifficulty()
	{
		int returnTick = 0;

		if (btnBack.getID() == MyGameCanvas.getButtonTickReturn())
		{
			nextScreen = SCREEN_MAIN_MENU;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		// Picking a difficulty returns TICK_RET_GO_TO_PLAY, which makes the caller exit this task
		// entirely instead of switching screen, so nextScreen stays unchanged.
		if (btnDifficultyEasy.getID() == MyGameCanvas.getButtonTickReturn())
		{
			gameDifficulty = DIFFICULTY_EASY;
			returnTick = MyGameCanvas.TICK_RET_GO_TO_PLAY;
		}

		if (btnDifficultyMedium.getID() == MyGameCanvas.getButtonTickReturn())
		{
			gameDifficulty = DIFFICULTY_MEDIUM;
			returnTick = MyGameCanvas.TICK_RET_GO_TO_PLAY;
		}

		if (btnDifficultyHard.getID() == MyGameCanvas.getButtonTickReturn())
		{
			gameDifficulty = DIFFICULTY_HARD;
			returnTick = MyGameCanvas.TICK_RET_GO_TO_PLAY;
		}

		return returnTick;
	}

	private void paintDifficulty(GraphicalContext2d g)
	{
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TITLE);
		FontHandler.drawText(g, posTextDifficulty, ResourcesText.MENU_DIFFICULTY);
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TEXT);

		btnDifficultyEasy.draw(g);
		btnDifficultyMedium.draw(g);
		btnDifficultyHard.draw(g);

		btnBack.draw(g);

	}

	private void screenChangedDifficulty(int width, int height)
	{
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TITLE);
		posTextDifficulty = new Point((width - FontHandler.getWidth(ResourcesText.MENU_DIFFICULTY)) / 2, height * 10 / 100);
		FontHandler.setFontActiveIndex(MyGameCanvas.FONT_TEXT);

		// Buttons are centred on Easy's width and stacked by Easy's height plus a 2 percent gap.
		// Example at 1280x720: title at y 72, Easy at 216, Medium at 230 + h, Hard at 244 + 2h.
		int posX = (width - btnDifficultyEasy.getWidth()) / 2;
		int posY = posTextDifficulty.y + (height * 20 / 100);
		btnDifficultyEasy.setPosition(posX, posY);

		posY = posY + btnDifficultyEasy.getHeight() + (height * 2 / 100);
		btnDifficultyMedium.setPosition(posX, posY);

		posY = posY + btnDifficultyEasy.getHeight() + (height * 2 / 100);
		btnDifficultyHard.setPosition(posX, posY);

		btnBack.setPosition((width - btnBack.getWidth()) / 2, (height - btnBack.getHeight()) - (height * 5 / 100));

	}

	private void exitDifficulty()
	{
		Trace.debug("Menu exitDifficulty.");
		// No save here, because this screen changes only gameDifficulty and save does not store
		// it.
		UIHandler.unregister(btnDifficultyEasy);
		UIHandler.unregister(btnDifficultyMedium);
		UIHandler.unregister(btnDifficultyHard);
		UIHandler.unregister(btnBack);
	}
}
