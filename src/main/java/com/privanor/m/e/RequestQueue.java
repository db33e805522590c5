package com.privanor.m.e;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * 这是所有的Http请求，将会从这里被提交，然后交由我们的内部线程来进行即时或者直接排队
 * </p>
 * 
 */
class RequestQueue extends
		ConcurrentLinkedQueue {
	/**
	 * <p>
	 * 用来唯一标识当前对象的随机因子
	 * </p>
	 */
	private int salt = (new Random()).nextInt();

	/**
	 * <p>
	 * 当前请求队列所附属的网络管理器对象
	 * </p>
	 */
	final NetworkManager manager;

	/**
	 * <p>
	 * 当前队列所绑定的工作线程对象，如果当前的任务队列中没有任何的任务需要执行，那么这个对象将为null
	 * </p>
	 */
	Thread worker;

	/**
	 * <p>
	 * 用指定的{@link NetworkManager}对象来创建一个请求队列对象
	 * </p>
	 * 
	 * @param manager
	 *            当前请求队列所附属的{@link NetworkManager}对象
	 */
	public RequestQueue(final NetworkManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * <p>
	 * 移除当前网络请求队列中，状态有着错误信息的请求
	 * </p>
	 */
	public void removeFailed() {
		final Iterator it = this.iterator();
		while (it.hasNext()) {
			if (((HttpTask) it.next()).getStatus() == -3) {
				it.remove();
			}
		}
	}

	/**
	 * <p>
	 * 将指定的请求任务加入到请求队列中，并且请求会自动被启动
	 * </p>
	 * 
	 * @param task
	 *            需要加入到队列中的请求任务
	 * @return 当前的操作执行成功或者失败的标志
	 */
	public synchronized boolean enqueue(final HttpTask task) {
		final boolean result = super.add(task);
		if (result && this.worker == null) {
			// 启动 worker 线程
			this.worker = new QueueWorker(this);
			this.worker.setPriority(Thread.MAX_PRIORITY);
			this.worker.start();
		}
		return result;
	}

	@Override
	public boolean add(final Object task) {
		return this.enqueue((HttpTask) task);
	}

	@Override
	public String toString() {
		return "HttpConnectionQueue@" + this.salt;
	}
}
