/*
 * Immutable proxy endpoint: the host and port are fixed in the constructor, and a task holds one
 * of these through HttpTask.setProxy.
 */
package com.privanor.m.e;

/**
 * <p>
 * Http代理的地址与端口
 * </p>
 * 
 */
public class HttpProxy {
	private final String host;
	private final int port;

	public HttpProxy(final String host, final int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return this.host;
	}

	public int getPort() {
		return this.port;
	}
}
