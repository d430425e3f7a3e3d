/*
 * Posts a progress notification as soon as it is constructed, then lets its owner push percentages
 * into it and finally replace it with a finished one. The constructor stores its arguments before
 * calling createNofification, because setIcon reads type and the system service comes from con.
 * mNotifyManager is only assigned in createNofification, so every other method relies on the
 * constructor having run it. updateNotification edits whichever Notification object is current,
 * and endLoading replaces that object.
 */
package com.fenlabex.video.downloader.videoder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

/**
 * Wraps one notification addressed by notificationId. cancel, endLoading and updateNotification
 * all reuse that id, so each call replaces the same entry rather than adding one.
 */
public class LoadNotification {
	/**
	 * The only constructor overwrites this, so 5 is never the id of a constructed object.
	 */
	int notificationId = 5;
	String title = "";
	Activity con;
	int type = 0;

	// Notification
	NotificationManager mNotifyManager;
	Notification notification;
	RemoteViews contentView;

	public LoadNotification(Activity con, int id, String title, int type) {
		this.con = con;
		this.type = type;
		notificationId = id;
		this.title = title;
		// Posts at once, so creating the object is what shows the notification.
		createNofification();
	}

	/**
	 * Types 1 to 5 each pick a background for the icon view. Any other type leaves the layout's
	 * default.
	 */
	private void setIcon(RemoteViews views) {
		if (type == 1)
			views.setInt(R.id.iconn, "setBackgroundResource",
					R.drawable.abs__spinner_ab_focused_holo_dark);
		if (type == 2)
			views.setInt(R.id.iconn, "setBackgroundResource",
					R.drawable.abs__list_activated_holo);
		if (type == 3)
			views.setInt(R.id.iconn, "setBackgroundResource",
					R.drawable.abs__list_selector_background_transition_holo_dark);
		if (type == 4)
			views.setInt(R.id.iconn, "setBackgroundResource",
					R.drawable.abs__progress_primary_holo_light);
		if (type == 5)
			views.setInt(R.id.iconn, "setBackgroundResource",
					R.drawable.abs__ab_bottom_solid_light_holo);

	}

	public void cancel() {

		mNotifyManager.cancel(notificationId);
	}

	public void createNofification() {

		mNotifyManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification posted under id 1 before this one is shown.
		mNotifyManager.cancel(1);
		int icon = R.drawable.abs__ab_stacked_solid_dark_holo;

		// The footer layout holds the progress bar and percent text that updateNotification fills;
		// endLoading switches to a different layout.
		contentView = new RemoteViews(con.getPackageName(), R.layout.footer);

		CharSequence contentTitle = "FlashFlick";

		notification = new Notification(icon, contentTitle,
				System.currentTimeMillis());
		// Ongoing and no-clear, so the user cannot swipe it away while loading. Only cancel()
		// removes it.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		notification.contentView = contentView;
		setIcon(contentView);
		final Intent notificationIntent = new Intent(con, FragmentTab1.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every instance share one PendingIntent,
		// updated to the newest intent.
		final PendingIntent contentIntent = PendingIntent.getActivity(con, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		mNotifyManager.notify(notificationId, notification);

	}

	public void endLoading(String nTitle, String nContent) {

		int icon = R.drawable.abs__ab_stacked_solid_dark_holo;

		contentView = new RemoteViews(con.getPackageName(),
				R.layout.fragment_games);

		this.notification = new Notification(icon, nTitle,
				System.currentTimeMillis());
		// The finished notification clears on tap. Because it uses the same id, it replaces the
		// progress one.
		this.notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_INSISTENT;
		this.notification.contentView = contentView;

		final Intent notificationIntent = new Intent(con, FragmentTab1.class);
		final PendingIntent contentIntent = PendingIntent.getActivity(con, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notification.contentIntent = contentIntent;

		contentView.setTextViewText(R.id.textView1, nTitle);
		contentView.setTextViewText(R.id.notification_detail, nContent);
		// The detail line is red for both the complete and the failed text.
		contentView.setTextColor(R.id.notification_detail,
				Color.parseColor("#ff4444"));
		setIcon(contentView);
		mNotifyManager.notify(notificationId, this.notification);

	}

	/**
	 * value is a percentage of a maximum of 100: 42 fills the bar to 42 and shows "42%". The same
	 * notification object is posted again so the change becomes visible.
	 */
	public void updateNotification(Integer value) {
		notification.contentView.setProgressBar(R.id.notificationProgress, 100,
				value, false);
		notification.contentView.setTextViewText(R.id.notificationPercent,
				value + "%");
		// createNofification never sets the detail line, so it first shows the title on the first
		// progress update.
		notification.contentView.setTextViewText(R.id.notification_detail,
				title);

		mNotifyManager.notify(notificationId, notification);
	}
}
