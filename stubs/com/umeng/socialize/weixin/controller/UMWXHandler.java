// Stand-in for the share SDK's WeChat handler: the titles are not used; nothing is sent.
package com.umeng.socialize.weixin.controller;

public class UMWXHandler {
	public void setWXTitle(final String title) {
	}

	public void setCircleTitle(final String title) {
	}
}
