package com.fenlabex.video.downloader.videoder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FragmentTab3 extends SherlockFragment {
	static ArrayAdapter<String> adapter;
	static Context con;
	static ArrayList<String> arry;
	static ListView listdownloadsongs;

	static String MEDIA_PATH = "/mnt/sdcard/VideoDownloaded";

	/**
	 * Matches by case-sensitive suffix only, so "a.mp4" passes and "a.MP4" or "a.mp4.part" does
	 * not.
	 */
	class FileExtensionFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return (name.endsWith(".mp4") || name.endsWith(".flv")
					|| name.endsWith(".3gpp"));
		}
	}

	/**
	 * Posts to the main looper because adapter changes must reach the ListView on the UI thread.
	 * It depends on onCreateView having set arry and adapter first; before that the refill throws
	 * and the empty catch drops the update.
	 */
	public static void downloadcomplete() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					mp3select();

					adapter.notifyDataSetChanged();
				} catch (Exception SE) {
				}
			}
		});

	}

	/**
	 * Refills arry in place rather than replacing it, because the adapter holds this same list.
	 * Names go in the reverse of listFiles order, so [a, b, c] shows as c, b, a. If MEDIA_PATH is
	 * not a directory or cannot be read, the list is left empty.
	 */
	public static void mp3select() {
		arry.clear();
		File f = new File(MEDIA_PATH);
		File[] files;
		if (f.isDirectory()) {
			files = f.listFiles();
			if (files != null)
				for (int i = files.length - 1; i != -1; i--)
					arry.add(files[i].getName());
		}
	}

	void DeleteRecursive(File fileOrDirectory) {

		Log.d("DeleteRecursive", "DELETEPREVIOUS TOP" + fileOrDirectory.getPath());

		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; children != null && i < children.length; i++) {
				File file = new File(fileOrDirectory, children[i]);

				if (file.isDirectory()) {
					Log.d("DeleteRecursive", "Recursive Call" + file.getPath());
					DeleteRecursive(file);
				}
				else {
					Log.d("DeleteRecursive", "Delete File" + file.getPath());

					boolean deletedAll = file.delete();

					if (!deletedAll) {
						Log.d("DeleteRecursive", "DELETE FAIL");

					}
				}

			}
		}

		// Runs after the children because File.delete removes a directory only when it is empty;
		// for a plain file this is the only delete.
		fileOrDirectory.delete();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View thisScreenView = inflater.inflate(R.layout.fragmenttab3,
				container, false);

		// A new list each time the view is built; the adapter below is created over this same
		// object, which is why mp3select refills rather than replaces it.
		arry = new ArrayList<String>();
	
		mp3select();

		listdownloadsongs = (ListView) thisScreenView
				.findViewById(R.id.listviewdownloaded);
		

			adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, arry);
			// This only covers the adapter's own add, remove and clear; arry is changed directly,
			// so refreshes call notifyDataSetChanged by hand.
			adapter.setNotifyOnChange(true);

		con = getActivity();
		listdownloadsongs.setAdapter(adapter);

		listdownloadsongs.setCacheColorHint(Color.TRANSPARENT);
		listdownloadsongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView arg0, View arg1, final int pos,
					long arg3) {
			
				// Custom Dialog Function
				final String[] dialoglist = { "Play", "Delete Video" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("Settings")
						.setItems(dialoglist,
								new DialogInterface.OnClickListener() {

									String str = listdownloadsongs
											.getItemAtPosition(pos).toString();

									public void onClick(DialogInterface dialog,
											int which) {
										// The name is percent-encoded for the URI, so "my
										// clip.mp4" becomes "my%20clip.mp4", while the File below
										// takes the raw name.
										Uri path = Uri
												.parse("file:///sdcard/VideoDownloaded/"
														+ Uri.encode(str));
										File file = new File(
												"/sdcard/VideoDownloaded/" + str);
										Log.d("nn", "" + which);
										// which is the index into dialoglist: 0 is Play, 1 is
										// Delete Video.
										if (which == 0) {
											Log.d("play", "play");

											Intent intent = new Intent(
													android.content.Intent.ACTION_VIEW,
													path);
											intent.setDataAndType(path,
													"video/*");
											startActivity(intent);

										}
										else if (which == 1) {
											Log.d("delete", "delete");
											try {
												file.delete();
											}
											catch (Exception e) {
											}
											mp3select();
											// The click already runs on the UI thread, so this
											// runs the notify at once.
											getActivity().runOnUiThread(
													new Runnable() {
														public void run() {
															adapter.notifyDataSetChanged();
														}
													});

										}
									}
								});
				builder.create();
				builder.show();

			}
		});
		return thisScreenView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Make sure that we stay visible
		setUserVisibleHint(true);
	}
}
