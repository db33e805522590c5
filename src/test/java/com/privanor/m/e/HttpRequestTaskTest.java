/*
 * Runs HttpRequestTask synchronously against a fresh TestServer per test. It covers GET and POST
 * encoding, failures that end in -3 or -4, proxying and timeouts, and cancelling a request that is
 * still in flight.
 */
package com.privanor.m.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.privanor.m.TestServer;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final TestServer server = new TestServer();

	private HttpRequestTask task(final int method, final String url, final String body) {
		return new HttpRequestTask(this.context, new HttpRequest(method, url, body));
	}

	@Test
	public void getAndPostSendTheRequestAndKeepTheResponse() throws Exception {
		// For GET the body becomes the query string, so the server notes an empty body and the
		// path "/ok?a=1&b=2".
		final HttpRequestTask get = this.task(0, this.server.url("/ok"), "a=1&b=2");
		get.getRequest().getHeaders().put("X-Test", "v");
		get.performRequest();
		assertEquals(200, get.getStatus());
		assertEquals("hello", TestServer.read(get.getContent()));
		assertEquals("yes", get.getResponseHeaders().get("Reply"));

		// The server decodes bodies as UTF-8, so the expected "a=中文" only matches if the task sent
		// the body in UTF-8.
		final HttpRequestTask post = this.task(1, this.server.url("/ok"), "a=中文");
		post.performRequest();
		assertEquals(200, post.getStatus());
		// The X-Test header was put on the GET only, so the POST line ends in "null".
		assertEquals(Arrays.asList("GET /ok?a=1&b=2  v", "POST /ok a=中文 null"), this.server.requests);
	}

	@Test
	public void failuresEndInTheirStatus() throws Exception {
		// A 500 reply still ends in -3, even though the request reached the server.
		final HttpRequestTask refused = this.task(0, this.server.url("/fail"), null);
		refused.performRequest();
		assertEquals(-3, refused.getStatus());
		assertEquals("GET /fail  null", this.server.requests.get(0));

		// Binds port 0 to learn a free port and then closes the socket, so nothing should be
		// listening on it. Connecting there fails, and the exception is kept on the task.
		final ServerSocket socket = new ServerSocket(0);
		final int port = socket.getLocalPort();
		socket.close();
		final HttpRequestTask absent = this.task(0, "http://127.0.0.1:" + port + "/", null);
		absent.performRequest();
		assertEquals(-3, absent.getStatus());
		assertNotNull(absent.getException());

		// Clearing Robolectric's active network makes canConnect false; the task then ends in -4.
		shadowOf((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final HttpRequestTask offline = this.task(0, this.server.url("/offline"), null);
		offline.performRequest();
		assertEquals(-4, offline.getStatus());
		assertEquals(3, this.server.requests.size());
	}

	@Test
	public void proxyCarriesTheRequestAndTimeoutEndsIt() {
		final HttpRequestTask proxied = this.task(0, "http://nodown.invalid/p", null);
		proxied.setProxy(new HttpProxy("127.0.0.1", Integer.parseInt(this.server.url("").split(":")[2])));
		proxied.performRequest();
		assertEquals(200, proxied.getStatus());
		assertEquals("GET http://nodown.invalid/p  null", this.server.requests.get(0));

		final HttpRequestTask slow = this.task(0, this.server.url("/slow"), null);
		// 0.3 seconds. /slow is held until after() releases it, so the read times out and its
		// SocketTimeoutException is kept.
		slow.setTimeout(0.3f);
		slow.performRequest();
		assertEquals(-3, slow.getStatus());
		assertTrue(slow.getException() instanceof SocketTimeoutException);
	}

	@Test
	public void cancelStopsOnlyARunningTask() throws Exception {
		final HttpRequestTask idle = this.task(0, this.server.url("/ok"), null);
		idle.cancel();
		assertEquals(-1, idle.getStatus());

		final HttpRequestTask running = this.task(0, this.server.url("/slow"), null);
		// performRequest blocks on /slow, so it runs on another thread. The loop waits until the
		// server has noted the request, so cancel lands while the request is in flight. After
		// release and join, the task has status -3 and keeps no content or headers.
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				running.performRequest();
			}
		});
		thread.start();
		while (this.server.requests.isEmpty()) {
			Thread.sleep(10);
		}
		running.cancel();
		this.server.release.countDown();
		thread.join();
		assertEquals(-3, running.getStatus());
		assertNull(running.getContent());
		assertNull(running.getResponseHeaders());
	}
}
