/*
 * STAND-IN for the game's server, for the tests only (it is not part of the game). It is an
 * XML-RPC endpoint on 127.0.0.1, on the port of the setting "nfamily.server.port" (0, the
 * default, takes a free port), built on the JDK's HTTP server. Each call carries one serialized
 * request as a base64 parameter, as com.lorrator.network.Client sends it. The method "echo"
 * answers an EchoResponse that holds the request read back; any other method answers a
 * NetworkResponse whose error message names the unknown method.
 */
package com.lorrator.stub;

import com.lorrator.network.NetworkResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class GameServerStub
{
	private final HttpServer server;

	public GameServerStub() throws IOException
	{
		int port = Integer.getInteger("nfamily.server.port", 0);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			Document call = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
			String method = call.getElementsByTagName("methodName").item(0).getTextContent().trim();
			byte[] requestBin = Base64.getMimeDecoder().decode(call.getElementsByTagName("base64").item(0).getTextContent().trim());
			Serializable request = (Serializable) new ObjectInputStream(new ByteArrayInputStream(requestBin)).readObject();

			NetworkResponse response;
			if (method.equals("echo"))
			{
				response = new EchoResponse(request);
			}
			else
			{
				response = new NetworkResponse();
				response.setErrorMessage("Unknown method : " + method);
			}
			ByteArrayOutputStream responseBin = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(responseBin);
			oos.writeObject(response);
			oos.flush();
			reply(exchange, 200, "<?xml version=\"1.0\"?><methodResponse><params><param><value><base64>"
					+ Base64.getEncoder().encodeToString(responseBin.toByteArray())
					+ "</base64></value></param></params></methodResponse>");
		}
		catch (Exception e)
		{
			reply(exchange, 500, e.toString());
		}
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/**
	 * The answer to "echo": the request as the server read it.
	 */
	public static class EchoResponse extends NetworkResponse
	{
		private static final long serialVersionUID = 1L;

		public final Serializable request;

		public EchoResponse(Serializable request)
		{
			this.request = request;
		}
	}
}
