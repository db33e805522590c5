// Stand-in for the share SDK's service factory.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(final String descriptor, final RequestType type) {
		return new UMSocialService();
	}
}
