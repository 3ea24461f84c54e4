/*
 * Runs a four-player card game in which players ask each other for a card by family and number,
 * and complete families are scored. The game is a step machine: each tick method watches buttons,
 * taps and a delay, then stores the following step in nextStep and returns 2. initScreen copies
 * nextStep into currentStep and prepares that step's text and buttons, and exitScreen undoes them.
 * paint and screenChanged also switch on currentStep. The steps share cardAskBot (the card asked
 * for on either side), playerWhoPlay and playerSelect (asker and asked), typeResponse, haveFamily
 * and the askTimerBot/gameTime pair that delays taps. exitScreen reads currentStep, which
 * initScreen overwrites, so it must run first for the old step's buttons to be unregistered.
 */
package com.lorrator.nFamily.game;

import com.lorrator.canvas.GameCanvas;
import com.lorrator.component.image.NinePatch;
import com.lorrator.component.image.SpriteImage;
import com.lorrator.component.ui.button.Button;
import com.lorrator.component.ui.button.ButtonOnSprite;
import com.lorrator.event.LifeEventListener;
import com.lorrator.event.UIEventListener;
import com.lorrator.event.UIHandler;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.loader.Loader;
import com.lorrator.math.Maths;
import com.lorrator.math.Point;
import com.lorrator.nFamily.implement.Menu;
import com.lorrator.nFamily.implement.MyGameCanvas;
import com.lorrator.nFamily.resources.ResourcesImage;
import com.lorrator.nFamily.resources.ResourcesText;
import com.lorrator.task.Task;
import com.lorrator.text.DicoHandler;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Driven through the Task lifecycle (init, initScreen, tick, paint, exitScreen, exit) and the
 * life-event callbacks hide and restore; pointerPressed is the only input callback that does
 * anything.
 */
public class Game implements Task,UIEventListener,LifeEventListener{

	/**
	 * Serves as both the starting hand size and the number of families: the deck is
	 * START_CARD_NUMBER * Card.CARD_NUMBER cards and btnAskFamily has one button per family, so
	 * changing it changes both.
	 */
	private static final int START_CARD_NUMBER = 7; 
	/**
	 * In milliseconds, compared with gameTime - askTimerBot in timerNextScreen.
	 */
	private static final double TIMER_BETWEEN_SCREEN = 500.0;

	/**
	 * Values of typeResponse; the exit handlers set it to -1 to mean no response pending.
	 */
	private static final int RESPONSE_OK = 1;
	private static final int RESPONSE_KO_DRAW = 2;
	private static final int RESPONSE_KO_NO_DRAW = 3;

	/**
	 * Only distinctness matters, since every use is a switch or an equality test; the numbers do
	 * not follow the play order.
	 */
	private static final int STEP_PLAYER_ASK_PLAYER = 0;
	private static final int STEP_PLAYER_ASK_FAMILY = 1;
	private static final int STEP_PLAYER_ASK_CARD = 2;
	private static final int STEP_PLAYER_RESPONSE = 3;
	private static final int STEP_PLAYER_GOOD_DRAW = 7;
	private static final int STEP_PLAYER_PUT_A_FAMILY = 6;
	private static final int STEP_PLAYER_DISPLAY_DRAW = 10;

	private static final int STEP_BOT_ASK = 4;
	private static final int STEP_BOT_RESPONSE = 5;
	private static final int STEP_BOT_PUT_A_FAMILY = 8;

	private static final int STEP_END_GAME = 9;
	private static final int STEP_NOT_INIT = -1;
	/**
	 * The table buttons, the arrows and the three opponents of each Player are laid out for four
	 * players, so changing this constant also means changing them.
	 */
	private static final int PLAYER_NUMBER = 4;


	// Cards
	private SpriteImage cards;
	private SpriteImage cardsFont;
	private SpriteImage starFont;

	// 7 familles
	private Card[] cardInGame;
	/**
	 * Draw pile; drawCard always takes index 0, and a card put back during the deal goes to the
	 * end.
	 */
	private List<Card> cardInDraw;
	/**
	 * One entry per player, indexed by player id; every public event (family wanted, card gained,
	 * card lost, card drawn) is reported here through the yeil* methods, and the same array is
	 * handed to each Player.
	 */
	private PlayerInfoIA[] playerInfoIAs;
	// Joueurs
	private Player[] players; // [0]Humain
	/**
	 * Copy of players sorted by score, filled in initEndGame and read by the end-screen paint and
	 * layout.
	 */
	private Player[] playersSort;
	// Table
	private SpriteImage table;

	private ButtonOnSprite btnPlayer2;
	private ButtonOnSprite btnPlayer3;
	private ButtonOnSprite btnPlayer4;
	private ButtonOnSprite btnDraw;
	/**
	 * Indexed by id - 1, so only players 1 to 3 have a button here.
	 */
	private ButtonOnSprite[] btnPlayers;
	private ButtonOnSprite[] btnAskFamily;
	private ButtonOnSprite[] btnAskCard;
	/**
	 * Extra table frame drawn over the table each paint; set from getArrowIndex, to 26 while the
	 * human must draw, and to -1 otherwise.
	 */
	private int arrowIndex;

	private Button btnQuit;
	private Button btnBack;
	private Button btnQuitYes;
	private Button btnQuitNo;

	/**
	 * nextStep is written by the tick methods and only takes effect when initScreen copies it into
	 * currentStep.
	 */
	private int currentStep = STEP_NOT_INIT;
	private int nextStep;

	// Textes -------------------
	private NinePatch textArea;
	private Point posLineTextArea1;
	private Point posLineTextArea2;
	private Point posLineTextArea3;
	private String textAreaLine1;
	private String textAreaLine2;
	private String textAreaLine3;
	private Point posTouchScreenText;

	private Point posCardAsk;

	private Point posTextEndGame;
	private String textEndGame;
	private Point posPlayerRanking;

	/**
	 * Family index returned by Player.haveFamily(), -1 when no family is complete; passed to
	 * score() when the family is put down.
	 */
	private int haveFamily;
	/**
	 * Holds the card asked for on the current turn, by a bot or by the human; during the human's
	 * choice it first carries only the family (number 0) and is rebuilt once the number is picked.
	 */
	private Card cardAskBot;
	private Card cardDraw;
	/**
	 * True when a bot missed but drew the very card it asked for; paintBotResponse then draws it
	 * as a success.
	 */
	private boolean botGoodDraw;
	private Player playerHuman;
	private Player playerWhoPlay;
	/**
	 * The player being asked; after a bot response that keeps the turn it is set to playerWhoPlay,
	 * and initBotAsk and tickBotResponse read that equality as "the asker plays again".
	 */
	private Player playerSelect;

	/**
	 * gameTime at which the current screen started its delay; timerNextScreen measures from here.
	 */
	private long askTimerBot;
	/**
	 * Milliseconds since startTime, recomputed at the start of every tick; restore shifts
	 * startTime so paused time is excluded.
	 */
	private long gameTime;
	private long pauseTime;
	private long startTime;

	private int typeResponse;
	/**
	 * Set by pointerPressed and cleared at the end of every tick, so one tap counts for a single
	 * tick; a tap before the delay has passed is lost.
	 */
	private boolean pointerPressed;

	// Fenetre Quit ----------------------------------
	private NinePatch textAreaQuit;
	private Point posTextQuit;
	/**
	 * While true, tick returns tickQuit's result and paint draws the quit dialog on top.
	 */
	private boolean displayQuit; // A la suite du clique sur le bouton quitter
	/**
	 * Whether the human plays after the family being put down: false once a bot's response or the
	 * human's wrong draw has handed the turn to a bot.
	 */
	private boolean nextPlayerIsHuman = true;
	/**
	 * Supplies eventInfo, which tickQuit passes to the yes and no buttons directly.
	 */
	private MyGameCanvas myGameCanvas;

