// Stand-in for the statistics SDK's ids: logs what is set.
package com.bufan.sdk.tongji.utils;

import android.util.Log;

public class Constants {
	public static void setAccess_token_key(final String key) {
		Log.i("TongJi", "setAccess_token_key " + key);
	}

	public static void setAppid(final String appid) {
		Log.i("TongJi", "setAppid " + appid);
	}
}
