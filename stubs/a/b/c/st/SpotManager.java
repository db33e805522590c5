// Stand-in for the ad SDK's spot (interstitial) ads: logs its calls; no ad is fetched or drawn.
package a.b.c.st;

import android.content.Context;
import android.util.Log;

public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(final Context context) {
		return instance;
	}

	private void log(final String call) {
		Log.i("SpotManager", call);
	}

	public void loadSpotAds() {
		this.log("loadSpotAds");
	}

	public void setSpotTimeout(final long timeout) {
		this.log("setSpotTimeout " + timeout);
	}

	public void setShowInterval(final int seconds) {
		this.log("setShowInterval " + seconds);
	}

	public void showSpotAds(final Context context) {
		this.log("showSpotAds");
	}

	public void disMiss(final boolean animation) {
		this.log("disMiss");
	}

	public void unregisterSceenReceiver() {
		this.log("unregisterSceenReceiver");
	}
}
