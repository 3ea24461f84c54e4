/*
 * Plays the card game through key presses and taps on a headless canvas, with each hand and the
 * draw pile set by hand beforehand. Checks the game's step, the text lines shown, who holds which
 * cards, the scores and whose turn it is. The game, its players and its pile are private, so they
 * are read by reflection from the running canvas and changed in place. Taps that follow a result
 * screen first wait past the game's delay between screens.
 */
package com.lorrator.nFamily.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lorrator.Headless;
import com.lorrator.canvas.CanvasHandler;
import com.lorrator.component.ui.button.Button;
import com.lorrator.nFamily.implement.Menu;
import com.lorrator.nFamily.implement.MyGameCanvas;
import com.lorrator.text.DicoHandler;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A game on Hard (6 cards a family, no random mistakes), played through the canvas as a person
 * plays it, with the hands and the pile laid out beforehand.
 */
class GameTest
{
	/**
	 * NUM[i] is the key for choice i + 1. Players are chosen with NUM[player - 1], while families
	 * and numbers are chosen with NUM[family] and NUM[number], so family 0 is chosen with key 1.
	 */
	private static final int[] NUM = { Keys.NUM_1, Keys.NUM_2, Keys.NUM_3, Keys.NUM_4, Keys.NUM_5, Keys.NUM_6, Keys.NUM_7 };

	private MyGameCanvas canvas;
	private CanvasHandler handler;
	private Game game;
	private Player[] players;
	private List<Card> pile;

	@BeforeEach
	void startAHardGame()
	{
		Headless.init();
		Gdx.files.local("savenFamily").delete();
		DicoHandler.setLangIndexActive(MyGameCanvas.LG_FR);
		canvas = new MyGameCanvas();
		handler = Headless.start(canvas, 1280, 720);
		// The mode is set after the start, so any mode read at start cannot override it.
		Menu.gameMode = Menu.GAME_MODE_NEXT_PLAYER_IS_RIGHT;
		Headless.press(handler, Keys.ENTER);
		Headless.press(handler, Keys.NUM_3);
		game = Headless.field(canvas, "currentTask");
		players = Headless.field(game, "players");
		pile = Headless.field(game, "cardInDraw");
	}

	/** Lays out the hands (cards as family*10+number) and the pile, top first. */
	private void deal(int[][] hands, int... drawPile)
	{
		for (int i = 0; i < 4; i++)
		{
			// Each hand and the pile are cleared first, so only the listed cards remain; 43, for
			// example, becomes family 4, number 3.
			players[i].getHand().clear();
			for (int c : hands[i])
			{
				players[i].giveCard(new Card(c / 10, c % 10));
			}
		}
		pile.clear();
		for (int c : drawPile)
		{
			pile.add(new Card(c / 10, c % 10));
		}
	}

	private void ask(int player, int family, int number)
	{
		// ask(1, 0, 1) presses 1, 1, then 2: Alice, the first family and its card number 1.
		Headless.press(handler, NUM[player - 1]);
		Headless.press(handler, NUM[family]);
		Headless.press(handler, NUM[number]);
	}

	private int step()
	{
		return Headless.field(game, "currentStep");
	}

	private String line(int i)
	{
		return Headless.field(game, "textAreaLine" + i);
	}

	/** A tap once the game's delay between screens has passed. */
	private void tapLater() throws InterruptedException
	{
		Thread.sleep(520);
		// (640, 360) is the centre of the 1280x720 screen.
		Headless.tap(handler, canvas, 640, 360);
	}

	private boolean holds(Player player, int card)
	{
		return player.getHand().contains(new Card(card / 10, card % 10));
	}

	@Test
	void theAskedCardIsGivenAndTheHumanPlaysAgain()
	{
		// Alice holds card 1 of family 0, so she must hand it over, and the human goes on playing.
		deal(new int[][] { { 0 }, { 1, 10 }, { 20 }, { 30 } }, 40);
		ask(1, 0, 1);
		assertEquals("Alice vous donne la carte.", line(1));
		// One more frame is rendered before the step is read; the human is back at step 0 and
		// asked to choose a player.
		handler.render();
		assertEquals(0, step());
		assertTrue(holds(players[0], 1));
		assertFalse(holds(players[1], 1));
		assertEquals("Choisissez un joueur.", line(3));
	}

	@Test
	void withoutTheCardTheHumanDrawsAndPlaysAgainOnTheCardAskedFor() throws InterruptedException
	{
		// Alice lacks card 1, but card 1 is on top of the pile, so the human draws the very card
		// asked for and plays again after the tap.
		deal(new int[][] { { 0 }, { 10 }, { 20 }, { 30 } }, 1, 55);
		ask(1, 0, 1);
		assertEquals("Alice n'a pas cette carte.", line(1));
		assertEquals("Piochez une carte.", line(2));
		// Key 4 draws from the pile here.
		Headless.press(handler, Keys.NUM_4);
		assertEquals(7, step());
		assertEquals("Bonne pioche !", line(1));
		assertTrue(holds(players[0], 1));
		tapLater();
		assertEquals(0, step());
	}

