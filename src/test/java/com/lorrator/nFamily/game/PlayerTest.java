/*
 * Tests Player and PlayerInfoIA at a four-player table that shares one array of opponent
 * knowledge. Each test builds hands through give and seeds knowledge through the yeil methods. The
 * computer-player tests then call iABuildAsking before iAselectPlayer and iAAskCard.
 */
package com.lorrator.nFamily.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrator.nFamily.implement.Menu;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the turns rest on: hands, families, scores, what a computer player learns and what
 * it asks for. Hard level, so no random mistakes; cards written family*10+number.
 */
class PlayerTest
{
	private PlayerInfoIA[] infos;
	private Player[] players;

	@BeforeEach
	void fourPlayers()
	{
		// Both settings are static, so they are reset before each test; the tests treat a family
		// as numbers 0 to 3.
		Card.CARD_NUMBER = Card.CARD_NUMBER_EASY;
		Menu.gameDifficulty = Menu.DIFFICULTY_HARD;
		infos = new PlayerInfoIA[4];
		players = new Player[4];
		// All four infos exist before any Player is built, since each Player receives the whole
		// array; the back link to its player is set after.
		for (int i = 0; i < 4; i++)
		{
			infos[i] = new PlayerInfoIA(i);
		}
		for (int i = 0; i < 4; i++)
		{
			players[i] = new Player(i, "P" + i, infos);
			infos[i].player = players[i];
		}
	}

	private void give(int player, int... cards)
	{
		for (int c : cards)
		{
			// 31 becomes Card(3, 1) and 2 becomes Card(0, 2).
			players[player].giveCard(new Card(c / 10, c % 10));
		}
	}

	@Test
	void handsKeepOrderAnswerAsksAndScoreWholeFamilies()
	{
		give(0, 31, 2, 30, 0, 3, 1);
		// The expected hand is sorted by family then number, with each value shown one higher than
		// it is stored.
		assertEquals("[[1,1], [1,2], [1,3], [1,4], [4,1], [4,2]]", players[0].getHand().toString());
		assertEquals(0, players[0].haveFamily());

		assertNull(players[0].askCard(5, 0));
		assertEquals(new Card(3, 1), players[0].askCard(3, 1));
		assertEquals(5, players[0].getHand().size());

		// Scoring family 0 takes its four cards and adds one point; with no complete family left,
		// haveFamily answers -1.
		players[0].score(0);
		assertEquals(1, players[0].getScore());
		assertEquals(List.of(new Card(3, 0)), players[0].getHand());
		assertEquals(-1, players[0].haveFamily());
	}

	@Test
	void whatTheComputerLearnsOfAnOpponent()
	{
		PlayerInfoIA alice = infos[1];
		alice.yeilHaveCard(2, 3);
		assertTrue(alice.familyKnow.contains(2));
		assertTrue(alice.cardKnow.contains(new Card(2, 3)));
		alice.yeilLostCard(2, 3);
		assertFalse(alice.cardKnow.contains(new Card(2, 3)));
		assertTrue(alice.familyKnow.contains(2));

		alice.cardAsk.add(new Card(2, 0));
		alice.yeilDrawCard();
		assertTrue(alice.cardAsk.isEmpty());

		give(1, 20);
		alice.yeilHaveCard(2, 1);
		// Player 1 really holds (2,0) and is known to hold (2,1); a need in family 3 finds
		// nothing, and a need in family 2 picks the known card.
		assertFalse(alice.haveCardWeNeed(List.of(new Card(3, 0))));
		assertTrue(alice.haveCardWeNeed(List.of(new Card(2, 0))));
		assertEquals(new Card(2, 1), alice.cardToGet);
		assertTrue(alice.haveFamilyWeNeed(List.of(new Card(2, 0))));
		// Family 2 stays in familyKnow, yet the answer turns false, so the check also reads the
		// linked player's hand.
		players[1].getHand().clear();
		assertFalse(alice.haveFamilyWeNeed(List.of(new Card(2, 0))));
	}

	@Test
	void theComputerAsksAKnownCardFirst()
	{
		give(2, 10, 40);
		give(3, 12);
		give(1, 11, 41);
		infos[3].yeilHaveCard(1, 2);
		infos[1].yeilHaveFamily(4);
		players[2].iABuildAsking();
		// Player 3 is known to hold (1,2) and player 1 only family 4, so the known card wins.
		assertEquals(3, players[2].iAselectPlayer());
		assertEquals(new Card(1, 2), players[2].iAAskCard());
	}

	@Test
	void thenACardOfAFamilyKnownToBeHeldThatItWasNotAskedYet()
	{
		give(2, 40, 41);
		give(1, 42);
		infos[1].yeilHaveFamily(4);
		infos[1].cardAsk.add(new Card(4, 2));
		players[2].iABuildAsking();
		assertEquals(1, players[2].iAselectPlayer());
		// Of family 4, player 2 holds 0 and 1 and 2 was already asked, which leaves 3; that card
		// is then recorded as asked.
		assertEquals(new Card(4, 3), players[2].iAAskCard());
		assertTrue(infos[1].cardAsk.contains(new Card(4, 3)));
	}

	@Test
	void elseItsSmallestFamilyOfAnOpponentWithCards()
	{
		give(2, 10, 11, 50, 60, 61);
		give(3, 0);
		players[2].iABuildAsking();
		assertEquals(3, players[2].iAselectPlayer());
		// Family 5 is player 2's smallest family and 1 is its lowest missing number; player 3 is
		// the only opponent holding cards.
		assertEquals(new Card(5, 1), players[2].iAAskCard());

		players[3].getHand().clear();
		players[2].iABuildAsking();
		// With no opponent holding a card, the choice falls to player 0.
		assertEquals(0, players[2].iAselectPlayer());
	}
}
