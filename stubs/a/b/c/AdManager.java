// Stand-in for the ad SDK's manager: logs its calls and fetches no ad. Online parameters come from an
// in-memory table that is empty unless a test's own call sets a value.
package a.b.c;

import android.content.Context;
import android.util.Log;

import a.b.c.dev.OnlineConfigCallBack;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
	private static final AdManager instance = new AdManager();
	private static final Map<String, String> onlineConfig = new HashMap<String, String>();

	public static AdManager getInstance(final Context context) {
		return instance;
	}

	public static void setOnlineConfig(final String key, final String value) {
		onlineConfig.put(key, value);
	}

	public void init(final String appId, final String appSecret, final boolean testMode) {
		Log.i("AdManager", "init");
	}

	public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack callBack) {
		final String value = onlineConfig.get(key);
		if (value != null) {
			callBack.onGetOnlineConfigSuccessful(key, value);
		} else {
			callBack.onGetOnlineConfigFailed(key);
		}
	}
}
