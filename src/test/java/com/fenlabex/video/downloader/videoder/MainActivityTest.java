/*
 * Checks two behaviours of MainActivity built with Robolectric: that the action-bar tabs and the
 * ViewPager follow each other, and the launch-count rating prompt. launch resets the recorded
 * dialogs before building the activity, so the dialog it returns can only come from that launch.
 * Default preferences persist between launches within a test, which is what lets the launch count
 * and the rateit flag carry over.
 */
package com.fenlabex.video.downloader.videoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity main;

	/** Launches MainActivity and returns the dialog that the launch showed, or null. */
	AlertDialog launch() {
		ShadowAlertDialog.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void tabsAndPagerMoveTogether() {
		launch();
		ActionBar bar = main.getSupportActionBar();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals("Videos Search", bar.getTabAt(0).getText());
		assertEquals("Downloaded Videos", bar.getTabAt(1).getText());

		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard for the search field so the test can see that switching tabs hides
		// it.
		imm.showSoftInput(Cons.txtsongname, 0);
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		assertFalse(shadowOf(imm).isSoftInputVisible());

		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void ratingPromptFromTheFourthLaunchUntilVote() {
		// Launches one to three show no dialog; the fourth shows the prompt.
		for (int launch = 1; launch <= 3; launch++)
			assertNull(launch());
		AlertDialog prompt = launch();
		assertEquals("   Rate me in market", shadowOf(prompt).getTitle());
		// The neutral button opens nothing, and the prompt comes back at the next launch.
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(main).getNextStartedActivity());

		prompt = launch();
		// The positive button opens the store page and sets rateit, after which launches show no
		// prompt.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.fenlabex.video.downloader.videoder",
				store.getDataString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("rateit", false));
		assertNull(launch());
	}
}
