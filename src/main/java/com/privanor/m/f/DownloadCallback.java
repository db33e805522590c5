/*
 * Gets the requestCode passed to the download call, plus the file it saved to; it may run off the
 * caller's thread.
 */
package com.privanor.m.f;

import java.io.File;

/**
 * <p>
 * 异步下载完成后的回调
 * </p>
 * 
 */
public interface DownloadCallback {
	void onDownloaded(int requestCode, File file);
}
