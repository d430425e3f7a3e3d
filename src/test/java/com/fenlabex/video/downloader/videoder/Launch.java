/*
 * Follows the chain of started activities from the launcher intent until one starts nothing,
 * idling the clock 2 s after each so that timed starts fire. It then prints the last activity's
 * name and its action-bar tabs, marking the selected one.
 */
package com.fenlabex.video.downloader.videoder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host here, Robolectric, as a phone's launcher would: the manifest's launcher
 * activity, then each activity it starts, 2 s of the clock apart. Prints the screen that shows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		while (intent != null) {
			// Each activity is built with the intent that started it, so its extras reach it.
			shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			// A null intent ends the loop, and the last activity built is the one printed.
			intent = shadowOf(shown).getNextStartedActivity();
		}
		System.out.println("Screen: " + shown.getClass().getSimpleName());
		// The final screen must be a SherlockFragmentActivity; any other class fails this cast.
		ActionBar bar = ((SherlockFragmentActivity) shown).getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++)
			System.out.println("Tab: " + bar.getTabAt(i).getText()
					+ (i == bar.getSelectedNavigationIndex() ? " (selected)" : ""));
	}
}
