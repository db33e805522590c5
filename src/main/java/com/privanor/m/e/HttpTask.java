/*
 * Holds one request's inputs and outputs for a subclass that does the network work. The context
 * and request are fixed at construction. performRequest reads the timeout and proxy, then writes
 * status, exception, response headers and content back through the setters. Another thread may
 * poll the task while it runs, and only status is volatile, so only its writes are guaranteed
 * visible across threads without other synchronization.
 */
package com.privanor.m.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Map;

/**
 * <p>
 * Http任务的基类，保存任务的请求、状态与结果。状态：-1 等待，-2 执行中，-3 失败，-4 无网络，200 完成
 * </p>
 * 
 */
public abstract class HttpTask {
	private final Context context;
	private final HttpRequest request;
	/**
	 * Starts at -1 (waiting). Being volatile, a write made on the thread running the request is
	 * seen by a thread that calls isIdle or getStatus.
	 */
	private volatile int status = -1;
	private Exception exception;
	private float timeout;
	private HttpProxy proxy;
	private Map<String, Object> responseHeaders;
	private InputStream content;

	public HttpTask(final Context context, final HttpRequest request) {
		this.context = context;
		this.request = request;
	}

	/**
	 * <p>
	 * 在当前线程中同步执行请求
	 * </p>
	 */
	public abstract void performRequest();

	/**
	 * <p>
	 * 取消正在执行的请求
	 * </p>
	 */
	public abstract void cancel();

	/**
	 * True for every status except -2, so a finished, failed or offline task counts as idle just
	 * as a waiting one does.
	 */
	public boolean isIdle() {
		return this.status != -2;
	}

	/**
	 * <p>
	 * 当前是否有已连接的网络
	 * </p>
	 */
	public boolean canConnect() {
		// Uses the system ConnectivityManager's active network. A null NetworkInfo (no network) or
		// one that is not connected gives false.
		final ConnectivityManager manager = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public Exception getException() {
		return this.exception;
	}

	public void setException(final Exception exception) {
		this.exception = exception;
	}

	/**
	 * <p>
	 * 超时时间，单位为秒，0 表示不限
	 * </p>
	 */
	public float getTimeout() {
		return this.timeout;
	}

	public void setTimeout(final float timeout) {
		this.timeout = timeout;
	}

	/**
	 * <p>
	 * 代理，null 表示直接连接
	 * </p>
	 */
	public HttpProxy getProxy() {
		return this.proxy;
	}

	public void setProxy(final HttpProxy proxy) {
		this.proxy = proxy;
	}

	public HttpRequest getRequest() {
		return this.request;
	}

	public Map<String, Object> getResponseHeaders() {
		return this.responseHeaders;
	}

	public void setResponseHeaders(final Map<String, Object> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	public InputStream getContent() {
		return this.content;
	}

	public void setContent(final InputStream content) {
		this.content = content;
	}
}