	@Test
	void anotherCardDrawnIsShownThenTheComputerPlayersPlay() throws InterruptedException
	{
		// Only the human holds cards, so Alice (next on the right) asks the human.
		deal(new int[][] { { 0 }, { 10 }, {}, {} }, 55, 33);
		ask(2, 0, 1);
		Headless.press(handler, Keys.NUM_4);
		// The top card, 55, is not the one asked for, so the game shows the card drawn and then
		// hands the turn on.
		assertEquals(10, step());
		assertEquals("Vous piochez cette carte.", line(1));
		tapLater();

		assertEquals(4, step());
		assertSame(players[1], Headless.field(game, "playerWhoPlay"));
		assertEquals("Alice vous demande", line(1));
		assertEquals("la Grand-mère de la famille Bleue", line(2));
		tapLater();

		assertEquals(5, step());
		assertEquals("Vous n'avez pas la Grand-mère de la famille Bleue.", line(1));
		assertEquals("Alice pioche une carte.", line(2));
		// Alice draws 33, the last card left after the human took 55, so the pile is now empty.
		assertTrue(holds(players[1], 33));
		assertTrue(pile.isEmpty());
		tapLater();
		// The asker missed: the turn passes on the right, to Bruno, who asks the human too.
		assertEquals(4, step());
		assertSame(players[2], Headless.field(game, "playerWhoPlay"));
	}

	@Test
	void theTurnPassesByTheGameMode() throws InterruptedException
	{
		// With the same deal, the human asks Chloé (player 3) and misses. In the right-hand mode
		// the turn passes to player 1, while in the answer mode it goes to the player who was
		// asked, 3.
		for (byte mode : new byte[] { Menu.GAME_MODE_NEXT_PLAYER_IS_RIGHT, Menu.GAME_MODE_NEXT_PLAYER_IS_ANSWER })
		{
			// startAHardGame is run again by hand so that each mode gets a fresh game, and the
			// mode is set after it because it sets the right-hand mode.
			startAHardGame();
			Menu.gameMode = mode;
			deal(new int[][] { { 0 }, { 10 }, { 20 }, { 30 } }, 55);
			ask(3, 0, 1);
			Headless.press(handler, Keys.NUM_4);
			tapLater();
			Player next = Headless.field(game, "playerWhoPlay");
			assertEquals(mode == Menu.GAME_MODE_NEXT_PLAYER_IS_RIGHT ? 1 : 3, next.getId());
		}
	}

	@Test
	void aCompletedFamilyIsPutDownAndScored() throws InterruptedException
	{
		// The grey family, completed by an earlier draw, is the one put down on the next success.
		deal(new int[][] { { 0, 60, 61, 62, 63, 64, 65 }, { 1, 10 }, { 20 }, { 30 } }, 40);
		ask(1, 0, 1);
		handler.render();
		assertEquals(6, step());
		assertEquals("Vous posez la famille Grise !", line(1));
		tapLater();
		// Putting down the grey family scores one and leaves only the two family-0 cards in hand.
		assertEquals(1, players[0].getScore());
		assertEquals(List.of(new Card(0, 0), new Card(0, 1)), players[0].getHand());
		assertEquals(0, step());
	}

	@Test
	void aTapOnTheQuitDialogLeavesTheStepAlone() throws InterruptedException
	{
		deal(new int[][] { { 0, 60, 61, 62, 63, 64, 65 }, { 1, 10 }, { 20 }, { 30 } }, 40);
		ask(1, 0, 1);
		handler.render();
		Headless.press(handler, Keys.F1);
		// While the quit dialog is open, the tap that would leave the put-down screen is ignored,
		// so the score is still 0.
		tapLater();
		assertEquals(0, players[0].getScore());

		Button no = Headless.field(game, "btnQuitNo");
		// A tap just inside the No button closes the dialog; the next tap completes the put-down,
		// giving a score of 1 and step 0.
		Headless.tap(handler, canvas, no.x + 10, no.y + 10);
		tapLater();
		assertEquals(1, players[0].getScore());
		assertEquals(0, step());
	}

	@Test
	void aFamilyCompletedByAnotherCardDrawnIsPutDownThenTheTurnPasses() throws InterruptedException
	{
		// The human holds grey 60 to 64, misses with Alice and draws 65, completing the family
		// from the pile. After the put-down, the turn passes to Alice at step 4 under the
		// right-hand mode.
		deal(new int[][] { { 0, 60, 61, 62, 63, 64 }, { 10 }, {}, {} }, 65);
		ask(1, 0, 1);
		Headless.press(handler, Keys.NUM_4);
		tapLater();
		assertEquals(6, step());
		assertEquals("Vous posez la famille Grise !", line(1));
		tapLater();
		assertEquals(1, players[0].getScore());
		assertEquals(4, step());
		assertSame(players[1], Headless.field(game, "playerWhoPlay"));
	}

