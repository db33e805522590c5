// Stand-in for the ad service's start: logs the call; no ad is fetched or drawn.
package com.privanor.m;

import android.content.Context;
import android.util.Log;

public class MyMediaManager {
	public static void startAd(final Context context, final int type, final String appId,
			final String channel, final boolean show) {
		Log.i("MyMediaManager", "startAd " + type + " " + channel);
	}
}
