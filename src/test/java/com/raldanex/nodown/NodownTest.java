/*
 * Runs the nodown activity under Robolectric, where the ad, statistics and share SDK stubs log
 * each call to android.util.Log. The assertions read those lines back by tag through ShadowLog,
 * covering startup, ads gated by an online switch, sharing a screenshot, and lifecycle reports.
 */
package com.raldanex.nodown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.c.AdManager;

import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NodownTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Messages for one tag, in the order they were logged.
	 */
	private static List<String> logged(final String tag) {
		final List<String> messages = new ArrayList<String>();
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startShowsTheGlViewAndStartsTheSdks() {
		// setup() runs create, start and resume. The Cocos2dxActivity stub sets onCreateView()'s
		// view as the content.
		final nodown activity = Robolectric.buildActivity(nodown.class).setup().get();
		final ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The MyMediaManager stub logs only the type and channel it is given.
		assertTrue(logged("MyMediaManager").contains("startAd 4 m-appchina"));
		assertTrue(logged("AdManager").contains("init"));
		// Exact startup order of the spot calls: load, a 5000 timeout and a 20 second interval.
		assertEquals("[loadSpotAds, setSpotTimeout 5000, setShowInterval 20]", logged("SpotManager").toString());
		assertTrue(logged("TongJi").contains("setAppid "));
		assertTrue(logged("TongJi").contains("setAccess_token_key "));
	}

	@Test
	public void chapingShowsTheSpotAdOnlyWhenOpenIsOne() {
		Robolectric.buildActivity(nodown.class).setup();
		// No "open" value is set yet, so the AdManager stub reports failure. The value "0"
		// likewise shows no spot ad; only "1" does.
		nodown.Chaping();
		AdManager.setOnlineConfig("open", "0");
		nodown.Chaping();
		assertFalse(logged("SpotManager").contains("showSpotAds"));
		AdManager.setOnlineConfig("open", "1");
		nodown.Chaping();
		assertTrue(logged("SpotManager").contains("showSpotAds"));
	}

	@Test
	public void sharedPostsTheScreenshotToWeChatMoments() throws Exception {
		Robolectric.buildActivity(nodown.class).setup();
		final File shot = this.folder.newFile("shot.png");
		nodown.shared(shot.getPath());
		// Nothing shows before the main looper runs, and two toasts appear once its queued work is
		// idled.
		assertEquals(0, ShadowToast.shownToastCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		// The screenshot file exists, so the UMSocialService stub completes with 200.
		assertEquals("directShare WEIXIN_CIRCLE " + shot + " 200", logged("UMSocialService").get(0));

		final File missing = new File(this.folder.getRoot(), "missing.png");
		// For a file that does not exist the stub completes with 40000, and two more toasts
		// follow.
		nodown.shared(missing.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("directShare WEIXIN_CIRCLE " + missing + " 40000", logged("UMSocialService").get(1));
	}

	@Test
	public void lifecycleReportsAndReleasesTheAds() {
		final ActivityController<nodown> controller = Robolectric.buildActivity(nodown.class).setup();
		assertTrue(logged("TongJi").contains("onResume"));
		// Pausing reports onPause and dismisses the spot ad, and destroy unregisters its screen
		// receiver.
		controller.pause().stop();
		assertTrue(logged("TongJi").contains("onPause"));
		assertTrue(logged("SpotManager").contains("disMiss"));
		controller.destroy();
		assertTrue(logged("SpotManager").contains("unregisterSceenReceiver"));
	}
}
