/*
 * A JUnit rule: before() starts a JDK HttpServer on a free loopback port, and handle() serves
 * every path on pool threads. Tests call url() for addresses, read the requests list for what
 * arrived, and count down release to free handlers held on /slow. after() counts down release
 * first and then stops the server, so any handler still waiting is let go.
 */
package com.privanor.m;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.rules.ExternalResource;

/**
 * <p>
 * A test's HTTP server on 127.0.0.1: notes each request as "METHOD uri body X-Test", holds /slow until
 * {@link #release}, answers "hello" with a header "Reply", in status 500 to /fail, else 200.
 * </p>
 */
public class TestServer extends ExternalResource implements HttpHandler {
	/**
	 * Copy-on-write because handlers append on server pool threads while the test thread reads and
	 * compares the list.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * A count of one: a single countDown frees every current and later /slow handler.
	 */
	public final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		// Port 0 lets the OS choose a free port. url() reads the port actually bound.
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/", this);
		this.server.setExecutor(Executors.newCachedThreadPool());
		this.server.start();
	}

	public String url(final String path) {
		return "http://127.0.0.1:" + this.server.getAddress().getPort() + path;
	}

	/**
	 * Reads to end of stream in 4 KB chunks and decodes the bytes as UTF-8. It does not close the
	 * stream.
	 */
	public static String read(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final String uri = exchange.getRequestURI().toString();
		// An empty body leaves two spaces in the line, and a missing X-Test header is concatenated
		// as the text "null". For example, a bodiless GET to /fail is noted as "GET /fail  null".
		this.requests.add(exchange.getRequestMethod() + " " + uri + " " + read(exchange.getRequestBody())
				+ " " + exchange.getRequestHeaders().getFirst("X-Test"));
		// The match is a substring of the whole URI, query included, so "/slower" or "/ok?x=/slow"
		// is held too.
		if (uri.contains("/slow")) {
			try {
				this.release.await();
			} catch (final InterruptedException e) {
				// Restores the interrupt flag, then still sends the normal reply.
				Thread.currentThread().interrupt();
			}
		}
		final byte[] body = "hello".getBytes("UTF-8");
		exchange.getResponseHeaders().add("Reply", "yes");
		// Fixed length of 5 bytes for "hello". A "/fail" anywhere in the URI gives 500.
		exchange.sendResponseHeaders(uri.contains("/fail") ? 500 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@Override
	protected void after() {
		this.release.countDown();
		this.server.stop(0);
	}
}
