/*
 * Unchecked exception that ends the application and carries an exit code, EXIT_OK or EXIT_FAIL,
 * next to its message. Callers read the code back through getExitID.
 */
package com.lorrator.exception;

public class EndOfAppilcationException extends RuntimeException
{
	public static final int	EXIT_FAIL	= -1;

	public static final int	EXIT_OK		= 0;

	private static final long serialVersionUID = 6072146168000140983L;

	private int exitID;

	/**
	 * A conctruir de l'id de sortie souhaite
	 * 
	 * @param exitID
	 */
	public EndOfAppilcationException(int exitID, String message)
	{
		super(message);
		setExitID(exitID);
	}

	public int getExitID()
	{
		return exitID;
	}

	public void setExitID(int exitID)
	{
		this.exitID = exitID;
	}
}
