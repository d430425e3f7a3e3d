/*
 * Drives the search tab end to end inside Robolectric against a local HTTP server, started as a
 * separate Java process on the port named in R.string.video_site. startSite writes four small
 * files into a temporary folder, launches the activity, starts the server on that folder and polls
 * its port until it accepts a connection, and stopSite ends the process after each test. waitFor
 * bridges the app's AsyncTasks and the paused main looper by idling the looper and sleeping in
 * turns. search and chooseStream wrap the click sequences that the three tests share.
 */
package com.fenlabex.video.downloader.videoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Runs the tab against stubs/VideoServer.java, started as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTab1Test {
	@Rule
	public TemporaryFolder videos = new TemporaryFolder();
	Process site;
	MainActivity main;
	ListView list;

	@Before
	public void startSite() throws Exception {
		// Four files make three titles: "cat one" in two formats, "Cat two" and "dog". The
		// expected counts and dialog items below come from these names.
		for (String name : new String[] { "cat one.mp4", "cat one.3gpp", "Cat two.mp4", "dog.mp4" })
			Files.write(videos.newFile(name).toPath(), ("bytes of " + name).getBytes());
		// Built first so the server address can be read from the app's own resources.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.listviewsearch);
		Uri address = Uri.parse(main.getString(R.string.video_site));
		// Runs the single-file source with the same JVM that runs the tests; the port comes from
		// the app's address so app and server agree.
		site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/VideoServer.java",
				videos.getRoot().getPath(), "" + address.getPort()).inheritIO().start();
		// Tries up to 201 connections 50 ms apart, about 10 s, and rethrows the last failure if
		// the server never listens.
		for (int i = 0;; i++)
			try {
				new Socket(address.getHost(), address.getPort()).close();
				break;
			} catch (IOException e) {
				if (i == 200)
					throw e;
				Thread.sleep(50);
			}
	}

	@After
	public void stopSite() throws Exception {
		site.destroy();
		// Waiting for exit frees the port before the next test's server binds it.
		site.waitFor();
	}

	/** Lets the tab's background work and the main looper run until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about 10 s. Each round idles the main looper first so that
		// onPostExecute, posted there from the worker thread, gets to run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	void search(String words, final int results) throws InterruptedException {
		Cons.txtsongname.setText(words);
		main.findViewById(R.id.search).performClick();
		// Waits on the row count, so results must differ from the count already shown, or the wait
		// passes at once.
		waitFor(() -> list.getCount() == results);
	}

	/** Taps a result, picks one of its formats and returns the Play and Download dialog. */
	ShadowAlertDialog chooseStream(int result, String[] formats, int format) throws InterruptedException {
		// Cleared first so that the wait below only sees the dialog this tap opens.
		ShadowAlertDialog.reset();
		list.performItemClick(null, result, result);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertArrayEquals(formats, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// Tapping a format opens the Play and Download dialog, which then becomes the latest one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(format);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void searchListsMatchingTitlesAndTimes() throws Exception {
		// "CAT" matches both cat titles regardless of case. "Cat two" comes first because the
		// server sorts file names, and uppercase C sorts before lowercase c.
		search("CAT", 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cat two", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(((categorydetail) list.getItemAtPosition(0)).gettime(),
				((TextView) row.findViewById(R.id.detail)).getText().toString());
		assertEquals("cat one", ((categorydetail) list.getItemAtPosition(1)).gettitle());
		search("cat one", 1);

		// With the server stopped the next search fails: a toast appears and the one row from "cat
		// one" stays.
		stopSite();
		Cons.txtsongname.setText("dog");
		main.findViewById(R.id.search).performClick();
		waitFor(() -> "Video site not reachable".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getCount());
		assertTrue(main.findViewById(R.id.search).isEnabled());
	}

	@Test
	public void playStreamsTheChosenFormat() throws Exception {
		search("cat", 2);
		// Result 1 is "cat one"; its formats come in name order, 3gpp before mp4, so index 1 picks
		// mp4.
		ShadowAlertDialog offer = chooseStream(1, new String[] { "3gpp", "mp4" }, 1);
		assertArrayEquals(new String[] { "Play", "Download" }, offer.getItems());
		offer.clickOnItem(0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
		// The space in the file name is sent as %20 in the URL the server returns.
		String url = main.getString(R.string.video_site) + "/files/cat%20one.mp4";
		assertEquals(url, play.getStringExtra("url"));

		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.VideoView)).getVideoURIString());
		// isload is false while the player is open; going back sets it true again.
		assertFalse(Cons.isload);
		player.onBackPressed();
		assertTrue(Cons.isload);
	}

	@Test
	public void downloadSavesTheStreamWithNotifications() throws Exception {
		// Downloads go to the real MEDIA_PATH, not the temporary folder, so the file is removed
		// before and after the test.
		File saved = new File(FragmentTab3.MEDIA_PATH, "dog.mp4");
		saved.delete();
		try {
			search("dog", 1);
			// Item 1 of the offer dialog is Download.
			chooseStream(0, new String[] { "mp4" }, 0).clickOnItem(1);
			NotificationManager notifications = (NotificationManager) main
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Checked right after the click: DownloadTask's onPreExecute has already posted the
			// footer progress notification.
			assertEquals(R.layout.footer,
					shadowOf(notifications).getAllNotifications().get(0).contentView.getLayoutId());
			final ListView downloads = (ListView) main.findViewById(R.id.listviewdownloaded);
			// Waits until the downloads tab lists the saved file.
			waitFor(() -> FragmentTab3Test.rows(downloads).contains("dog.mp4"));
			assertArrayEquals(Files.readAllBytes(new File(videos.getRoot(), "dog.mp4").toPath()),
					Files.readAllBytes(saved.toPath()));
			Notification finished = shadowOf(notifications).getAllNotifications().get(0);
			// Still one notification, because endLoading reused the id and replaced the progress
			// layout with fragment_games.
			assertEquals(1, shadowOf(notifications).size());
			assertEquals(R.layout.fragment_games, finished.contentView.getLayoutId());
		} finally {
			saved.delete();
		}
	}
}