	@Test
	void aFamilyABotCompletesByAnotherCardDrawnIsPutDownBeforeTheHumanPlays() throws InterruptedException
	{
		// In mode 2 Alice, asked by the human, plays; she asks the human for the blue card she
		// lacks, draws the last purple one instead, and the human plays next.
		Menu.gameMode = Menu.GAME_MODE_NEXT_PLAYER_IS_ANSWER;
		deal(new int[][] { { 0 }, { 10, 11, 12, 13, 14, 40, 41, 42, 43, 44 }, {}, {} }, 55, 45);
		ask(1, 0, 1);
		Headless.press(handler, Keys.NUM_4);
		tapLater();
		tapLater();
		// Alice now holds 45, the last purple card, and the following taps put her family down,
		// scoring her one, before play returns to the human at step 0.
		assertTrue(holds(players[1], 45));
		tapLater();
		assertEquals(8, step());
		tapLater();
		assertEquals(1, players[1].getScore());
		assertEquals(0, step());
	}

	/**
	 * The human completes the red family, the last one in play, from Alice, with the given
	 * scores for the human, Bruno and Chloé beforehand.
	 */
	private void putDownTheLastFamily(int human, int bruno, int chloe) throws InterruptedException
	{
		// The human holds 0 to 4 and Alice holds 5, with no pile, so with six cards per family,
		// asking Alice for card 5 completes the last family in play.
		deal(new int[][] { { 0, 1, 2, 3, 4 }, { 5 }, {}, {} });
		players[0].setScore(human);
		players[2].setScore(bruno);
		players[3].setScore(chloe);
		ask(1, 0, 5);
		handler.render();
		tapLater();
	}

	@Test
	void theLastFamilyEndsTheGameWithTheRankingAndQuitLeadsToTheMenu() throws InterruptedException
	{
		putDownTheLastFamily(0, 3, 3);
		assertEquals(9, step());
		assertEquals("Bruno gagne !", Headless.field(game, "textEndGame"));
		Player[] ranking = Headless.field(game, "playersSort");
		// After the put-down the human has 1, Bruno and Chloé have 3 each, and Alice has 0. The
		// tie keeps Bruno (id 2) before Chloé (id 3), and the first in the ranking is named the
		// winner.
		assertEquals(List.of(2, 3, 0, 1), List.of(ranking[0].getId(), ranking[1].getId(), ranking[2].getId(), ranking[3].getId()));

		Headless.press(handler, Keys.F1);
		Button yes = Headless.field(game, "btnQuitYes");
		Headless.tap(handler, canvas, yes.x + 10, yes.y + 10);
		// F1 opens the quit dialog, and Yes leaves the game for the menu.
		assertTrue(Headless.field(canvas, "currentTask") instanceof Menu);
	}

	@Test
	void theHumanWithTheBestScoreWins() throws InterruptedException
	{
		// The human ends on 4, ahead of Bruno on 3.
		putDownTheLastFamily(3, 3, 0);
		assertEquals("Vous avez gagné !", Headless.field(game, "textEndGame"));
	}

	@Test
	void theQuitDialogPausesTheButtonsAndNoGoesOn()
	{
		Headless.press(handler, Keys.F1);
		assertTrue((boolean) Headless.field(game, "displayQuit"));
		// While the quit dialog is up, key 1 is not taken as choosing a player, so the step stays
		// 0.
		Headless.press(handler, Keys.NUM_1);
		assertEquals(0, step());

		Button no = Headless.field(game, "btnQuitNo");
		Headless.tap(handler, canvas, no.x + 10, no.y + 10);
		assertFalse((boolean) Headless.field(game, "displayQuit"));
		// After No, key 1 works again and moves the game to step 1; the game is still the canvas's
		// task.
		Headless.press(handler, Keys.NUM_1);
		assertEquals(1, step());
		assertSame(game, Headless.field(canvas, "currentTask"));
	}

	@Test
	void aPauseIsLeftOutOfTheDelay() throws InterruptedException
	{
		deal(new int[][] { { 0 }, { 10 }, {}, {} }, 55);
		ask(2, 0, 1);
		Headless.press(handler, Keys.NUM_4);
		// The 600 ms spent hidden does not count toward the delay, so the tap right after restore
		// leaves the game at step 10.
		canvas.hide();
		Thread.sleep(600);
		canvas.restore();
		Headless.tap(handler, canvas, 640, 360);
		assertEquals(10, step());
		tapLater();
		// After a real wait, the tap moves the game to step 4, and the third text line is null.
		assertEquals(4, step());
		assertNull(line(3));
	}
}
