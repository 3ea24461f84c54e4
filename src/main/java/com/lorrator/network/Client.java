/*
 * Sends game requests to an XML-RPC server on a background thread and hands back their answers.
 * putNetworkRequest queues a request and starts a worker if none is running; the worker serializes
 * each request, calls the remote method it names and deserializes the reply through a class-name
 * filter. Each reply, or a NetworkResponseFail for a failed call, goes into a synchronized map
 * keyed by the request, which callers poll with getNetworkResponse until it returns non-null.
 */
package com.lorrator.network;

import com.lorrator.exception.GameException;
import com.lorrator.utils.Trace;

import de.timroes.axmlrpc.XMLRPCClient;
import de.timroes.axmlrpc.XMLRPCException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client implements Runnable
{
	private List<NetworkRequest> networkRequests = new ArrayList<NetworkRequest>();
	private Map<NetworkRequest, NetworkResponse> networkResponses = Collections.synchronizedMap(new HashMap<NetworkRequest, NetworkResponse>());
	/**
	 * Built unstarted here; putNetworkRequest replaces it with a started thread whenever it is
	 * null or not alive.
	 */
	private Thread threadControle = new Thread(this);
	private XMLRPCClient client;
	
	public Client(String url) throws GameException
	{
		try
		{
			this.client = new XMLRPCClient(new URL(url), 256);
		}
		catch (MalformedURLException e)
		{
			Trace.error(e);
			throw new GameException("The client network build failed." , e);
		}
	}
	
	/**
	 * Sends the serialized request as the single call parameter and returns the decoded reply;
	 * transport, decoding and server-reported failures all leave as a GameException.
	 */
	private NetworkResponse call(NetworkRequest networkRequest) throws GameException
	{
		try
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
			oos.writeObject(networkRequest);
			oos.flush();
		
			byte[] returnBin = (byte[])client.call(networkRequest.getMethodeName(), new Object[]{byteArrayOutputStream.toByteArray()});
			ObjectInputStream ois = new ObjectInputStream( new ByteArrayInputStream(returnBin))
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// InvalidClassException is an IOException, so a rejected class reaches the
					// IOException handler below as a failed call.
					if( ! isResponseClass(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in network response");
					}
					return super.resolveClass(desc);
				}
			};
			NetworkResponse response =  (NetworkResponse)ois.readObject();
			// A server-set error message is rethrown, so run stores it as a NetworkResponseFail
			// with the same text.
			if(response.getErrorMessage()!=null)
			{
				throw new GameException(response.getErrorMessage());
			}
			return response;
		}
		catch (XMLRPCException e)
		{
			Trace.error(e);
			if( e.getCause() instanceof ConnectException)
			{
				throw new GameException("The server is offline.",e);
			}
			throw new GameException("The client call for " + networkRequest.getMethodeName() + " failed." , e);
		}
		catch (ClassNotFoundException e)
		{
			Trace.error(e);
			throw new GameException("The client call for " + networkRequest.getMethodeName() + " failed." , e);
		}
		catch (IOException e)
		{
			Trace.error(e);
			throw new GameException("The client call for " + networkRequest.getMethodeName() + " failed." , e);
		}
	}

	private static boolean isResponseClass(String className)
	{
		String name = className;
		boolean isArray = false;
		while( name.startsWith("["))
		{
			name = name.substring(1);
			isArray = true;
		}
		if( isArray)
		{
			if( name.length() == 1)
			{
				return true;
			}
			if( name.startsWith("L") && name.endsWith(";"))
			{
				name = name.substring(1, name.length() - 1);
			}
		}
		return name.startsWith("java.") || name.startsWith("com.lorrator.");
	}

	@Override
	public void run()
	{
		NetworkRequest networkRequest;
		while((networkRequest = nextNetworkRequest()) != null)
		{
			try
			{
				NetworkResponse networkResponse = call(networkRequest);
				this.getNetworkResponses().put(networkRequest, networkResponse);
			}
			catch (GameException e)
			{
				// Storing the failure under the request lets the poller learn of it the same way
				// as a success.
				NetworkResponse networkResponse = new NetworkResponseFail(e.getMessage());
				this.getNetworkResponses().put(networkRequest, networkResponse);
			}
		}
	}

	/**
	 * @return the networkResponse
	 */
	private synchronized Map<NetworkRequest, NetworkResponse> getNetworkResponses()
	{
		return networkResponses;
	}

	/**
	 * @return the networkRequest
	 */
	private synchronized List<NetworkRequest> getNetworkRequest()
	{
		return networkRequests;
	}
	
	/**
	 * Takes the next request under the lock that putNetworkRequest holds. An empty queue ends the
	 * worker there, so a request put in afterwards starts a new one.
	 */
	private synchronized NetworkRequest nextNetworkRequest()
	{
		if(getNetworkRequest().isEmpty())
		{
			threadControle = null;
			return null;
		}
		// remove(0) keeps requests in arrival order.
		return getNetworkRequest().remove(0);
	}

	/**
	 * Returns null until the worker has stored a result; a found result is removed, so a second
	 * call for the same request returns null.
	 */
	public synchronized NetworkResponse getNetworkResponse( NetworkRequest networkRequest)
	{
		NetworkResponse toReturn = this.getNetworkResponses().get(networkRequest);
		if( toReturn!=null)
		{
			this.getNetworkResponses().remove(networkRequest);
		}
		return toReturn;
	}
	
	public synchronized void putNetworkRequest( NetworkRequest networkRequest)
	{
		this.networkRequests.add(networkRequest);
		// This method and nextNetworkRequest both lock the client, so a request cannot be queued
		// between the worker seeing an empty queue and nulling threadControle.
		if( threadControle == null || ! threadControle.isAlive())
		{
			threadControle = new Thread(this);
			threadControle.start();
		}
	}
}
