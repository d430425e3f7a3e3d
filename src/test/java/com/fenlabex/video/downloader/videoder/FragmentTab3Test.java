/*
 * Checks the downloads tab against the real media folder. It creates two empty files there,
 * launches MainActivity and expects the list to show the folder's entries in the reverse of
 * listFiles order. It then picks the first dialog item on one row and expects a view intent for
 * that file, and picks the second item, which must delete the file and drop its row. rows is also
 * used by FragmentTab1Test to read a list's items.
 */
package com.fenlabex.video.downloader.videoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentTab3Test {

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			rows.add(list.getItemAtPosition(i).toString());
		return rows;
	}

	@Test
	public void listsPlaysAndDeletesDownloads() throws Exception {
		File folder = new File(FragmentTab3.MEDIA_PATH);
		folder.mkdirs();
		File video = new File(folder, "tab3 test.mp4");
		new File(folder, "tab3 other.3gpp").createNewFile();
		video.createNewFile();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ListView list = (ListView) main.findViewById(R.id.listviewdownloaded);
			List<String> reversed = new ArrayList<String>();
			// Inserting each name at index 0 builds the reverse of listFiles order; files already
			// in the folder are counted too.
			for (File file : folder.listFiles())
				reversed.add(0, file.getName());
			assertEquals(reversed, rows(list));

			int row = reversed.indexOf(video.getName());
			list.performItemClick(null, row, row);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			Intent play = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals("video/*", play.getType());
			// The space in the file name becomes %20 in the file URI.
			assertEquals("file:///sdcard/VideoDownloaded/tab3%20test.mp4", play.getDataString());

			list.performItemClick(null, row, row);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// Runs the work pending on the main looper before the file and the list are checked.
			ShadowLooper.idleMainLooper();
			assertFalse(video.exists());
			reversed.remove(video.getName());
			assertEquals(reversed, rows(list));
		} finally {
			video.delete();
			new File(folder, "tab3 other.3gpp").delete();
		}
	}
}
