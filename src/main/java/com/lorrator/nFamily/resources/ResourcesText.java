/*
 * Gives every piece of display text an integer id, grouped by screen: languages, menus, options,
 * game prompts, bot messages, and family and number names. The values cover 0 to 67, each used
 * once, but from 33 to 49 source order differs from numeric order, so the number, not the position
 * in the file, sets an entry's place; a new entry takes 68 to stay unique.
 */
package com.lorrator.nFamily.resources;

public class ResourcesText
{
	/**
	 * Id 0 sits outside the displayed text, so real entries start at 1.
	 */
	public static final int NOT_DISPLAY_USE_FOR_INTERNAL = 0; // used internal
	
	// Language
	public static final int LANGUAGE_FR = 1;
	public static final int LANGUAGE_EN = 2;
	
	//General menu
	public static final int MENU_LANGUAGE = 3;
	public static final int MENU_OFF = 4;
	public static final int MENU_ON = 5;
	public static final int MENU_PLAY = 6;
	public static final int MENU_OPTION = 7;
	public static final int MENU_QUIT = 8;
	public static final int MENU_QUIT_ASK = 9;
	public static final int MENU_YES = 10;
	public static final int MENU_NO = 11;
	public static final int MENU_BACK = 12;
	
	// Menu option
	public static final int MENU_SOUND = 13;
	public static final int MENU_MUSIC = 14;
	public static final int MENU_GAME_MODE = 15;
	public static final int MENU_GAME_MODE_NEXT_IS_RIGHT = 16;
	public static final int MENU_GAME_MODE_NEXT_IS_ANSWER = 17;
	public static final int MENU_DIFFICULTY = 18;
	public static final int MENU_DIFFICULTY_EASY = 19;
	public static final int MENU_DIFFICULTY_MEDIUM = 20;
	public static final int MENU_DIFFICULTY_HARD = 21;
	
	// Question
	public static final int GAME_ASK_PLAYER = 22;
	public static final int GAME_ASK_FAMILY = 23;
	public static final int GAME_ASK_CARD = 24;
	
	//Response
	public static final int GAME_RESPONSE_OK_1 = 25;
	public static final int GAME_RESPONSE_OK_2 = 26;
	public static final int GAME_RESPONSE_KO = 27;

	// Can draw a card
	public static final int GAME_CAN_DRAW = 28;
	
	// Default name
	public static final int GAME_DEFAULT_NAME_0 = 29;
	public static final int GAME_DEFAULT_NAME_1 = 30;
	public static final int GAME_DEFAULT_NAME_2 = 31;
	public static final int GAME_DEFAULT_NAME_3 = 32;
	
	/**
	 * A _ME variant takes the number just below its plain partner: ASK1_ME is 34 and ASK1 is 35,
	 * while ASK2 and ASK3 have no such variant.
	 */
	public static final int GAME_BOT_ASK1 = 35;
	public static final int GAME_BOT_ASK1_ME = 34;
	public static final int GAME_BOT_ASK2 = 36;
	public static final int GAME_BOT_ASK3 = 37;
	
	public static final int GAME_TOUCHE_SCREEN = 38;
	/**
	 * GAME_GOOD_DRAW fills 33, the gap left before the bot questions.
	 */
	public static final int GAME_GOOD_DRAW = 33;
	
	//Bot response to AI
	public static final int GAME_BOT_RESPONSE_OK1 = 41;
	public static final int GAME_BOT_RESPONSE_OK1_ME = 39;
	public static final int GAME_BOT_RESPONSE_OK2 = 42;
	public static final int GAME_BOT_RESPONSE_OK2_ME = 40;
	public static final int GAME_BOT_RESPONSE_OK3 = 43;
	public static final int GAME_BOT_RESPONSE_KO_ME = 44;
	public static final int GAME_BOT_RESPONSE_KO = 45;
	public static final int GAME_BOT_RESPONSE_KO_DRAW = 46;
	public static final int GAME_MAKE_SCORE = 47;

	/**
	 * The bot's score message is 49, one above GAME_SCORE at 48, which is declared below it.
	 */
	public static final int GAME_BOT_MAKE_SCORE = 49;
	
	public static final int GAME_SCORE = 48;
	
	public static final int GAME_WIN = 50;
	public static final int GAME_OVER = 51;
	
	public static final int GAME_YOU_DRAW = 52;
	public static final int GAME_HAND_EMPTY = 53;
	public static final int GAME_HAND = 54;
	
	// Family Name
	public static final int GAME_FAMILY_NAME1 = 55;
	public static final int GAME_FAMILY_NAME2 = 56;
	public static final int GAME_FAMILY_NAME3 = 57;
	public static final int GAME_FAMILY_NAME4 = 58;
	public static final int GAME_FAMILY_NAME5 = 59;
	public static final int GAME_FAMILY_NAME6 = 60;
	public static final int GAME_FAMILY_NAME7 = 61;
	
	// Number name
	public static final int GAME_NUMBER_NAME1 = 62;
	public static final int GAME_NUMBER_NAME2 = 63;
	public static final int GAME_NUMBER_NAME3 = 64;
	public static final int GAME_NUMBER_NAME4 = 65;
	public static final int GAME_NUMBER_NAME5 = 66;
	public static final int GAME_NUMBER_NAME6 = 67;
}