	public Game(MyGameCanvas myGameCanvas){
		this.myGameCanvas=myGameCanvas;
	}
	
	@Override
	public void init() {
		Trace.debug("Game initialisation.");
		// Removes every UI handler left from the previous screen before this game registers its
		// own buttons.
		UIHandler.unRegisterAll();
		// Difficulte
		if (Menu.gameDifficulty == Menu.DIFFICULTY_EASY) {
			Card.CARD_NUMBER = Card.CARD_NUMBER_EASY;
		} else if (Menu.gameDifficulty == Menu.DIFFICULTY_MEDIUM) {
			Card.CARD_NUMBER = Card.CARD_NUMBER_MEDIUM;
		} else if (Menu.gameDifficulty == Menu.DIFFICULTY_HARD) {
			Card.CARD_NUMBER = Card.CARD_NUMBER_HARD;
		}

		// Init Data
		playerInfoIAs = new PlayerInfoIA[PLAYER_NUMBER];
		for(int i=0;i<PLAYER_NUMBER;i++){
			playerInfoIAs[i]=new PlayerInfoIA(i);
		}

		// Init Deck
		{
			// Example: difficulty 3 gives 7 families of 6, so 42 cards; four hands of 7 take 28
			// and leave 14 in the draw pile.
			cardInGame = new Card[START_CARD_NUMBER * Card.CARD_NUMBER];
			for (int i = 0, ind = 0; i < START_CARD_NUMBER; i++) {
				for (int j = 0; j < Card.CARD_NUMBER; j++) {
					cardInGame[ind] = new Card(i, j);
					ind++;
				}
			}
			// The array is shuffled in place before being copied into the draw pile, so dealing
			// from index 0 is random.
			shuffle(cardInGame);
		}

		// Init player
		{
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that
			// allows the remove(0) calls of drawCard.
			cardInDraw = new ArrayList<Card>(Arrays.asList(cardInGame));
			players = new Player[PLAYER_NUMBER];
			for (int i = 0; i < players.length; i++) {
				// Player names come from dictionary entries 29 to 32, one per player index.
				players[i] = new Player(i, DicoHandler.getStringText(ResourcesText.GAME_DEFAULT_NAME_0 + i),playerInfoIAs);
				for (int c = 0; c < START_CARD_NUMBER; c++) {
					players[i].giveCard(drawCard());
				}

				// Pas de famille complete dans la main de depart
				int familyHave = players[i].haveFamily();
				if (familyHave != -1) {
					Card cardToPutBack = null;
					for (Card c : players[i].getHand()) {
						if (c.getFamily() == familyHave) {
							cardToPutBack = c;
							break;
						}
					}
					players[i].getHand().remove(cardToPutBack);
					// Put back before drawing: on Easy the last hand empties the pile.
					cardInDraw.add(cardToPutBack);
					players[i].giveCard(drawCard());
				}
			}
			// Links each info entry to its player, matching by index.
			for(int i=0;i<PLAYER_NUMBER;i++){
				playerInfoIAs[i].player=players[i];
			}
			playerHuman = players[0];
		}

		// Graphic
		{
			cards = new SpriteImage(ResourcesImage.cards);
			Loader.getInstance().loadSpriteImage(cards);
			// ----------------------------------------
			table = new SpriteImage(ResourcesImage.table);
			Loader.getInstance().loadSpriteImage(table);
			// ----------------------------------------
			cardsFont=new SpriteImage(ResourcesImage.cardsFont);
			Loader.getInstance().loadSpriteImage(cardsFont);
			starFont=new SpriteImage(ResourcesImage.starFont);
			Loader.getInstance().loadSpriteImage(starFont);
			// ----------------------------------------
			SpriteImage btnIconQuitPressSkin = new SpriteImage(
					ResourcesImage.buttonIconQuitPress);
			SpriteImage btnIconQuitReleaseSkin = new SpriteImage(
					ResourcesImage.buttonIconQuitRelease);
			Loader.getInstance().loadSpriteImage(btnIconQuitPressSkin);
			Loader.getInstance().loadSpriteImage(btnIconQuitReleaseSkin);

			SpriteImage btnPlayPressSkin = new SpriteImage(
					ResourcesImage.buttonSmallPress);
			SpriteImage btnPlayReleaseSkin = new SpriteImage(
					ResourcesImage.buttonSmallRelease);
			Loader.getInstance().loadSpriteImage(btnPlayPressSkin);
			Loader.getInstance().loadSpriteImage(btnPlayReleaseSkin);
			// Text Area--------------------------------------
			SpriteImage textAreaSkin = new SpriteImage(ResourcesImage.zoneText);
			Loader.getInstance().loadSpriteImage(textAreaSkin);
			// textArea and textAreaQuit share one skin but are separate NinePatch objects, so each
			// can be sized and placed on its own.
			textArea = new NinePatch(textAreaSkin);
			// Text Area Quit--------------------------------------
			textAreaQuit = new NinePatch(textAreaSkin);

			// Btn
			btnQuit = new Button(38, btnIconQuitPressSkin,
					btnIconQuitReleaseSkin);
			btnQuit.setToucheAreaUpPercent(10);
			btnBack = new Button(37, btnPlayPressSkin,
					btnPlayReleaseSkin);
			btnBack.setToucheAreaUpPercent(10);
			btnBack.setText(ResourcesText.MENU_BACK);
			// The yes and no buttons are never registered with UIHandler; tickQuit ticks them
			// itself with the canvas event info.
			btnQuitYes = new Button(-1, btnPlayPressSkin,
					btnPlayReleaseSkin);
			btnQuitYes.setText(ResourcesText.MENU_YES);
			btnQuitNo = new Button(-1, btnPlayPressSkin,
					btnPlayReleaseSkin);
			btnQuitNo.setText(ResourcesText.MENU_NO);
			// btnQuit is the only button registered for the whole game; the others are registered
			// and unregistered by the step handlers.
			UIHandler.register(btnQuit);

			// BTN Cards
			Card.cards = cards;
			// ButtonOnSprite
			btnPlayer2 = new ButtonOnSprite(27, table,
					new int[] { 5 }, new int[] { 1 });
			btnPlayer3 = new ButtonOnSprite(28, table,
					new int[] { 6 }, new int[] { 2 });
			btnPlayer4 = new ButtonOnSprite(29, table,
					new int[] { 7 }, new int[] { 3 });
			btnPlayers = new ButtonOnSprite[] { btnPlayer2, btnPlayer3,
					btnPlayer4 };
			btnDraw = new ButtonOnSprite(30, table,
					new int[] { 8 }, new int[] { 4 });

			btnAskFamily = new ButtonOnSprite[START_CARD_NUMBER];
			for (int j = 0; j < btnAskFamily.length; j++) {
				// Family j owns frames j*8 to (j+1)*8-1 of the card sheet, 8 frames per family;
				// the pushed state adds frame 56.
				btnAskFamily[j] = new ButtonOnSprite(27 + j,
						cards, new int[] { j * Card.IMAGE_NB_INDEX_PER_FAMILY, (j + 1) * Card.IMAGE_NB_INDEX_PER_FAMILY - 1, Card.INDEX_SELECT },
						new int[] { j * Card.IMAGE_NB_INDEX_PER_FAMILY, (j + 1) * Card.IMAGE_NB_INDEX_PER_FAMILY - 1 });
			}

			btnAskCard = new ButtonOnSprite[Card.CARD_NUMBER];
			for (int j = 0; j < btnAskCard.length; j++) {
				// These frames are placeholders; initPlayerAskCard rewrites both frame lists once
				// the chosen family is known.
				btnAskCard[j] = new ButtonOnSprite(27 + j,
						cards, new int[] { 8, j + 8, Card.INDEX_SELECT }, new int[] { 8,j + 8 });
			}
			
			// Text bubble
			textAreaLine1 = null;
			textAreaLine2 = null;
			textAreaLine3 = null;

		}

		// The human asks first and is also the first reference for the turn rotation.
		playerSelect = playerHuman; // Joueur courant
		playerWhoPlay = playerHuman;

		displayQuit = false;
		// Base for gameTime; hide and restore move it forward by the paused duration.
		startTime = TimeUtils.millis();
		currentStep = STEP_PLAYER_ASK_PLAYER;
		nextStep = STEP_PLAYER_ASK_PLAYER;
		
		Trace.debug("Game initialisation.");
	}

