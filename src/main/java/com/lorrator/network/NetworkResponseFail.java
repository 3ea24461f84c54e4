/*
 * Wraps a failure message in a response, as Client does for failed calls.
 */
package com.lorrator.network;

public class NetworkResponseFail extends NetworkResponse
{

	private static final long serialVersionUID = -8891837833401355898L;
	
	public NetworkResponseFail( String message)
	{
		setErrorMessage(message);
	}
}
