// Stand-in for the StartApp ad SDK, which is not rebuilt here: it takes the calls and shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Ignores all four arguments, which the StartApp SDK uses to register the app.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
