/*
 * Immutable description of one request: a method code, a URL and an optional body. The only
 * mutable part is the headers map, which callers fill in place through getHeaders() before the
 * request runs. toString gives the address a GET would use.
 */
package com.privanor.m.e;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 一个Http请求：方法（0 表示GET，其它表示POST）、地址、请求体与请求头
 * </p>
 * 
 */
public class HttpRequest {
	private final int method;
	private final String url;
	private final String body;
	/**
	 * Returned directly by getHeaders(), so a put on that map adds a header to this request; the
	 * tests add "X-Test" this way.
	 */
	private final Map<String, Object> headers = new HashMap<String, Object>();

	public HttpRequest(final int method, final String url, final String body) {
		this.method = method;
		this.url = url;
		this.body = body;
	}

	public int getMethod() {
		return this.method;
	}

	public String getUrl() {
		return this.url;
	}

	public String getBody() {
		return this.body;
	}

	public Map<String, Object> getHeaders() {
		return this.headers;
	}

	/**
	 * <p>
	 * GET请求所访问的地址：有请求体时，请求体作为查询串
	 * </p>
	 */
	@Override
	public String toString() {
		if (this.body == null || this.body.length() == 0) {
			return this.url;
		}
		return this.url + "?" + this.body;
	}
}
