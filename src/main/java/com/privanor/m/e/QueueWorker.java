/*
 * Drains a RequestQueue on its own thread, handing each task with status -1 to the queue's
 * NetworkManager, then clears the queue's worker and exits once the queue is empty.
 */
package com.privanor.m.e;

class QueueWorker extends Thread {
	final RequestQueue queue;

	QueueWorker(final RequestQueue queue) {
		this.queue = queue;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void interrupt() {
		super.interrupt();
	}

	@Override
	public void run() {
		while (true) {
			final HttpTask task = (HttpTask) this.queue.peek();
			if (task != null) {

				if (task.getStatus() == -1) {
					// 状态为-1的任务交给网络管理器执行
					this.queue.manager.runTask(task);
				}
				// The head is removed only after runTask returns, so tasks run one at a time in
				// order.
				this.queue.poll();
			} else {
				// 与enqueue同步：队列确实为空时才清除worker，否则刚加入的任务会无人执行
				synchronized (this.queue) {
					if (this.queue.isEmpty()) {
						this.queue.worker = null;
						break;
					}
				}
			}
		}
	}

	@Override
	public void setUncaughtExceptionHandler(
			final Thread.UncaughtExceptionHandler eh) {
		super.setUncaughtExceptionHandler(eh);
	}

	@Override
	public synchronized void start() {
		super.start();
	}
}
