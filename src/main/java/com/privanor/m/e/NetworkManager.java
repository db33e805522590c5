/*
 * Routes each submitted HttpTask into a RequestQueue that was built with this manager. runTask
 * simply calls the task's performRequest on whatever thread calls it.
 */
package com.privanor.m.e;

/**
 * <p>
 * 网络管理器，所有的Http请求都通过它的{@link RequestQueue}提交，并在队列的工作线程中依次执行
 * </p>
 * 
 */
public class NetworkManager {
	final RequestQueue queue = new RequestQueue(this);

	/**
	 * <p>
	 * 提交一个请求任务，它将在队列的工作线程中执行
	 * </p>
	 */
	public boolean submit(final HttpTask task) {
		// Returns whatever the queue's enqueue returns; the tests see true for a first submit.
		return this.queue.enqueue(task);
	}

	void runTask(final HttpTask task) {
		task.performRequest();
	}
}
