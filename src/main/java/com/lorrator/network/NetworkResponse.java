package com.lorrator.network;

import java.io.Serializable;

/**
 * Reponse du serveur, transmise serialisee ; un message d'erreur non nul signale un echec
 */
public class NetworkResponse implements Serializable
{
	private static final long serialVersionUID = 5314286017420931837L;

	private String errorMessage;

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
}
