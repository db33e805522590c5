// Stand-in for the ad SDK's online parameter callback.
package a.b.c.dev;

public interface OnlineConfigCallBack {
	void onGetOnlineConfigFailed(String key);

	void onGetOnlineConfigSuccessful(String key, String value);
}
