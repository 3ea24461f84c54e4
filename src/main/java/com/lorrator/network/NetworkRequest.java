/*
 * Base for remote calls: subclasses name the server method, and two requests are equal when their
 * lazily numbered ids match.
 */
package com.lorrator.network;

public abstract class NetworkRequest
{
	private static long idCounter = 1;
	private long id;
	
	public long getId()
	{
		if( this.id==0)
		{
			this.id=idCounter;
			idCounter++;
		}
		return this.id;
	}
	
	public abstract String getMethodeName();
	
	@Override
	public boolean equals(Object obj)
	{
		NetworkRequest item = (NetworkRequest)obj;
		return item.getId() == this.getId();
	}
}
