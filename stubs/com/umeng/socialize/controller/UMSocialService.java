// Stand-in for the share SDK's service: nothing is sent. directShare logs the share, calls onStart(),
// then onComplete() with 200 when the shared image file exists, else 40000.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private UMImage media;

	public void setShareMedia(final UMImage media) {
		this.media = media;
	}

	public SocializeConfig getConfig() {
		return this.config;
	}

	public void directShare(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		final File file = this.media == null ? null : this.media.file;
		final int code = file != null && file.exists() ? 200 : 40000;
		Log.i("UMSocialService", "directShare " + platform + " " + file + " " + code);
		listener.onStart();
		listener.onComplete(platform, code, new SocializeEntity());
	}
}
