// Stand-in for the game's payment server: adds the item where the receipt is signed.
package com.nhncorp.mrs.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves /additem on a free loopback port; a receipt with a non-empty signature gets SUCCESS, and
 * anything else, malformed JSON included, gets FAIL.
 */
public class PaymentServer {
	private final HttpServer mServer;

	public PaymentServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/additem", exchange -> {
			boolean signed;
			try {
				String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				signed = !new JSONObject(new JSONObject(request).getString("receipt")).optString("signature").isEmpty();
			} catch (JSONException e) {
				signed = false;
			}
			byte[] body = (signed ? "{\"status\":\"SUCCESS\",\"code\":0,\"message\":\"item added\"}"
					: "{\"status\":\"FAIL\",\"code\":2001,\"message\":\"no signature\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/additem";
	}

	public void stop() {
		mServer.stop(0);
	}
}
