// Stand-in for the share SDK's settings: the WeChat platforms are only noted.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SocializeConfig {
	public UMWXHandler supportWXPlatform(final Context context, final String appId, final String contentUrl) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(final Context context, final String appId, final String contentUrl) {
		return new UMWXHandler();
	}
}
