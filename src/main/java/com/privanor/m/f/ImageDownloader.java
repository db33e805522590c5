/*
 * Downloads remote files over HttpURLConnection into local files, either on the calling thread
 * through downloadFile, downloadBoth and saveToFile, or on a thread pool through download, which
 * wraps the job in a DownloadRunnable. Every path ends in saveToFile, which opens the stream with
 * openStream and writes it through a temporary file.
 */
package com.privanor.m.f;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 这个对象是用于从网络上下载图片用的，他的功能将只是负责从网络上下载图片并把图片存放到文件里面，而关于其它资源是否进行缓存的问题，
 * 将由更上层的缓存、资源管理模块管理
 * </p>
 * 
 */
public class ImageDownloader {
	/**
	 * <p>
	 * 唯一的单例实例对象
	 * </p>
	 */
	private static ImageDownloader instance = null;

	private HashMap map = new HashMap();

	/**
	 * <p>
	 * 图片异步下载的事件操作队列
	 * </p>
	 */
	private BlockingQueue taskQueue;
	
	private ThreadPoolExecutor executor;

	public ImageDownloader() {
		this.taskQueue = new LinkedBlockingQueue();
		// With an unbounded LinkedBlockingQueue the pool does not grow past its one core thread,
		// so queued downloads run one at a time in submission order.
		this.executor = new ThreadPoolExecutor(1, 5, 180,
				TimeUnit.SECONDS, this.taskQueue);
	}

	/**
	 * <p>
	 * 当前对象的唯一实例对象
	 * </p>
	 */
	public static ImageDownloader getInstance() {
		// Creates the shared instance on first call; the public constructor still allows separate
		// instances.
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	public InputStream openStream(final String url) throws IOException {
		final URL urlObj = new URL(url);
		final HttpURLConnection conn = (HttpURLConnection) urlObj
				.openConnection();
		// 设置超时间为5秒
		conn.setConnectTimeout(5 * 1000);
		// 设置请求类型为Get类型
		conn.setRequestMethod("GET");
		int responseCode = conn.getResponseCode();
		final String status = "" + responseCode;
		// Only a 2xx code yields a stream; any other code disconnects and returns null, which
		// saveToFile treats as failure.
		if (status.startsWith("2")) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	public void download(Context context, final String url, final int requestCode,
			final DownloadCallback cb, final File file) {
		this.executor.execute(new DownloadRunnable(this, file, url, cb, requestCode));
	}
	
	public boolean downloadFile(
			Context context,
			final String url, final File file) {
		// A null file or a null or empty URL returns false without touching the network.
		if ((file == null) || "".equals(url) || TextUtils.isEmpty(url)) {
			return false;
		}
		return this.saveToFile(url, file);
	}

	public boolean downloadBoth(
			Context context,
			final String url, final String ourl,
			final DownloadCallback cb, final File file, final File ofile) {
		if ((file == null) || "".equals(url) || TextUtils.isEmpty(url) ||
				(ofile == null) || "".equals(ourl) || TextUtils.isEmpty(ourl)) {
			return false;
		}
		// The second file is fetched only if the first succeeded, so a false result can leave the
		// first file in place.
		return this.saveToFile(url, file) && this.saveToFile(ourl, ofile);

	}

	/**
	 * <p>
	 * 将远程的资源加载到指定的文件位置上
	 * </p>
	 * 
	 * @param url
	 *            远程资源的链接地址
	 * @param file
	 *            文件本地存储的位置
	 */
	public boolean saveToFile(final String url, final File file) {
		boolean result = false;
		if (url != null) {
			InputStream is = null;
			// Data goes to the target path plus .tmp, e.g. a.png.tmp, and is renamed onto the
			// target only after the whole stream is copied.
			final File tmp = new File(file.getAbsolutePath() + ".tmp");
			FileOutputStream fos = null;
			try {
				is = this.openStream(url);
				if (is != null) {
					fos = new FileOutputStream(tmp);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					tmp.renameTo(file);
					result = true;
				}
			} catch (Exception e) {
				// Any failure while opening or copying gives false; both streams are closed in
				// finally either way.
				result = false;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
