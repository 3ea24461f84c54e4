/*
 * One seat in the game: a hand kept sorted by family then number, a score of completed families,
 * and AI state that picks whom to ask for which card. It keeps PlayerInfoIA records for the other
 * players only; iABuildAsking fills playerAsking and cardToGet, which iAselectPlayer and iAAskCard
 * return, so the build must come before those reads. haveFamily and the AI fallback both read
 * counts from buildNumberOfFamilyCardInMyHand, which recounts the hand into a new array each time.
 */
package com.lorrator.nFamily.game;

import com.lorrator.math.Maths;
import com.lorrator.nFamily.implement.Menu;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class Player {
	
	private int id;
	private String name;
	private List<Card> hand;
	private PlayerInfoIA[] playerInfoIAs;
	private int score;
	private int playerAsking;
	private Card cardToGet;
	private int[] numberOfFamilyCardInMyHand;
	private int[] cardNumberShuffle;

	public Player(int id, String name, PlayerInfoIA[] playerInfoIAs) {		
		this.id = id;
		this.name = name;
		hand = new ArrayList<Card>();

		// Holds up to three opponents: the entry whose index equals this id is skipped, and j
		// packs the rest from slot 0.
		this.playerInfoIAs = new PlayerInfoIA[3];
		for (int i = 0, j=0; i < playerInfoIAs.length; i++) {
			if(playerInfoIAs[i].indexPlayerIa != getId())
			{
				this.playerInfoIAs[j] = playerInfoIAs[i]; 
				j++;
			}
		}
		// card number order, shuffled before use
		cardNumberShuffle = new int[Card.CARD_NUMBER];
		// Sized from Card.CARD_NUMBER at construction, so a later change to it is not reflected
		// here.
		for(int cardNumber = 0; cardNumber< Card.CARD_NUMBER; cardNumber++) {
			cardNumberShuffle[cardNumber]= cardNumber;
		}
	}

	public void giveCard(Card c){
		
		hand.add(c);

		Collections.sort(hand, new Comparator<Card>() {
			@Override
			public int compare(Card o1, Card o2) {
				// Sort key is family*10+number, e.g. family 2 number 3 gives 23; with at most six
				// numbers per family, cards stay grouped by family.
				return compare(o1.getFamily()*10+o1.getNumber(), o2.getFamily()*10+o2.getNumber());
			}
			private int compare(int x, int y) {
		        return (x < y) ? -1 : ((x == y) ? 0 : 1);
		    }
		});
	}
	
	public int getId() {
		return id;
	}
	public List<Card> getHand() {
		return hand;
	}
	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * Returns the highest family index whose count equals Card.CARD_NUMBER, or -1 when none is
	 * complete, since later matches overwrite earlier ones.
	 */
	public int haveFamily() {
		int returnVal = -1;
		buildNumberOfFamilyCardInMyHand();
		// if family count == Card.CARD_NUMBER then I have a familly good
		for (int i = 0; i < numberOfFamilyCardInMyHand.length; i++) {
			if(numberOfFamilyCardInMyHand[i]==Card.CARD_NUMBER) {
				returnVal =  i;
			}
		}
		return returnVal;
	}

	/**
	 * Removes and returns the hand's card with this family and number, or returns null and leaves
	 * the hand unchanged.
	 */
	public Card askCard(int family, int number) {
		
		Card toReturn = null;
		for (Card card : hand) {
			if(card.isSame(family, number)) {
				toReturn = card;
			}
		}
		
		if(toReturn!=null) {
			hand.remove(toReturn);
		}
		
		return toReturn;
	}

	/**
	 * Drops every card of the given family and adds one point, however many cards were removed.
	 */
	public void score(int haveFamily) {
		ArrayList<Card> toRemove = new ArrayList<Card>(); 
		for (Card card : hand) {
			if(card.getFamily()==haveFamily) {
				toRemove.add(card);
			}
		}
		hand.removeAll(toRemove);
		score++;
	}

	public void iABuildAsking()
	{
		boolean cardFound;	
		PlayerInfoIA playerAskingInfo = null;
		
		int familyAsk;
		int fewestCards;
		playerAsking = -1;
		
		// randomize search of info player
		shufflePlayerInfo();
		
		// Search a player with the only card I need.
		
		for (PlayerInfoIA player : playerInfoIAs) {
			
			// On success haveCardWeNeed has stored the wanted card in player.cardToGet.
			if ( player.haveCardWeNeed(hand))
			{
				playerAsking = player.indexPlayerIa;
				cardToGet = player.cardToGet;
				playerAskingInfo = player;
				// exit loop
				break;
			}
		}
		
		// Search a player with a family I need do complete my set
		if (playerAsking==-1)
		{
			cardFound = false;
			for (PlayerInfoIA player : playerInfoIAs) {
				
				if ( player.haveFamilyWeNeed(hand))
				{
					playerAsking = player.indexPlayerIa;
					playerAskingInfo = player;
					shuffleCardNumber();
					for(int cardNumber = 0; cardNumber< Card.CARD_NUMBER; cardNumber++) {
						cardToGet=new Card(player.familyToGet, cardNumberShuffle[cardNumber]);
						// check if you have it
						if( hand.contains(cardToGet)) {
							continue;
						}
						// check if card is not already asking
						if( player.cardAsk.contains(cardToGet)) {
							continue;
						}
						cardFound = true;
						// exit loop for
						break;
					}
					if(cardFound) {
						// exit loop
						break;
					}
				}
				
			}
			// Reset so the fallback runs when no matched family left an unheld, unasked number;
			// the fallback reassigns playerAskingInfo.
			if(!cardFound) {
				playerAsking = -1;
			}
		}
		
		// search the family where we have the less card number as the less number of FamilyCardInMyHand as possible
		if (playerAsking==-1)
		{
			cardFound = false;
			familyAsk = 0;
			// Sentinel above any real count, so the first non-empty family is taken; zero counts
			// are skipped, and with an empty hand familyAsk stays 0.
			fewestCards = 9999;
			
			buildNumberOfFamilyCardInMyHand();
			// Stays 0 when every opponent's hand is empty, and the ask is then recorded on player
			// 0's info.
			playerAsking=0;
			for ( PlayerInfoIA player : playerInfoIAs) {
				if (player.indexPlayerIa == playerAsking) {
					playerAskingInfo = player;
				}
			}
			for ( PlayerInfoIA player : playerInfoIAs) {
				
				if (!player.isHandEmpty()) {
					playerAsking = player.indexPlayerIa;
					playerAskingInfo = player;
					break;
				}
			}
			for ( int family=0; family<numberOfFamilyCardInMyHand.length; family++)
			{
				if ((numberOfFamilyCardInMyHand[family]!=0) && (numberOfFamilyCardInMyHand[family]<fewestCards))
				{
					familyAsk = family;
					fewestCards = numberOfFamilyCardInMyHand[family];
				}
			}

			int cardNumber=0;
			cardToGet=new Card(familyAsk, cardNumber);

			// When every number is held or already asked, the loop ends with cardToGet on the last
			// number, and that card is still asked.
			for(cardNumber = 0; cardNumber< Card.CARD_NUMBER; cardNumber++) {
				cardToGet=new Card(familyAsk, cardNumber);
				// check if you have it
				if( hand.contains(cardToGet)) {
					continue;
				}
				// check if card is not already asking
				if( playerAskingInfo.cardAsk.contains(cardToGet)) {
					continue;
				}
				cardFound = true;
				// exit loop for
				break;
			}
			if(!cardFound) {
				Trace.debug("TODO pas de carte a demander.");
			}
		}
		
		// check if I ask a card I have
		if(hand.contains(cardToGet)) {
			Trace.debug("!!!!!!!!!!! asking card in hand !!!!!!!!!!!!");
		}
		
		// difficulty randomisation
		if(Menu.gameDifficulty==Menu.DIFFICULTY_EASY && Maths.random(0, 100)<15) {
			Trace.debug("Asking random card");

			// Random family, number and opponent, ignoring what the AI knows.
			cardToGet = new Card(Maths.random(0, Card.FAMILY_NUMBER), Maths.random(0, Card.CARD_NUMBER));
			playerAskingInfo = playerInfoIAs[Maths.random(0, playerInfoIAs.length)];
			playerAsking =	playerAskingInfo.indexPlayerIa;
		}else if(Menu.gameDifficulty==Menu.DIFFICULTY_MEDIUM && Maths.random(0, 100)<5) {
			Trace.debug("Asking random card");

			cardToGet = new Card(Maths.random(0, Card.FAMILY_NUMBER), Maths.random(0, Card.CARD_NUMBER));
			playerAskingInfo = playerInfoIAs[Maths.random(0, playerInfoIAs.length)];
			playerAsking =	playerAskingInfo.indexPlayerIa;
		}
		
		// Recorded on the opponent that is asked.
		playerAskingInfo.cardAsk.add(cardToGet);
	}
	
	public int iAselectPlayer() {
		return playerAsking;
	}
	
	public Card iAAskCard() {
		return cardToGet;
	}

	/**
	 * Permutes the numbers by twenty random index swaps, seeded with the current time in
	 * milliseconds.
	 */
	private void shuffleCardNumber() {
		
		Random rnd = new Random();
		rnd.setSeed(TimeUtils.millis());
		
		for (int i = 0; i < 20; i++) {
		    int ind = rnd.nextInt(cardNumberShuffle.length);
		    int c = cardNumberShuffle[ind];
		    int ind2 = rnd.nextInt(cardNumberShuffle.length);
		    cardNumberShuffle[ind] = cardNumberShuffle[ind2];
		    cardNumberShuffle[ind2] = c;
		}
	}

	/**
	 * Same twenty-swap permutation over the opponent records, so ties in the searches below go to
	 * a random opponent.
	 */
	private void shufflePlayerInfo() {
		
		Random rnd = new Random();
		rnd.setSeed(TimeUtils.millis());
		
		for (int i = 0; i < 20; i++) {
		    int ind = rnd.nextInt(playerInfoIAs.length);
		    PlayerInfoIA c = playerInfoIAs[ind];
		    int ind2 = rnd.nextInt(playerInfoIAs.length);
		    playerInfoIAs[ind] = playerInfoIAs[ind2];
		    playerInfoIAs[ind2] = c;
		}
	}
	/**
	 * Indexes by card family, 0 to FAMILY_NUMBER-1; the getter returns null before the first
	 * build.
	 */
	public void buildNumberOfFamilyCardInMyHand() {
		numberOfFamilyCardInMyHand = new int[Card.FAMILY_NUMBER];
		for (Card card : hand) {
			numberOfFamilyCardInMyHand[card.getFamily()]++;
		}
	}
	/**
	 * Card count per family from the last build.
	 */
	public int[] getNumberOfFamilyCardInMyHand() {
		return numberOfFamilyCardInMyHand;
	}
	

}
