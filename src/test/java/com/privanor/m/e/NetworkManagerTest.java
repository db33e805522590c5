/*
 * Drives a NetworkManager's queue with tasks preset to various statuses. It checks that tasks run
 * one at a time on a single worker, that removeFailed drops -3 tasks, and that done tasks are not
 * re-requested. It also checks that the worker field clears once the queue drains, and that a task
 * added just as the worker finds the queue empty still runs.
 */
package com.privanor.m.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privanor.m.TestServer;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
	@Rule
	public final TestServer server = new TestServer();
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Presets the status so a task looks waiting (-1), failed (-3) or already done (200) before it
	 * is queued.
	 */
	private HttpRequestTask task(final String url, final int status) {
		final HttpRequestTask task = new HttpRequestTask(this.context, new HttpRequest(0, url, null));
		task.setStatus(status);
		return task;
	}

	@Test
	public void queuedTasksRunOneAfterAnotherOnTheWorker() throws Exception {
		final NetworkManager manager = new NetworkManager();
		final HttpRequestTask slow = this.task(this.server.url("/slow"), -1);
		final HttpRequestTask failed = this.task(this.server.url("/failed"), -3);
		final HttpRequestTask done = this.task(this.server.url("/done"), 200);
		final HttpRequestTask waiting = this.task(this.server.url("/waiting"), -1);
		assertTrue(manager.submit(slow));
		// Read right after the first submit, because the field becomes null once the queue drains.
		final Thread worker = manager.queue.worker;
		manager.submit(failed);
		manager.submit(done);
		manager.submit(waiting);
		// Waits until /slow is in flight. The worker is then blocked on it, so the queue's
		// contents stay stable for the checks that follow.
		while (this.server.requests.isEmpty()) {
			Thread.sleep(10);
		}
		manager.queue.removeFailed();
		// Only the -3 task is gone. The running slow task is still at the head, and the done task
		// stays queued.
		assertEquals(Arrays.asList(slow, done, waiting), Arrays.asList(manager.queue.toArray()));
		this.server.release.countDown();
		worker.join();
		assertNull(manager.queue.worker);
		// Only /slow and /waiting reach the server. The preset-200 task is passed over without a
		// request.
		assertEquals(Arrays.asList("GET /slow  null", "GET /waiting  null"), this.server.requests);
		assertEquals(200, waiting.getStatus());

		final HttpRequestTask later = this.task(this.server.url("/later"), -1);
		manager.submit(later);
		final HttpRequestTask raced = this.task(this.server.url("/raced"), -1);
		// A separate queue on the same manager. Its peek enqueues raced once, the first time it
		// finds the queue empty, to mimic a submit racing the worker's exit check.
		final RequestQueue queue = new RequestQueue(manager) {
			private boolean once;

			@Override
			public Object peek() {
				final Object head = super.peek();
				if (head == null && !this.once) {
					this.once = true;
					this.enqueue(raced); // comes just as the worker finds the queue empty
				}
				return head;
			}
		};
		// Queuing a done task starts this queue's worker without any request. later, submitted to
		// the manager after its worker ended, needs a new worker too.
		queue.enqueue(this.task(this.server.url("/done"), 200));
		// Polls every 10 ms for up to 500 rounds, about 5 seconds, until both tasks report 200.
		for (int i = 0; i < 500 && (later.getStatus() != 200 || raced.getStatus() != 200); ++i) {
			Thread.sleep(10);
		}
		assertEquals(200, later.getStatus());
		assertEquals(200, raced.getStatus());
	}
}
