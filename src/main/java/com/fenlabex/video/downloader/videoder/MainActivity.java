/*
 * Hosts two action-bar tabs kept in step with a ViewPager: swiping selects the matching tab and
 * tapping a tab moves the pager, with pages supplied by ViewPagerAdapter. onCreate also starts the
 * ad SDKs and a repeating Timer, which onDestroy cancels. Each onCreate bumps a counter in the
 * default SharedPreferences, and from the fourth run on a rating prompt appears until the user
 * taps Vote.
 */
package com.fenlabex.video.downloader.videoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SherlockFragmentActivity {

	ViewPager mPager;
	ActionBar mActionBar;
	ActionBar.Tab tab;
	Timer timer;

	private static final String AD_UNIT_ID = "";

	private void initFullScreenAdTimer() {
		timer = new Timer();
		// Delay and period are in milliseconds: the first run comes after 100000 ms (100 s), then
		// every 180000 ms (3 min).
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerMethod();

			}
		}, 100 * 1000, 180 * 1000);
	}

	private void timerMethod() {
		// A TimerTask runs on the Timer's own thread, so any view work has to be posted to the UI
		// thread here.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
	    StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_main);
		showMe();
		initFullScreenAdTimer();

		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		mActionBar = getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mPager = (ViewPager) findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();

		/** Defining a listener for pageChange */
		ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Keeps the tab bar on the page the user swiped to; the onTabSelected that follows
				// asks the pager for the page it already shows.
				mActionBar.setSelectedNavigationItem(position);
			}
		};

		mPager.setOnPageChangeListener(pageChangeListener);
		mPager.setAdapter(new ViewPagerAdapter(fm));

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides the soft keyboard when leaving a tab, using the window token of the view
				// held in Cons.txtsongname.
				imm.hideSoftInputFromWindow(Cons.txtsongname.getWindowToken(),
						0);

			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mPager.setCurrentItem(tab.getPosition());

			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}
		};
		// Tabs are added in pager order because onTabSelected uses the tab position as the page
		// index: 0 is the search page, 1 the downloaded list.
		tab = mActionBar.newTab().setText("Videos Search")
				.setTabListener(tabListener);
		mActionBar.addTab(tab);
		tab = mActionBar.newTab().setText("Downloaded Videos")
				.setTabListener(tabListener);
		mActionBar.addTab(tab);
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edt;
		// Counts onCreate runs, including recreations. With no key it stores 1, and each later run
		// adds one, so the fourth run stores 4 and is the first to reach the prompt.
		if (pref.contains("firstTime")) {
			int v = pref.getInt("firstTime", 0) + 1;
			edt = pref.edit();
			edt.putInt("firstTime", v);
			edt.commit();
			if (v >= 4) {
				if (!pref.contains("rateit")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("   Rate me in market");
					builder.setMessage(
							"Dear user, if you like our app, please give us 5 stars.")
							.setPositiveButton("Vote",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("http://play.google.com/store/apps/details?id=com.fenlabex.video.downloader.videoder"));
											startActivity(intent);
											dialog.cancel();
											// Setting rateit stops the prompt on every later run.
											SharedPreferences.Editor edt = pref.edit();
											edt.putBoolean("rateit", true);
											edt.commit();
										}
									})
							.setNeutralButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Cancel leaves rateit unset, so the prompt returns on
											// the next run.
											dialog.dismiss();
										}
									}).show();

				}
			}
		}
		else {
			edt = pref.edit();
			edt.putInt("firstTime", 1);
			edt.commit();
		}

	}

	@Override
	protected void onDestroy() {
		// The ad timer holds this activity; a recreated one starts its own.
		timer.cancel();
		super.onDestroy();
	}

	private void showMe() {
		// Initializes the interstitial ad SDK, then shows an interstitial and a sticky ad;
		// onCreate calls this before the tabs are built.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this, null);
		MobileCore.showStickee(this);

	}

}
