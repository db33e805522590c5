/*
 * Exercises the shared ImageDownloader against TestServer, with target files in a per-test
 * temporary folder. It covers the asynchronous download with callback and the synchronous calls
 * that answer whether files were saved.
 */
package com.privanor.m.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privanor.m.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public final TestServer server = new TestServer();
	/**
	 * getInstance is called for each test instance; both tests use what it returns.
	 */
	private final ImageDownloader downloader = ImageDownloader.getInstance();

	private static String read(final File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void downloadFetchesInTheBackgroundThenCallsBack() throws Exception {
		final File file = new File(this.folder.getRoot(), "a.png");
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
		final DownloadCallback callback = new DownloadCallback() {
			@Override
			public void onDownloaded(final int requestCode, final File downloaded) {
				// Notes the code, the file name and the calling thread's name, so the assertions
				// can check where the callback ran.
				calls.add(requestCode + " " + downloaded.getName() + " " + Thread.currentThread().getName());
			}
		};
		this.downloader.download(null, this.server.url("/a.png"), 7, callback, file);
		// A thread name starting "pool-" is the default naming for JDK executor threads, so the
		// callback ran off the test thread.
		assertTrue(calls.poll(5, TimeUnit.SECONDS).startsWith("7 a.png pool-"));
		assertEquals("hello", read(file));
		// The download leaves no "a.png.tmp" next to the target file.
		assertFalse(new File(file.getPath() + ".tmp").exists());

		// The target file already exists, so the callback still comes with code 8, but the server
		// notes no second request.
		this.downloader.download(null, this.server.url("/again.png"), 8, callback, file);
		assertTrue(calls.poll(5, TimeUnit.SECONDS).startsWith("8 a.png"));
		assertEquals(1, this.server.requests.size());
	}

	@Test
	public void synchronousDownloadsAnswerWhetherTheFilesWereSaved() throws Exception {
		final File a = new File(this.folder.getRoot(), "a.png");
		final File b = new File(this.folder.getRoot(), "b.png");
		assertTrue(this.downloader.downloadFile(null, this.server.url("/a.png"), a));
		assertEquals("hello", read(a));
		assertTrue(this.downloader.downloadBoth(null, this.server.url("/a.png"), this.server.url("/b.png"), null, a, b));
		assertEquals("hello", read(b));

		final File failed = new File(this.folder.getRoot(), "failed.png");
		// A null target file gives false.
		assertFalse(this.downloader.downloadFile(null, this.server.url("/a.png"), null));
		// An empty URL gives false.
		assertFalse(this.downloader.downloadFile(null, "", failed));
		// Gives false when the second URL is empty, even though the first one is valid.
		assertFalse(this.downloader.downloadBoth(null, this.server.url("/a.png"), "", null, a, failed));
		// A 500 reply gives false and leaves no file behind, as the next line checks.
		assertFalse(this.downloader.downloadFile(null, this.server.url("/fail.png"), failed));
		assertFalse(failed.exists());
		assertEquals(4, this.server.requests.size());
	}
}
