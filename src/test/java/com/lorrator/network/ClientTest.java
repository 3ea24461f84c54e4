/*
 * Tests Client against a local stub of the game's server, built on the JDK HTTP server. A queued
 * request is polled until its response arrives, and that response can be taken only once. Failures
 * come back as NetworkResponseFail with a message, both for a method the server rejects and for a
 * port where nothing listens.
 */
package com.lorrator.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrator.Headless;
import com.lorrator.stub.GameServerStub;

import java.io.Serializable;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest
{
	/** A request as a caller writes one: serializable, carrying its data. */
	static class Request extends NetworkRequest implements Serializable
	{
		private static final long serialVersionUID = 1L;
		final String method;
		final String data;

		Request(String method, String data)
		{
			this.method = method;
			this.data = data;
		}

		@Override
		public String getMethodeName()
		{
			return method;
		}
	}

	@BeforeAll
	static void insideTheApplication()
	{
		// The client traces through libGDX's logger, as it does inside the game.
		Headless.init();
	}

	private static NetworkResponse await(Client client, NetworkRequest request) throws InterruptedException
	{
		// Polls up to 500 times, 10 ms apart, or about five seconds, because the answer is not
		// there right after putNetworkRequest; responses are looked up by the request object.
		for (int i = 0; i < 500; i++)
		{
			NetworkResponse response = client.getNetworkResponse(request);
			if (response != null)
			{
				return response;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no response");
	}

	@Test
	void aQueuedRequestComesBackOnceAndAnErrorAsAFail() throws Exception
	{
		GameServerStub server = new GameServerStub();
		try
		{
			Client client = new Client(server.getUrl());
			Request echo = new Request("echo", "hand of 7");
			client.putNetworkRequest(echo);
			NetworkResponse response = await(client, echo);
			// The stub answers echo with the request it deserialized, so matching data shows that
			// the request made the round trip intact.
			assertEquals("hand of 7", ((Request) ((GameServerStub.EchoResponse) response).request).data);
			// Once taken, the response is gone, and the same request now yields null.
			assertNull(client.getNetworkResponse(echo));

			Request unknown = new Request("score", "");
			client.putNetworkRequest(unknown);
			response = await(client, unknown);
			// The stub answers an unknown method with a plain NetworkResponse that carries an
			// error message; the client hands it back as a NetworkResponseFail.
			assertTrue(response instanceof NetworkResponseFail);
			assertEquals("Unknown method : score", response.getErrorMessage());
		}
		finally
		{
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}

	@Test
	void nothingListeningAnswersTheServerIsOffline() throws Exception
	{
		int port;
		// Port 0 takes a free port, and the socket closes when the try ends, so the client targets
		// a port where nothing listens.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		Client client = new Client("http://127.0.0.1:" + port + "/");
		Request request = new Request("echo", "");
		client.putNetworkRequest(request);
		NetworkResponse response = await(client, request);
		assertTrue(response instanceof NetworkResponseFail);
		assertEquals("The server is offline.", response.getErrorMessage());
	}
}