	/**
	 * ArrayList.remove(0) throws on an empty list, so callers test cardInDraw.isEmpty() first.
	 */
	private Card drawCard() {
		return cardInDraw.remove(0);
	}

	/**
	 * Makes as many random swaps of two positions as there are cards, with a generator seeded from
	 * the nanosecond clock, and changes the given array in place.
	 */
	private void shuffle(Card[] cardInGame) {
		Random rnd = new Random();
		rnd.setSeed(TimeUtils.nanoTime());
		for (int i = 0; i < cardInGame.length; i++) {
			int ind = rnd.nextInt(cardInGame.length);
			Card c = cardInGame[ind];
			int ind2 = rnd.nextInt(cardInGame.length);
			cardInGame[ind] = cardInGame[ind2];
			cardInGame[ind2] = c;
		}
	}
	
	@Override
	public void initScreen() {

		// The step chosen by the last tick becomes current here, before its setup runs.
		currentStep = nextStep;
		switch (currentStep) {
		case STEP_PLAYER_ASK_PLAYER:
			initPlayerAsk();
			break;
		case STEP_PLAYER_ASK_FAMILY:
			initPlayerAskFamily();
			break;
		case STEP_PLAYER_ASK_CARD:
			initPlayerAskCard();
			break;
		case STEP_PLAYER_RESPONSE:
			initPlayerResponse();
			break;
		case STEP_BOT_PUT_A_FAMILY:
			initBotPutAFamily();
			break;
		case STEP_PLAYER_PUT_A_FAMILY:
			initPlayerPutAFamily();
			break;
		case STEP_PLAYER_GOOD_DRAW:
			initPlayerGoodDraw();
			break;
		case STEP_BOT_ASK:
			initBotAsk();
			break;
		case STEP_BOT_RESPONSE:
			initBotResponse();
			break;
		case STEP_END_GAME:
			initEndGame();
			break;
		case STEP_PLAYER_DISPLAY_DRAW:
			initDisplayDraw();
			break;
		}
	}

