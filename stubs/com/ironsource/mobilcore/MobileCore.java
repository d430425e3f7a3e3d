// Stand-in for the MobileCore ad SDK, which is not rebuilt here: it takes the calls and shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { INTERSTITIAL }

	/**
	 * Ignores every argument, while the real MobileCore init registers the ad units.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
	}

	public static void showInterstitial(Activity activity, Object listener) {
	}

	public static void showStickee(Activity activity) {
	}
}
