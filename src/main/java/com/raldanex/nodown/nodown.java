/*
 * A Cocos2d-x activity that sets up ad and statistics managers in onCreate and offers static entry
 * points, Chaping and shared, that act through the static m_this and handler fields set there.
 * shared stores a screenshot path and posts message 2, which the handler turns into callWeiXin to
 * share that image to WeChat Moments through the Umeng social service.
 */
package com.raldanex.nodown;

import a.b.c.AdManager;
import a.b.c.dev.OnlineConfigCallBack;
import a.b.c.st.SpotManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.privanor.m.MyMediaManager;
import com.bufan.sdk.tongji.utils.Constants;
import com.bufan.sdk.tongji.utils.TongJi;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class nodown extends Cocos2dxActivity {
	private static Handler handler;
	public static nodown m_this;
	private static String configOnLine = "";
	private static String scrshotImgPath = "";
	private static String appid = "";

	private static String access_token_key = "";

	static {
		System.loadLibrary("");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_this = this;
		// The handler is created in onCreate on the main thread, so callWeiXin runs there
		// whichever thread calls shared; message 2 is the only one handled.
		handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				case 2:
					nodown.this.callWeiXin();
					break;
				}
			}
		};
		MyMediaManager.startAd(this, 4, "", "m-appchina", true);
		final AdManager am = AdManager.getInstance(this);
		am.init("", "", false);
		SpotManager.getInstance(this).loadSpotAds();
		SpotManager.getInstance(this).setSpotTimeout(5000);
		SpotManager.getInstance(this).setShowInterval(20);
		Constants.setAccess_token_key(access_token_key);
		Constants.setAppid(appid);
	}

	/**
	 * Shows a spot ad only when the online config value for key open is exactly 1, and a failed
	 * lookup does nothing; m_this must already be set by onCreate.
	 */
	public static void Chaping() {
		AdManager.getInstance(m_this).asyncGetOnlineConfig("open",
				new OnlineConfigCallBack() {
					@Override
					public void onGetOnlineConfigFailed(final String arg0) {
					}

					@Override
					public void onGetOnlineConfigSuccessful(final String key,
							final String value) {
						if (value.equals("1")) {
							Log.e("nodown", "");
							SpotManager.getInstance(m_this)
									.showSpotAds(m_this);
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		// The screen receiver is unregistered before the activity is torn down.
		SpotManager.getInstance(this).unregisterSceenReceiver();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		SpotManager.getInstance(m_this).disMiss(false);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TongJi.onResume(m_this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TongJi.onPause(m_this);
	}

	protected void callWeiXin() {

		final UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// 设置分享内容
		final UMImage localImage = new UMImage(m_this, new File(scrshotImgPath));
		mController.setShareMedia(localImage);
		final String appID = "";
		final String contentUrl = "http://www.umeng.com/social";
		mController.getConfig()
				.supportWXPlatform(this, appID, contentUrl)
				.setWXTitle(
						"");
		mController
				.getConfig()
				.supportWXCirclePlatform(this, appID, contentUrl)
				.setCircleTitle(
						"");

		// Both WeChat platforms are configured, but only Moments is shared to; code 200 counts as
		// success and any other code as failure.
		mController.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(nodown.this,
								"", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onComplete(final SHARE_MEDIA platform,
							final int eCode, final SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(nodown.this,
									"", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(nodown.this,
									"", Toast.LENGTH_SHORT).show();
						}
					}

				});

	}

	/**
	 * Requires onCreate to have run, since handler is null until then; the path is stored before
	 * the message is posted.
	 */
	public static void shared(final String path) {
		Log.e("nodown", "");
		scrshotImgPath = path;
		final Message msg = handler.obtainMessage();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);

		// Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
}