	/**
	 * typeResponse is still RESPONSE_OK only when the human has just received the card asked for,
	 * since exitPlayerReponse does not reset it; the success text is then repeated above the
	 * prompt.
	 */
	private void initPlayerAsk() {
		if (typeResponse == RESPONSE_OK) {
			textAreaLine1 = playerSelect.getName()+ DicoHandler.getStringText(ResourcesText.GAME_RESPONSE_OK_1);
			textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_RESPONSE_OK_2);
			textAreaLine3 = DicoHandler.getStringText(ResourcesText.GAME_ASK_PLAYER);
		} else {
			textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_ASK_PLAYER);
		}

		// Reverts the last bot's button to its plain frame (its id), undoing the id + 4 highlight
		// set in initBotAsk; the human (id 0) has no button.
		if(playerWhoPlay.getId()>0){
			btnPlayers[playerWhoPlay.getId()-1].setReleaseIndex(new int[] { playerWhoPlay.getId()});
		}
		
		playerWhoPlay = playerHuman;

		arrowIndex = -1;
		UIHandler.register(btnPlayer2);
		UIHandler.register(btnPlayer3);
		UIHandler.register(btnPlayer4);
	}

	/**
	 * The arrow points from the human to the player picked in the previous step.
	 */
	private void initPlayerAskFamily() {
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_ASK_FAMILY);
		arrowIndex = getArrowIndex();

		// Affichage des boutons de familles
		playerHuman.buildNumberOfFamilyCardInMyHand();
		for (int j = 0; j < btnAskFamily.length; j++) {
			if (!playerHuman.getHand().isEmpty()
					&& playerHuman.getNumberOfFamilyCardInMyHand()[j] == 0) {
				btnAskFamily[j].setReleaseIndex(new int[] { j * Card.IMAGE_NB_INDEX_PER_FAMILY,
						(j + 1) * Card.IMAGE_NB_INDEX_PER_FAMILY - 1, Card.INDEX_UNAVAILABLE });
			} else {
				btnAskFamily[j]
						.setReleaseIndex(new int[] { j * Card.IMAGE_NB_INDEX_PER_FAMILY, (j + 1) * Card.IMAGE_NB_INDEX_PER_FAMILY - 1 });
				UIHandler.register(btnAskFamily[j]);
			}
		}
		UIHandler.register(btnBack);
	}

	/**
	 * Example for family 2 and j = 0: release frames 16 and 17, push frames 16, 17 and 56; card
	 * number j uses frame family*8 + j + 1.
	 */
	private void initPlayerAskCard() {
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_ASK_CARD);

		// Affichage des boutons de cartes
		for (int j = 0; j < btnAskCard.length; j++) {
			btnAskCard[j].setReleaseIndex(new int[] { cardAskBot.getFamily()*Card.IMAGE_NB_INDEX_PER_FAMILY,cardAskBot.getFamily()*Card.IMAGE_NB_INDEX_PER_FAMILY+(j + 1) });
			btnAskCard[j].setPushIndex(new int[] { cardAskBot.getFamily()*Card.IMAGE_NB_INDEX_PER_FAMILY,cardAskBot.getFamily()*Card.IMAGE_NB_INDEX_PER_FAMILY+(j + 1),Card.INDEX_SELECT });
			UIHandler.register(btnAskCard[j]);
		}

		UIHandler.register(btnBack);
	}

	/**
	 * askCard returns the card when the asked player holds it, otherwise null; the request is
	 * recorded as a family wish for the human either way.
	 */
	private void initPlayerResponse() {
		textAreaLine2 = null;
		Card cardAsk = playerSelect.askCard(cardAskBot.getFamily(),
				cardAskBot.getNumber());
		playerInfoIAs[playerHuman.getId()].yeilHaveFamily(cardAskBot.getFamily());
		if (cardAsk == null) {
			textAreaLine1 = playerSelect.getName()
					+ DicoHandler.getStringText(ResourcesText.GAME_RESPONSE_KO);
			// With an empty pile the human cannot draw, so only the delay and a tap lead on;
			// otherwise the draw button is registered and arrow frame 26 is shown until the draw.
			if (cardInDraw.isEmpty()) {
				typeResponse = RESPONSE_KO_NO_DRAW;
				askTimerBot = gameTime;
			} else {
				typeResponse = RESPONSE_KO_DRAW;
				textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_CAN_DRAW);

				UIHandler.register(btnDraw);
				arrowIndex=26;
			}
		} else {
			textAreaLine1 = playerSelect.getName()
					+ DicoHandler.getStringText(ResourcesText.GAME_RESPONSE_OK_1);
			textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_RESPONSE_OK_2);
			// On success the human keeps the turn: tickPlayerResponse moves straight on without
			// waiting for a tap.
			playerHuman.giveCard(cardAsk);
			typeResponse = RESPONSE_OK;
			playerInfoIAs[playerHuman.getId()].yeilHaveCard(cardAskBot.getFamily(), cardAskBot.getNumber());
			playerInfoIAs[playerSelect.getId()].yeilLostCard(cardAskBot.getFamily(), cardAskBot.getNumber());
		}
	}

	/**
	 * Reached only when the asker is a bot, because tickBotResponse and tickPlayerGoodDraw route
	 * to the human's own step whenever the human would play; this keeps btnPlayers[id - 1] in
	 * range.
	 */
	private void initBotAsk() {
		if(playerWhoPlay.getId()>0){
			btnPlayers[playerWhoPlay.getId()-1].setReleaseIndex(new int[] { playerWhoPlay.getId() });
		}
		// In game mode 1 a failed asker (asker not equal to the asked player) hands the turn to
		// the next id: bot 1 failing against bot 3 passes to players[2]. Otherwise the turn goes
		// to playerSelect, which is the asker itself after a success or the asked player after a
		// failure.
		if(Menu.gameMode==Menu.GAME_MODE_NEXT_PLAYER_IS_RIGHT && !playerWhoPlay.equals(playerSelect)){
			playerWhoPlay=players[(playerWhoPlay.getId()+1)%PLAYER_NUMBER];
		}else{
			playerWhoPlay = playerSelect;
		}
		
		btnPlayers[playerWhoPlay.getId()-1].setReleaseIndex(new int[] { playerWhoPlay.getId()+4 });
		
		// Choix du joueur et de la carte par l'IA
		playerWhoPlay.iABuildAsking();
		playerSelect = players[playerWhoPlay.iAselectPlayer()];

		cardAskBot = playerWhoPlay.iAAskCard();
		arrowIndex = this.getArrowIndex();
		// exitScreen cleared all three lines, so textAreaLine3 stays empty when the human is the
		// one asked.
		if (playerSelect.getId() == playerHuman.getId()) {
			textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_ASK1_ME);
			textAreaLine1 = textAreaLine1.replace("%1", playerWhoPlay.getName());

			textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_BOT_ASK2);
			textAreaLine2 = textAreaLine2.replace("%2",
					cardAskBot.getNumberName());
			textAreaLine2 = textAreaLine2.replace("%3",
					cardAskBot.getFamilyName());

		} else {
			textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_ASK1);
			textAreaLine1 = textAreaLine1.replace("%1", playerWhoPlay.getName());

			textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_BOT_ASK2);
			textAreaLine2 = textAreaLine2.replace("%2",
					cardAskBot.getNumberName());
			textAreaLine2 = textAreaLine2.replace("%3",
					cardAskBot.getFamilyName());

			textAreaLine3 = DicoHandler.getStringText(ResourcesText.GAME_BOT_ASK3);
			textAreaLine3 = textAreaLine3.replace("%4", playerSelect.getName());

		}
		// Starts the delay before a tap can move on to the response.
		askTimerBot = gameTime;
	}

	/**
	 * botGoodDraw is reset so a previous lucky draw does not colour this response.
	 */
	private void initBotResponse() {
		textAreaLine2 = null;
		botGoodDraw = false;
		Card cardAsk = playerSelect.askCard(cardAskBot.getFamily(),
				cardAskBot.getNumber());
		playerInfoIAs[playerWhoPlay.getId()].yeilHaveFamily(cardAskBot.getFamily());
		if (cardAsk == null) {
			if (playerSelect.getId() == playerHuman.getId()) {
				textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_KO_ME);
				textAreaLine1 = textAreaLine1.replace("%1",
						playerWhoPlay.getName());
				textAreaLine1 = textAreaLine1.replace("%2",
						cardAskBot.getNumberName());
				textAreaLine1 = textAreaLine1.replace("%3",
						cardAskBot.getFamilyName());
				textAreaLine1 = textAreaLine1.replace("%4",
						playerSelect.getName());
			} else {
				textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_KO);
				textAreaLine1 = textAreaLine1.replace("%1",
						playerWhoPlay.getName());
				textAreaLine1 = textAreaLine1.replace("%2",
						cardAskBot.getNumberName());
				textAreaLine1 = textAreaLine1.replace("%3",
						cardAskBot.getFamilyName());
				textAreaLine1 = textAreaLine1.replace("%4",
						playerSelect.getName());

			}

			// Unlike the human, a bot draws automatically; if the drawn card is the one asked for,
			// playerSelect is set to the asker so the turn stays with it.
			if (cardInDraw.isEmpty()) {
				typeResponse = RESPONSE_KO_NO_DRAW;
			} else {
				typeResponse = RESPONSE_KO_DRAW;
				textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_KO_DRAW);
				textAreaLine2 = textAreaLine2.replace("%1",
						playerWhoPlay.getName());

				Card c = drawCard();
				playerWhoPlay.giveCard(c);
				playerInfoIAs[playerWhoPlay.getId()].yeilDrawCard();

				if (c.isSame(cardAskBot.getFamily(), cardAskBot.getNumber())) {
					botGoodDraw = true;
					playerSelect=playerWhoPlay;
					playerInfoIAs[playerWhoPlay.getId()].yeilHaveCard(cardAskBot.getFamily(), cardAskBot.getNumber());
					textAreaLine3 = DicoHandler.getStringText(ResourcesText.GAME_GOOD_DRAW);
				}

			}
		} else {
			if (playerSelect.getId() == playerHuman.getId()) {
				textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_OK1_ME);
				textAreaLine1 = textAreaLine1.replace("%2",
						cardAskBot.getNumberName());
				textAreaLine1 = textAreaLine1.replace("%3",
						cardAskBot.getFamilyName());

				textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_OK2_ME);
				textAreaLine2 = textAreaLine2.replace("%4",
						playerWhoPlay.getName());
			} else {
				textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_OK1);
				textAreaLine1 = textAreaLine1.replace("%1",
						playerWhoPlay.getName());

				textAreaLine2 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_OK2);
				textAreaLine2 = textAreaLine2.replace("%2",
						cardAskBot.getNumberName());
				textAreaLine2 = textAreaLine2.replace("%3",
						cardAskBot.getFamilyName());

				textAreaLine3 = DicoHandler.getStringText(ResourcesText.GAME_BOT_RESPONSE_OK3);
				textAreaLine3 = textAreaLine3.replace("%4",
						playerSelect.getName());
			}

			playerWhoPlay.giveCard(cardAsk);
			typeResponse = RESPONSE_OK;
			playerInfoIAs[playerWhoPlay.getId()].yeilHaveCard(cardAskBot.getFamily(), cardAskBot.getNumber());
			playerInfoIAs[playerSelect.getId()].yeilLostCard(cardAskBot.getFamily(), cardAskBot.getNumber());
			// Setting playerSelect to the asker is what tickBotResponse and initBotAsk read as
			// "this bot plays again".
			playerSelect = playerWhoPlay;
		}

		askTimerBot = gameTime;
	}

	/**
	 * The drawn card matched the request; haveFamily is computed here and checked again in
	 * tickPlayerGoodDraw before scoring.
	 */
	private void initPlayerGoodDraw() {
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_GOOD_DRAW);
		playerInfoIAs[playerHuman.getId()].yeilHaveCard(cardAskBot.getFamily(), cardAskBot.getNumber());
		haveFamily = playerHuman.haveFamily();
		askTimerBot = gameTime;
	}

	private void initPlayerPutAFamily() {
		// The family shown is the one scored, which a former draw may have completed.
		cardAskBot = new Card(haveFamily, 0);
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_MAKE_SCORE).replace("%1",
				cardAskBot.getFamilyName());
		askTimerBot = gameTime;
	}

	private void initBotPutAFamily() {
		cardAskBot = new Card(haveFamily, 0);
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_BOT_MAKE_SCORE)
				.replace("%1", playerWhoPlay.getName())
				.replace("%2", cardAskBot.getFamilyName());
		askTimerBot = gameTime;
	}

	/**
	 * The comparator orders by score, highest first. Arrays.sort on objects is stable, so tied
	 * players keep their order in players; a human tied for first stays at index 0 and gets the
	 * winning text.
	 */
	private void initEndGame() {
		playersSort = Arrays.copyOf(players, players.length);
		Arrays.sort(playersSort, new Comparator<Player>() {
			@Override
			public int compare(Player o1, Player o2) {
				if (o2.getScore() < o1.getScore()) {
					return -1;
				} else if (o2.getScore() == o1.getScore()) {
					return 0;
				} else {
					return 1;
				}
			}
		});

		if (playersSort[0].getId() == playerHuman.getId()) {
			textEndGame = DicoHandler.getStringText(ResourcesText.GAME_WIN);
		} else {
			textEndGame = DicoHandler.getStringText(ResourcesText.GAME_OVER).replace("%1",
					playersSort[0].getName());
		}
	}

	/**
	 * The drawn card itself is painted from cardDraw, set in tickPlayerResponse just before this
	 * step.
	 */
	private void initDisplayDraw() {
		askTimerBot = gameTime;
		textAreaLine1 = DicoHandler.getStringText(ResourcesText.GAME_YOU_DRAW);
	}
	
	/**
	 * The three text lines are always cleared; STEP_BOT_ASK, STEP_END_GAME and
	 * STEP_PLAYER_DISPLAY_DRAW have no other cleanup.
	 */
	@Override
	public void exitScreen() {
		textAreaLine1 = null;
		textAreaLine2 = null;
		textAreaLine3 = null;

		switch (currentStep) {
		case STEP_PLAYER_ASK_PLAYER:
			exitPlayerAsk();
			break;
		case STEP_PLAYER_ASK_FAMILY:
			exitPlayerAskFamily();
			break;
		case STEP_PLAYER_ASK_CARD:
			exitPlayerAskCard();
			break;
		case STEP_PLAYER_RESPONSE:
			exitPlayerReponse();
			break;
		case STEP_BOT_PUT_A_FAMILY:
			exitBotPutAFamily();
			break;
		case STEP_PLAYER_PUT_A_FAMILY:
			exitPlayerPutAFamily();
			break;
		case STEP_PLAYER_GOOD_DRAW:
			exitPlayerGoodDraw();
			break;
		case STEP_BOT_RESPONSE:
			exitBotResponse();
			break;
		}
	}

	private void exitPlayerAsk() {
		UIHandler.unregister(btnPlayer2);
		UIHandler.unregister(btnPlayer3);
		UIHandler.unregister(btnPlayer4);
		typeResponse = -1;
		textAreaLine2 = null;

	}

	private void exitPlayerAskFamily() {
		for (int j = 0; j < btnAskFamily.length; j++) {
			UIHandler.unregister(btnAskFamily[j]);
		}
		UIHandler.unregister(btnBack);
	}

	private void exitPlayerAskCard() {
		// Retrait des boutons de cartes
		for (int j = 0; j < btnAskCard.length; j++) {
			UIHandler.unregister(btnAskCard[j]);
		}
		UIHandler.unregister(btnBack);
	}

	/**
	 * typeResponse is deliberately left as is, so initPlayerAsk can still see RESPONSE_OK after a
	 * successful request.
	 */
	private void exitPlayerReponse() {
		UIHandler.unregister(btnDraw);
		arrowIndex = -1;
	}

	private void exitBotResponse() {
		typeResponse = -1;
		textAreaLine2 = null;
	}

	private void exitPlayerGoodDraw() {
		typeResponse = -1;
		textAreaLine2 = null;
	}

	private void exitPlayerPutAFamily() {
		typeResponse = -1;
		textAreaLine2 = null;
		haveFamily = -1;
	}

	private void exitBotPutAFamily() {
		typeResponse = -1;
		textAreaLine2 = null;
		haveFamily = -1;
	}

	/**
	 * Returns the step tick's value (2 when nextStep was just chosen, else 0), or tickQuit's value
	 * while the quit dialog is open.
	 */
	@Override
	public int tick() {
		// Computed before dispatch so timerNextScreen in the step ticks and in paint sees the
		// current time.
		gameTime = TimeUtils.timeSinceMillis(startTime);
		int returnTick = 0;
		// While the quit dialog is open the step waits, so a tap on the dialog leaves it alone.
		if (!displayQuit) switch (currentStep) {
		case STEP_PLAYER_ASK_PLAYER:
			returnTick = tickPlayerAsk();
			break;
		case STEP_PLAYER_ASK_FAMILY:
			returnTick = tickPlayerAskFamily();
			break;
		case STEP_PLAYER_ASK_CARD:
			returnTick = tickPlayerAskCard();
			break;
		case STEP_PLAYER_RESPONSE:
			returnTick = tickPlayerResponse();
			break;
		case STEP_BOT_PUT_A_FAMILY:
			returnTick = tickBotPutAFamily();
			break;
		case STEP_PLAYER_PUT_A_FAMILY:
			returnTick = tickPlayerPutAFamily();
			break;
		case STEP_PLAYER_GOOD_DRAW:
			returnTick = tickPlayerGoodDraw();
			break;
		case STEP_BOT_ASK:
			returnTick = tickBotAsk();
			break;
		case STEP_BOT_RESPONSE:
			returnTick = tickBotResponse();
			break;
		case STEP_PLAYER_DISPLAY_DRAW:
			returnTick = tickDisplayDraw();
			break;
		}

		// A press on btnQuit opens the dialog and pauses the registered UI.
		if (btnQuit.getID() == GameCanvas.getButtonTickReturn()) {
			displayQuit = true;
			UIHandler.pauseAll();
		}

		if (displayQuit) {
			returnTick=tickQuit();
		}
		// Cleared last so each tap is seen by exactly one tick; a tap during the delay is not kept
		// for later.
		pointerPressed=false;
		return returnTick;
	}

	private int tickPlayerAsk() {
		int returnTick = 0;
		// btnPlayer2 to btnPlayer4 select players[1] to players[3].
		if (btnPlayer2.getID() == GameCanvas.getButtonTickReturn()) {
			playerSelect = players[1];
			nextStep = STEP_PLAYER_ASK_FAMILY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		if (btnPlayer3.getID() == GameCanvas.getButtonTickReturn()) {
			playerSelect = players[2];
			nextStep = STEP_PLAYER_ASK_FAMILY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		if (btnPlayer4.getID() == GameCanvas.getButtonTickReturn()) {
			playerSelect = players[3];
			nextStep = STEP_PLAYER_ASK_FAMILY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		return returnTick;
	}

	private int tickPlayerAskFamily() {
		int returnTick = 0;
		// Cards
		for (int j = 0; j < btnAskFamily.length; j++) {
			if (btnAskFamily[j].getID() == GameCanvas.getButtonTickReturn()) {
				cardAskBot = new Card(j, 0);
				nextStep = STEP_PLAYER_ASK_CARD;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			}
		}

		if (btnBack.getID() == GameCanvas.getButtonTickReturn()) {
			nextStep = STEP_PLAYER_ASK_PLAYER;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		return returnTick;
	}

	private int tickPlayerAskCard() {
		int returnTick = 0;
		// Cards
		for (int j = 0; j < btnAskCard.length; j++) {
			if (btnAskCard[j].getID() == GameCanvas.getButtonTickReturn()) {
				// Rebuilds the card with the chosen number, keeping the family from the previous
				// step.
				cardAskBot = new Card(cardAskBot.getFamily(), j);
				nextStep = STEP_PLAYER_RESPONSE;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			}
		}
		if (btnBack.getID() == GameCanvas.getButtonTickReturn()) {
			nextStep = STEP_PLAYER_ASK_FAMILY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		return returnTick;
	}

	private int tickPlayerResponse() {
		int returnTick = 0;
		// On success the next step is chosen on the first tick, with no delay: put a family down
		// if one is complete, otherwise ask again.
		if (typeResponse == RESPONSE_OK) {
			haveFamily = playerHuman.haveFamily();
			if (haveFamily == -1) {
				nextStep = STEP_PLAYER_ASK_PLAYER;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			} else {
				nextStep = STEP_PLAYER_PUT_A_FAMILY;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			}
		} else if (typeResponse == RESPONSE_KO_DRAW) {
			// There is no delay here; the step waits for the draw button, then compares the drawn
			// card with the request.
			if (btnDraw.getID() == GameCanvas.getButtonTickReturn()) {
				cardDraw = drawCard();
				playerInfoIAs[playerHuman.getId()].yeilDrawCard();
				playerHuman.giveCard(cardDraw);
				if (cardDraw.isSame(cardAskBot.getFamily(),
						cardAskBot.getNumber())) {
					nextStep = STEP_PLAYER_GOOD_DRAW;
					returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
				} else {
					nextStep = STEP_PLAYER_DISPLAY_DRAW;
					returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
				}
			}
		} else if (typeResponse == RESPONSE_KO_NO_DRAW) {
			if (timerNextScreen() && pointerPressed) {
				nextStep = STEP_BOT_ASK;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			}
		}
		return returnTick;
	}

	private int tickBotAsk() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			nextStep = STEP_BOT_RESPONSE;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		return returnTick;
	}

	/**
	 * Only acts once the delay has passed and a tap arrives, then decides who plays next with the
	 * same rule as initBotAsk: in mode 1 a failed asker passes to the next id, otherwise the turn
	 * holder is playerSelect.
	 */
	private int tickBotResponse() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			if(Menu.gameMode==Menu.GAME_MODE_NEXT_PLAYER_IS_RIGHT && !playerSelect.equals(playerWhoPlay)){
				nextPlayerIsHuman=players[(playerWhoPlay.getId()+1)%PLAYER_NUMBER].equals(playerHuman);
			}else{
				nextPlayerIsHuman=playerSelect.equals(playerHuman);
			}
			
			// The bot that played first puts down a completed family, if it has one, whoever
			// plays next.
			haveFamily = playerWhoPlay.haveFamily();
			if (haveFamily != -1) {
				nextStep = STEP_BOT_PUT_A_FAMILY;
			} else if(nextPlayerIsHuman){
				nextStep = STEP_PLAYER_ASK_PLAYER;
			}else{
				nextStep = STEP_BOT_ASK;
			}
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}

		return returnTick;
	}

	private int tickPlayerGoodDraw() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			haveFamily = playerHuman.haveFamily();
			if (haveFamily == -1) {
				nextStep = STEP_PLAYER_ASK_PLAYER;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			} else {
				nextStep = STEP_PLAYER_PUT_A_FAMILY;
				returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
			}
		}

		return returnTick;

	}

	/**
	 * Scores the family found in tickPlayerResponse, tickPlayerGoodDraw or tickDisplayDraw, then
	 * ends the game, gives the turn back to the human or, after a wrong draw, passes it on.
	 */
	private int tickPlayerPutAFamily() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			playerHuman.score(haveFamily);
			if (isEndGame()) {
				nextStep = STEP_END_GAME;
			} else {
				nextStep = nextPlayerIsHuman ? STEP_PLAYER_ASK_PLAYER : STEP_BOT_ASK;
			}
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}
		return returnTick;
	}

	/**
	 * After scoring, the human plays if tickBotResponse found so; otherwise initBotAsk picks the
	 * bot, the same one again when playerWhoPlay equals playerSelect.
	 */
	private int tickBotPutAFamily() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			playerWhoPlay.score(haveFamily);
			if (isEndGame()) {
				nextStep = STEP_END_GAME;
			} else {
				nextStep = nextPlayerIsHuman ? STEP_PLAYER_ASK_PLAYER : STEP_BOT_ASK;
			}
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}
		return returnTick;
	}

	/**
	 * A wrong draw ends the human's turn, so play passes to the bots once a family that the card
	 * completed is put down.
	 */
	private int tickDisplayDraw() {
		int returnTick = 0;
		if (timerNextScreen() && pointerPressed) {
			nextPlayerIsHuman = false;
			haveFamily = playerHuman.haveFamily();
			nextStep = haveFamily == -1 ? STEP_BOT_ASK : STEP_PLAYER_PUT_A_FAMILY;
			returnTick = MyGameCanvas.TICK_RET_CHANGE_PHASE;
		}
		return returnTick;
	}

	/**
	 * Draw order sets the layering: table, hand, quit icon, arrow, then the step's screen, with
	 * the quit dialog last so it covers everything.
	 */
	@Override
	public void paint(GraphicalContext2d g) {
		drawTable(g);
		drawPlayer1Hand(g);
		btnQuit.draw(g);
		table.draw(g,arrowIndex);

		switch (currentStep) {
		case STEP_PLAYER_ASK_PLAYER:
			paintPlayerAsk(g);
			break;
		case STEP_PLAYER_ASK_FAMILY:
			paintPlayerAskFamily(g);
			break;
		case STEP_PLAYER_ASK_CARD:
			paintPlayerAskCard(g);
			break;
		case STEP_PLAYER_RESPONSE:
			paintPlayerResponse(g);
			break;
		case STEP_BOT_PUT_A_FAMILY:
			paintBotPutAFamily(g);
			break;
		case STEP_PLAYER_PUT_A_FAMILY:
			paintPlayerPutAFamily(g);
			break;
		case STEP_PLAYER_GOOD_DRAW:
			paintPlayerGoodDraw(g);
			break;
		case STEP_BOT_ASK:
			paintBotAsk(g);
			break;
		case STEP_BOT_RESPONSE:
			paintBotResponse(g);
			break;
		case STEP_END_GAME:
			paintStepEnd(g);
			break;
		case STEP_PLAYER_DISPLAY_DRAW:
			paintDisplayDraw(g);
			break;

		}

		if (displayQuit) {
			paintQuit(g);
		}
	}

	private void paintPlayerAsk(GraphicalContext2d g) {
		drawZoneText(g);
	}

	private void paintPlayerAskFamily(GraphicalContext2d g) {
		drawZoneText(g);
		for (int i = 0; i < START_CARD_NUMBER; i++) {
			btnAskFamily[i].draw(g);
		}
		btnBack.draw(g);
	}

	private void paintPlayerAskCard(GraphicalContext2d g) {
		drawZoneText(g);
		for (int i = 0; i < Card.CARD_NUMBER; i++) {
			btnAskCard[i].draw(g);
		}
		btnBack.draw(g);
	}

	private void paintPlayerResponse(GraphicalContext2d g) {
		drawZoneText(g);
		// The tap prompt (text 38) appears only when the human could not draw and the delay has
		// passed, which are the conditions tickPlayerResponse waits for.
		if (typeResponse == RESPONSE_KO_NO_DRAW) {
			if (timerNextScreen()) {
				FontHandler.drawText(g, posTouchScreenText,
						ResourcesText.GAME_TOUCHE_SCREEN);
			}
		}
	}

	private void paintBotAsk(GraphicalContext2d g) {
		drawZoneText(g);
		cardAskBot.drawAsking(g, posCardAsk.x, posCardAsk.y);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}

	}

	private void paintBotResponse(GraphicalContext2d g) {
		drawZoneText(g);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}
		// The asked card is shown as a success when the bot received it or drew it.
		if (typeResponse == RESPONSE_OK || botGoodDraw) {
			cardAskBot.drawGood(g, posCardAsk);
		} else {
			cardAskBot.drawBad(g, posCardAsk);
		}
	}

	private void paintPlayerGoodDraw(GraphicalContext2d g) {
		drawZoneText(g);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}
		cardAskBot.drawGood(g, posCardAsk);
	}

	private void paintPlayerPutAFamily(GraphicalContext2d g) {
		drawZoneText(g);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}
		cardAskBot.drawFamilyGood(g, posCardAsk);
	}

	private void paintBotPutAFamily(GraphicalContext2d g) {
		drawZoneText(g);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}
		cardAskBot.drawFamilyGood(g, posCardAsk);
	}

	private void paintStepEnd(GraphicalContext2d g) {
		textArea.draw(g);
		FontHandler.drawText(g, posTextEndGame, textEndGame);
		int posX = posPlayerRanking.x;
		int posY = posPlayerRanking.y;
		for (Player player : playersSort) {
			FontHandler.drawText(g, posX , posY, player.getName() + " : "+ player.getScore());
			// Each ranking line is one font height plus 1% of the screen height below the last.
			posY += FontHandler.getHeight() + height * 1 / 100;
		}
	}

	private void paintDisplayDraw(GraphicalContext2d g) {
		drawZoneText(g);
		if (timerNextScreen()) {
			FontHandler.drawText(g, posTouchScreenText,
					ResourcesText.GAME_TOUCHE_SCREEN);
		}
		cardDraw.draw(g, posCardAsk.x, posCardAsk.y);
	}

	@Override
	public void exit() {
		cards.dispose();
		table.dispose();
		cardsFont.dispose();
		starFont.dispose();
		textArea.dispose();
		btnBack.dispose();
		btnQuit.dispose();
		UIHandler.unregister(btnQuit);
	}

	/**
	 * Stores when the game was hidden so restore can exclude the pause from gameTime.
	 */
	@Override
	public void hide() {
		Trace.debug("Game hide");
		pauseTime = TimeUtils.millis();
	}

	@Override
	public void restore() {
		Trace.debug("Game restore");
		// Example: hidden at 10000 ms, restored at 13000 ms, so startTime moves 3000 ms later and
		// gameTime resumes where it stopped.
		startTime += TimeUtils.timeSinceMillis(pauseTime);
	}

	@Override
	public void screenChanged(int width, int height) {
		// Stored first because every layout helper below reads the width and height fields.
		this.width = width;
		this.height = height;

		// The table sits centred at the bottom; the table buttons get the same origin as the table
		// sprite.
		Point tablePos = new Point((width - table.getWidth()) / 2, height
				- table.getHeight());
		table.setPosition(tablePos);
		btnPlayer2.setPosition(tablePos);
		btnPlayer3.setPosition(tablePos);
		btnPlayer4.setPosition(tablePos);
		btnDraw.setPosition(tablePos);
		posTouchScreenText = new Point(width * 1 / 100, height * 1 / 100);
		btnBack.setPosition(width * 1 / 100, height - height * 1 / 100
				- btnBack.getHeight());
		btnQuit.setPosition(width - btnQuit.getWidth() - width * 1 / 100,
				height * 1 / 100);
		// The text box is sized from the current text lines, so the layout must be recomputed
		// after initScreen changes them; the per-step cases below also lay out only the step in
		// effect.
		screenChangedTextArea();
		screenChangedQuit();

		switch (currentStep) {
		case STEP_PLAYER_ASK_PLAYER:
			break;
		case STEP_PLAYER_ASK_FAMILY:
			screenChangedPlayerAskFamily();
			break;
		case STEP_PLAYER_ASK_CARD:
			screenChangedPlayerAskCard();
			break;
		case STEP_PLAYER_RESPONSE:
			break;
		case STEP_BOT_PUT_A_FAMILY:
			screenChangedBotPutAFamily();
			break;
		case STEP_PLAYER_PUT_A_FAMILY:
			screenChangedPlayerPutAFamily();
			break;
		case STEP_PLAYER_GOOD_DRAW:
			screenChangedPlayerGoodDraw();
			break;
		case STEP_BOT_ASK:
			screenChangedBotAsk();
			break;
		case STEP_BOT_RESPONSE:
			screenChangedBotResponse();
			break;
		case STEP_END_GAME:
			screenChangedEndGame();
			break;
		case STEP_PLAYER_DISPLAY_DRAW:
			screenChangedDisplayDraw();
			break;

		}
	}

	private void screenChangedPlayerAskFamily() {
		// Example: width 1000 and card width 100 give step 120, total 840 and a first card at x =
		// 80.
		int step = Card.getWidth() + width * 2 / 100; // 2% de la largeur entre deux cartes
		int totalSizeHand = step * START_CARD_NUMBER;
		int startHandDraw = (width - totalSizeHand) / 2;
		int cardPosX = startHandDraw;
		int cardPosY = (height - Card.getHeight()) / 2;
		for (int i = 0; i < START_CARD_NUMBER; i++) {
			btnAskFamily[i].setPosition(cardPosX, cardPosY);
			cardPosX += step;
		}
	}

	private void screenChangedPlayerAskCard() {
		int step = Card.getWidth() + width * 2 / 100; // 2% de la largeur entre deux cartes
		int totalSizeHand = step * Card.CARD_NUMBER;
		int startHandDraw = (width - totalSizeHand) / 2;
		int cardPosX = startHandDraw;
		int cardPosY = (height - Card.getHeight()) / 2;
		for (int i = 0; i < Card.CARD_NUMBER; i++) {
			btnAskCard[i].setPosition(cardPosX, cardPosY);
			cardPosX += step;
		}
	}

	/**
	 * posCardAsk is set only by these per-step handlers, which the paint methods of these steps
	 * rely on.
	 */
	private void screenChangedBotAsk() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	private void screenChangedBotResponse() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	private void screenChangedPlayerGoodDraw() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	private void screenChangedPlayerPutAFamily() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	private void screenChangedBotPutAFamily() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	/**
	 * Inside the loop, the local width holds each line's text width; its scope ends with the loop,
	 * so the code after it reads the screen width field again.
	 */
	private void screenChangedEndGame() {
		int maxWidth = FontHandler.getWidth(textEndGame);

		posTextEndGame = new Point((width - maxWidth) / 2, height * 25 / 100);

		for (Player player : playersSort) {
			int width = FontHandler
					.getWidth(player.getName() + " : " + player.getScore());
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		posPlayerRanking = new Point(((width - maxWidth) / 2),
				height * 1 / 100 + FontHandler.getHeight()
						+ posTextEndGame.y);

		btnQuit.setPosition((width - btnQuit.getWidth()) / 2, height
				- btnQuit.getHeight() - height * 1 / 100);

		// The box is 10% of the screen wider than the widest line, and is placed at 15% of the
		// height.
		textArea.setDimention(width * 10 / 100 + maxWidth, FontHandler.getHeight()*5 + height * 25 / 100);
		textArea.setPosition((width - textArea.getWidth()) / 2, height * 15
				/ 100);
	}

	private void screenChangedDisplayDraw() {
		posCardAsk = new Point((width - Card.getWidth()) / 2,
				(height - Card.getHeight()) / 2);
	}

	@Override
	public void pointerMouved(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
		pointerPressed = true;
	}

	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void keyPressed(int keyCode) {
	}

	private void drawZoneText(GraphicalContext2d g) {
		textArea.draw(g);
		if (textAreaLine1 != null) {
			FontHandler.drawText(g, posLineTextArea1, textAreaLine1);
		}
		if (textAreaLine2 != null) {
			FontHandler.drawText(g, posLineTextArea2, textAreaLine2);
		}
		if (textAreaLine3 != null) {
			FontHandler.drawText(g, posLineTextArea3, textAreaLine3);
		}
	}

	private void screenChangedTextArea() {
		int posY = height / 50;
		int margin = height / 50;
		int offsetY = margin;
		int maxWidth = 0;
		int widthText;
		posLineTextArea1 = new Point(0, margin + posY);
		if (textAreaLine1 != null) {
			widthText = FontHandler.getWidth(textAreaLine1);
			if (maxWidth < widthText)
				maxWidth = widthText;
			posLineTextArea1.x = (width - widthText) / 2;
			offsetY += FontHandler.getHeight() + margin;
		}

		posLineTextArea2 = new Point(0, offsetY + posY);
		if (textAreaLine2 != null) {
			widthText = FontHandler.getWidth(textAreaLine2);
			if (maxWidth < widthText)
				maxWidth = widthText;
			posLineTextArea2.x = (width - widthText) / 2;
			offsetY += FontHandler.getHeight() + margin;
		}

		posLineTextArea3 = new Point(0, offsetY + posY);
		if (textAreaLine3 != null) {
			widthText = FontHandler.getWidth(textAreaLine3);
			if (maxWidth < widthText)
				maxWidth = widthText;
			posLineTextArea3.x = (width - widthText) / 2;
			offsetY += FontHandler.getHeight() + margin;
		}

		offsetY += margin;

		textArea.setDimention(width * 3 / 100 + maxWidth, offsetY);
		textArea.setPosition((width - textArea.getWidth()) / 2, posY);

	}

	/**
	 * Screen size, set only in screenChanged; stays 0 until that first call, and all layout and
	 * drawTable read it.
	 */
	private int width;
	private int height;

	private void drawTable(GraphicalContext2d g) {
		table.draw(g,0);
		btnPlayer2.draw(g);
		btnPlayer3.draw(g);
		btnPlayer4.draw(g);
		btnDraw.draw(g);

		// Overlay frame 25 is drawn only when the draw pile is empty.
		if (cardInDraw.isEmpty()) {
			table.draw(g,25);
		}

		// Affichage du nom, du nombre de cartes et du score de chaque joueur
		for (int i = 0; i < players.length; i++) {

			// Each player shows name, then the card icon, hand size, star icon and score; the row
			// is measured first so it can be kept on screen.
			int totalWidth = cardsFont.getWidth()+FontHandler.getWidth(" :  "+players[i].getHand().size())+starFont.getWidth()+FontHandler.getWidth(" : "+players[i].getScore());
			int posXMax=(width - totalWidth - width * 1 / 100);			
			// Starts from the table's anchor frame for that player (frames 9 to 12), clamped
			// between 1% of the width and the right edge minus the row width. Example: width 800
			// and a row 200 wide give a limit of 592, so an anchor at 700 is drawn at 592.
			int posX = Maths.max(Maths.min(table.getFramPosX(i + 9),posXMax),width * 1 / 100);
			int posY = table.getFramPosY(i + 9);

			FontHandler.drawText(g, posX, posY, players[i].getName());

			cardsFont.setPosition(posX, FontHandler.getHeight() + posY + height * 1 / 100);
			cardsFont.draw(g);
			
			int offsetWidth=cardsFont.getWidth();
			FontHandler.drawText(g, posX+offsetWidth, FontHandler.getHeight() + posY + height * 1 / 100, " : " + players[i].getHand().size());
			
			// The measured string has two spaces while the drawn one has one, which leaves a
			// slightly wider gap before the star.
			offsetWidth+=FontHandler.getWidth(" :  "+players[i].getHand().size());
			starFont.setPosition(posX+offsetWidth, FontHandler.getHeight() + posY + height * 1 / 100);
			starFont.draw(g);
			
			offsetWidth+=starFont.getWidth();
			FontHandler.drawText(g, posX+offsetWidth, FontHandler.getHeight() + posY + height * 1 / 100, " : " + players[i].getScore());

		}
	}

	private void drawPlayer1Hand(GraphicalContext2d g) {
		// Example: card width 80 and 7 cards give step 60 and total 420, so on a 1000-wide screen
		// the hand starts at x = 290; an empty hand draws nothing.
		int step = Card.getWidth() * 75 / 100; // Les cartes se chevauchent
		int totalSizeHand = step * playerHuman.getHand().size();
		int startHandDraw = (width - totalSizeHand) / 2;
		int cardPosX = startHandDraw;
		int cardPosY = height - Card.getHeight();
		for (Card card : playerHuman.getHand()) {
			card.draw(g, cardPosX, cardPosY);
			cardPosX += step;
		}

	}

	/**
	 * True only when the draw pile is empty and every hand is empty; a single non-empty hand sets
	 * the flag to false and it stays false.
	 */
	private boolean isEndGame() {
		boolean isEndGame = cardInDraw.isEmpty();
		for (Player player : players) {
			if (isEndGame == true && player.getHand().isEmpty()) {
				isEndGame = true;
			} else {
				isEndGame = false;
			}
		}
		return isEndGame;
	}

	// Quit -------------------------
	private void screenChangedQuit() {
		int yPosQuitArea = height * 30 / 100;

		// Yes and no buttons sit side by side with a 2% gap; the box is 5% wider than that pair
		// and starts at 30% of the height.
		int widthQuit = btnQuitYes.getWidth() * 2 + width * 2 / 100;
		posTextQuit = new Point((width - FontHandler
				.getWidth(ResourcesText.MENU_QUIT_ASK)) / 2, height * 5 / 100
				+ yPosQuitArea);

		int xPos = (width - widthQuit) / 2;
		int yPos = posTextQuit.y + height * 5 / 100 + FontHandler.getHeight();
		btnQuitYes.setPosition(xPos, yPos);
		btnQuitNo.setPosition(btnQuitYes.getWidth() + xPos + width * 2 / 100,
				yPos);

		widthQuit += width * 5 / 100;
		textAreaQuit.setPosition((width - widthQuit) / 2, yPosQuitArea);
		textAreaQuit.setDimention(widthQuit, height * 10 / 100 + height * 5
				/ 100 + FontHandler.getHeight() + btnQuitYes.getHeight());
	}

	/**
	 * Yes returns 11 and resumes the paused UI; no closes the dialog and resumes, returning 0 so
	 * the game continues.
	 */
	private int tickQuit() {
		int returnTick=0;
		
		int ret = btnQuitYes.tick(myGameCanvas.eventInfo);
		if (ret == Button.BOUTON_RETURN_VALIDE) {
			returnTick = MyGameCanvas.TICK_RET_GO_TO_MENU;
			UIHandler.resumeAll();
		}

		ret = btnQuitNo.tick(myGameCanvas.eventInfo);
		if (ret == Button.BOUTON_RETURN_VALIDE) {
			displayQuit = false;
			UIHandler.resumeAll();
		}
		
		return returnTick;

	}

	private void paintQuit(GraphicalContext2d g) {
		textAreaQuit.draw(g);

		FontHandler.drawText(g, posTextQuit, ResourcesText.MENU_QUIT_ASK);

		btnQuitYes.draw(g);
		btnQuitNo.draw(g);

	}

	/**
	 * Maps asker and target ids to table frames 13 to 24: frame = 13 + 3 * asker + (target below
	 * asker ? target : target - 1). Example: asker 2 and target 3 give 13 + 6 + 2 = 21. Returns -1
	 * when both ids are equal.
	 */
	private int getArrowIndex(){
		int arrowIndex=-1;
		if(playerWhoPlay.getId()==0){
			if(playerSelect.getId()==1){
				arrowIndex=13;
			}
			if(playerSelect.getId()==2){
				arrowIndex=14;
			}
			if(playerSelect.getId()==3){
				arrowIndex=15;
			}
		}
		if(playerWhoPlay.getId()==1){
			if(playerSelect.getId()==0){
				arrowIndex=16;
			}
			if(playerSelect.getId()==2){
				arrowIndex=17;
			}
			if(playerSelect.getId()==3){
				arrowIndex=18;
			}
		}
		if(playerWhoPlay.getId()==2){
			if(playerSelect.getId()==0){
				arrowIndex=19;
			}
			if(playerSelect.getId()==1){
				arrowIndex=20;
			}
			if(playerSelect.getId()==3){
				arrowIndex=21;
			}
		}
		if(playerWhoPlay.getId()==3){
			if(playerSelect.getId()==0){
				arrowIndex=22;
			}
			if(playerSelect.getId()==1){
				arrowIndex=23;
			}
			if(playerSelect.getId()==2){
				arrowIndex=24;
			}
		}
		
		return arrowIndex;
	}
	
	/**
	 * Example: a screen started at gameTime 4000 accepts a tap from gameTime 4500 on.
	 */
	public boolean timerNextScreen() {
		return gameTime - askTimerBot >= TIMER_BETWEEN_SCREEN;
	}

}
