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
				this.queue.poll();
			} else {
				break;
			}
		}
		this.queue.worker = null;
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
