/*
 * Tests HttpHandler.postHttpData against a local JDK HttpServer. The server echoes the request
 * method, the media type without its parameters, and the decoded body, so one string checks all
 * three. A second test shows what comes back for a port with no listener.
 */
package com.dalvezo.api.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

	/**
	 * The space in nick checks that the handler URL-encodes values; the echo decodes them back.
	 */
	final List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("userid", "42"),
			new BasicNameValuePair("nick", "card player"));

	@Test
	public void postsTheFormAndReturnsTheBody() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/post", ex -> {
			String received = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			// split(";")[0] drops a charset parameter, so the check does not depend on which
			// charset the handler declares.
			byte[] body = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type").split(";")[0] + " "
					+ URLDecoder.decode(received, "UTF-8")).getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			HttpHandler handler = new HttpHandler("http://127.0.0.1:" + server.getAddress().getPort() + "/post");
			assertEquals("POST application/x-www-form-urlencoded userid=42&nick=card player", handler.postHttpData(form));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void returnsEmptyWhenNothingListens() throws Exception {
		int port;
		// Binding to port 0 and closing the socket at once leaves a port with no listener.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// An unreachable server gives the empty string, not null or an exception, so callers
		// cannot tell it apart from an empty response body.
		assertEquals("", new HttpHandler("http://127.0.0.1:" + port + "/post").postHttpData(form));
	}
}
