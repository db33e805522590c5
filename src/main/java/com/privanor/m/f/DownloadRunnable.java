/*
 * Runs one queued download: it fetches url into file unless that file already exists, then reports
 * file to the callback with the request code.
 */
package com.privanor.m.f;

import java.io.File;

class DownloadRunnable implements Runnable{
	final ImageDownloader downloader;
	final File file;
	final String url;
	final DownloadCallback callback;
	final int requestCode;
	DownloadRunnable(ImageDownloader downloader, File file, String url, DownloadCallback callback, int requestCode){
		this.downloader = downloader;
		this.file = file;
		this.url = url;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		// A null file skips everything, including the callback; otherwise the callback runs even
		// when saveToFile fails.
		if (this.file != null) {
			if (!this.file.exists()) {
				this.downloader.saveToFile(this.url, this.file);
			}
			callback.onDownloaded(requestCode, file);
		}
	}

}
