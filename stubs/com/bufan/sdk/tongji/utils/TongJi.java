// Stand-in for the statistics SDK: logs the reports; nothing is sent.
package com.bufan.sdk.tongji.utils;

import android.content.Context;
import android.util.Log;

public class TongJi {
	public static void onResume(final Context context) {
		Log.i("TongJi", "onResume");
	}

	public static void onPause(final Context context) {
		Log.i("TongJi", "onPause");
	}
}
