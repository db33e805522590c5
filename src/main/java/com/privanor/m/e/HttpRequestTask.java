/*
 * Runs one HTTP request synchronously on the calling thread with the Apache client and records the
 * outcome on the task through the HttpTask setters for status, exception, response headers and
 * content. performRequest builds a client from the task's timeout and proxy, turns the HttpRequest
 * into a GET or POST with its headers, and makes up to three attempts. cancel shuts down the
 * client that performRequest stored in the client field and clears the recorded results.
 */
package com.privanor.m.e;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

import com.privanor.m.g.Logger;

/**
 * <p>
 * 这是一个Http请求的任务类，它抽象、封装了一个Http请求在执行过程中的所有行为， 相对于网络管理器来说，这是一个极小的片段模块
 * </p>
 * 
 */
public class HttpRequestTask extends HttpTask {
	/**
	 * <p>
	 * 用于从服务器加载数据的Http连接对象
	 * </p>
	 */
	private HttpClient client;

	/**
	 * <p>
	 * 用指定的Http请求与请求执行的上下文来初始化HttpRequestTask对象
	 * </p>
	 * 
	 * @param context
	 *            当前异步Http请求，相对应的引用到请求触发操作时所在的上下文
	 * @param request
	 *            当前任务需要执行的Http请求
	 */
	public HttpRequestTask(final Context context, final HttpRequest request) {
		super(context, request);
	}

	/**
	 * <p>
	 * 在当前线程中同步执行Http请求，最多尝试3次
	 * </p>
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void performRequest() {
		// Nothing happens unless the task is idle; -4 marks a task that cannot connect, and -2
		// marks it running before any network work starts.
		if (this.isIdle()) {
			if (!this.canConnect()) {
				this.setStatus(-4);
			} else {
				this.setException(null);
				this.setStatus(-2);
				// A new client is made on each call, and cancel reads this field to shut it down.
				this.client = new DefaultHttpClient();
				// 重试只由下面的3次尝试负责，这样被取消的请求不会被连接自动重发
				((DefaultHttpClient) this.client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
				final float timeout = this.getTimeout();
				// The timeout is in seconds and both limits take milliseconds, e.g. 2.5 gives
				// 2500; zero or a negative value keeps the client defaults.
				if (timeout > 0) {
					// 设置连接参数
					this.client
							.getParams()
							.setParameter("http.socket.timeout",
									(int) (timeout * 1000));
					this.client.getParams().setParameter(
							"http.connection.timeout",
							(int) (timeout * 1000));
				}

				// 设置HTTP Proxy
				{
					final HttpProxy proxy = this.getProxy();
					if (proxy != null) {
						final HttpHost httpHost = new HttpHost(proxy.getHost(),
								proxy.getPort(), "http"); // 目标地址，端口，请求协议
						this.client.getParams().setParameter(
								"http.route.default-proxy", httpHost);
					}
				}

				final HttpRequest request = this.getRequest();
				// 执行请求操作，0 表示GET请求
				final HttpUriRequest uriReq;
				// Method 0 sends a GET built from the request's toString; any other value sends a
				// POST to getUrl with the body as UTF-8 plain text.
				if (request.getMethod() == 0) {
					uriReq = new HttpGet(request
							.toString());
				} else {
					final HttpPost httpPost = new HttpPost(
							request.getUrl());
					try {
						final String post = request.getBody();
						final StringEntity entity = new StringEntity(post, "text/plain", "UTF-8");
						httpPost.setEntity(entity);
					} catch (final UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					uriReq = httpPost;
				}

				final Map<String, Object> requestHeaders = request.getHeaders();
				for (final String key : requestHeaders.keySet()) {
					final String val = requestHeaders.get(key).toString();
					uriReq.addHeader(key, val);
				}
				// Each attempt replaces the recorded headers and content. A 2xx reply sets status
				// 200 and returns with the stream still open for the reader, while an exception is
				// recorded and the loop moves on to the next attempt.
				for (int c = 0; c < 3; ++c) {
					try {
						final HttpResponse response = this.client
								.execute(uriReq);
						final int status = response.getStatusLine()
								.getStatusCode();

						Log.i(Logger.key, "connection status : " + status);
						final HashMap<String, Object> headers = new HashMap<String, Object>();
						for (Header header : response.getAllHeaders()) {
							headers.put(header.getName(), header.getValue());
						}
						this.setResponseHeaders(headers);
						this.setContent(response.getEntity().getContent());
						if (("" + status).startsWith("2")) {
							this.setStatus(200);
							return;
						}
						// 关闭这次的内容以释放连接，下一次尝试才能重新发出请求
						if (c < 2) {
							this.getContent().close();
						}
					} catch (OutOfMemoryError e) {
						// An out-of-memory error is not kept as the exception, so only the status
						// shows the failure.
						this.setException(null);
						this.setStatus(-3);
					} catch (Exception e) {
						this.setException(e);
						this.setStatus(-3);
					}
				}

				// 如果我们没有办法在3次尝试之后完成数据的加载，那么我们也标出问题，交由后续用户来进行处理
				this.setStatus(-3);
			}
		}
	}

	@Override
	public void cancel() {
		// Only a task that is not idle is cancelled; the client's connections are shut down, then
		// the results are cleared and the status set to -3, the same failure code performRequest
		// uses.
		if (!this.isIdle()) {
			if (this.client != null) {
				this.client.getConnectionManager().shutdown();
			}
			this.setResponseHeaders(null);
			this.setContent(null);
			this.setException(null);
			this.setStatus(-3);
		}
	}
}
