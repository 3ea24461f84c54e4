/*
 * What an AI remembers about one opponent: cards and families seen in their hand and cards already
 * asked of them. The yeil methods update it from game events; Player.iABuildAsking queries it
 * through haveCardWeNeed and haveFamilyWeNeed, which store their pick in cardToGet or familyToGet.
 * player must be set before haveFamilyWeNeed or isHandEmpty is called.
 */
package com.lorrator.nFamily.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PlayerInfoIA {

	public ArrayList<Card> cardKnow;
	public ArrayList<Integer> familyKnow;
	public ArrayList<Card> cardAsk;
	
	public int familyToGet;
	public Card cardToGet;
	public HashMap<Integer, Integer> numberOfFamilyCardKnow;
	public int indexPlayerIa;
	public Player player;

	public PlayerInfoIA(int indexPlayerIa) {
		this.indexPlayerIa = indexPlayerIa;
				
		cardKnow = new ArrayList<Card>();
		familyKnow = new ArrayList<Integer>();
		cardAsk = new ArrayList<Card>();

	}

	public boolean haveFamilyWeNeed(List<Card> hand)
	{
		if (player.getHand().isEmpty())
			return false;
		
		for (Card cardWeHave : hand) {
			if (familyKnow.contains(cardWeHave.getFamily()))
			{
				familyToGet = cardWeHave.getFamily();
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the first known card of theirs whose family matches a card in our hand and that we
	 * don't hold, storing it in cardToGet.
	 */
	public boolean haveCardWeNeed(List<Card> hand)
	{
		Card cardWeHave;
		Card cardWeKnow;

		for (Iterator<Card> i = hand.iterator();i.hasNext();)
		{
			cardWeHave = i.next();
			for (Iterator<Card> j = cardKnow.iterator(); j.hasNext();)
			{
				cardWeKnow = j.next();
				
				if ((cardWeHave.getFamily() == cardWeKnow.getFamily()) &&
					(!hand.contains(cardWeKnow)))
				{
					cardToGet = cardWeKnow;
					return true;
					
				}
			}
		}
		return false;
	}
	
	/**
	 * Clears the asked list so earlier asks can be chosen again.
	 */
	public void yeilDrawCard() {
		cardAsk.clear();
	}

	public void yeilHaveFamily(int family)
	{
		if(!familyKnow.contains(family))
		{
			familyKnow.add(family);
		}
	}
	
	public void yeilHaveCard(int family, int number) {
		Card c = new Card(family, number);
		if(!cardKnow.contains(c)) {
			cardKnow.add(c);
			yeilHaveFamily(c.getFamily());
		}
	}
	
	/**
	 * Forgets the card but keeps its family in familyKnow.
	 */
	public void yeilLostCard(int family, int number) {
		Card c = new Card(family, number);
		if(cardKnow.contains(c)) {
			cardKnow.remove(c);
		}
	}

	public boolean isHandEmpty() {
		return player.getHand().isEmpty();
	}
}
