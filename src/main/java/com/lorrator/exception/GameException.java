package com.lorrator.exception;

/**
 * Erreur du jeu que l'appelant doit traiter
 */
public class GameException extends Exception
{
	private static final long serialVersionUID = 2467318561046224390L;

	public GameException(String message)
	{
		super(message);
	}

	public GameException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
