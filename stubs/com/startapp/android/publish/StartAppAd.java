// Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no splash ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

public class StartAppAd {
	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}
}
