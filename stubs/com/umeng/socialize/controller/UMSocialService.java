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
		final boolean exists = this.media != null && this.media.file.exists();
		final int code = exists ? 200 : 40000;
		Log.i("UMSocialService", "directShare " + platform + " " + (this.media == null ? null : this.media.file) + " " + code);
		listener.onStart();
		listener.onComplete(platform, code, new SocializeEntity());
	}
}
