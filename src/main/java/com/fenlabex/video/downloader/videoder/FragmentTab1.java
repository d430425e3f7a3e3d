/*
 * Builds the search tab. A click on the search button runs SearchTask, which does a GET on /search
 * off the main thread and refills the results list the adapter shows. Tapping a row runs
 * StreamsTask with that row's item, and its answer becomes a dialog of formats; the chosen format
 * goes to offer. offer either starts VideoViewActivity with the stream URL or runs DownloadTask,
 * which writes the file and reports progress through a LoadNotification. Network and parse
 * failures come back as null or false and show as a toast or a failed notification, never as a
 * thrown exception.
 */
package com.fenlabex.video.downloader.videoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Tab searching the video site named by R.string.video_site. A result offers its streams, and a
 * stream offers Play (VideoViewActivity) and Download (into FragmentTab3.MEDIA_PATH).
 */
public class FragmentTab1 extends SherlockFragment {
	/**
	 * Only changed on the main thread in SearchTask.onPostExecute, followed by
	 * notifyDataSetChanged. The item click handler reads it by position.
	 */
	ArrayList<categorydetail> results = new ArrayList<categorydetail>();
	SongsListBaseAdapter adapter;
	/**
	 * Base address with no path; fetch appends paths such as /search?q=... to it, so it must be
	 * set in onCreateView before any task runs.
	 */
	String site;

	/** Reads the answer of a GET on the video site. */
	JSONArray fetch(String path) throws Exception {
		// The whole body must be one JSON array. An HTTP error status, bad JSON or an empty body
		// throws, and both callers turn that into a null result.
		HttpURLConnection connection = (HttpURLConnection) new URL(site + path)
				.openConnection();
		try {
			// The \A delimiter matches only at the start of input, so next() returns the entire
			// stream as one token.
			return new JSONArray(new Scanner(connection.getInputStream(), "UTF-8")
					.useDelimiter("\\A").next());
		} finally {
			// Runs even when reading or parsing throws, so the connection is released on every
			// path.
			connection.disconnect();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View thisScreenView = inflater.inflate(R.layout.fragmenttab1,
				container, false);
		site = getString(R.string.video_site);
		// Published through Cons so other classes can reach the field; it is replaced each time
		// this view is made again.
		Cons.txtsongname = (EditText) thisScreenView.findViewById(R.id.txtsongname);
		ListView listsongs = (ListView) thisScreenView.findViewById(R.id.listviewsearch);
		adapter = new SongsListBaseAdapter(getActivity(), results);
		listsongs.setAdapter(adapter);

		thisScreenView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is read on the main thread before the task starts. An empty field still
				// sends a request.
				new SearchTask().execute(Cons.txtsongname.getText().toString());
			}
		});
		listsongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
				// Passes the item rather than the position, so a later search that refills results
				// does not change which video this task asks for.
				new StreamsTask().execute(results.get(pos));
			}
		});
		return thisScreenView;
	}

	class SearchTask extends AsyncTask<String, Void, ArrayList<categorydetail>> {
		protected ArrayList<categorydetail> doInBackground(String... words) {
			try {
				// The words are URL-encoded, so "cat one" is sent as q=cat+one.
				JSONArray videos = fetch("/search?q=" + URLEncoder.encode(words[0], "UTF-8"));
				ArrayList<categorydetail> found = new ArrayList<categorydetail>();
				for (int i = 0; i < videos.length(); i++) {
					JSONObject video = videos.getJSONObject(i);
					categorydetail item = new categorydetail();
					// getString throws if a key is missing, which drops the whole result set, not
					// just that entry.
					item.setvideoId(video.getString("videoId"));
					item.settitle(video.getString("title"));
					item.settime(video.getString("time"));
					found.add(item);
				}
				return found;
			} catch (Exception e) {
				// A null result makes onPostExecute show the toast and keep the rows already
				// listed.
				return null;
			}
		}

		protected void onPostExecute(ArrayList<categorydetail> found) {
			if (found == null) {
				Toast.makeText(getActivity(), "Video site not reachable", Toast.LENGTH_SHORT).show();
				return;
			}
			// Clearing and refilling keeps results the same object that was handed to the adapter
			// in onCreateView.
			results.clear();
			results.addAll(found);
			adapter.notifyDataSetChanged();
		}
	}

	class StreamsTask extends AsyncTask<categorydetail, Void, ArrayList<VideoStream>> {
		/**
		 * Set in doInBackground and read in onPostExecute to title the dialog; AsyncTask runs the
		 * second after the first.
		 */
		categorydetail video;

		protected ArrayList<VideoStream> doInBackground(categorydetail... videos) {
			video = videos[0];
			try {
				JSONArray streams = fetch("/streams?id="
						+ URLEncoder.encode(video.getvideoId(), "UTF-8"));
				ArrayList<VideoStream> found = new ArrayList<VideoStream>();
				for (int i = 0; i < streams.length(); i++) {
					JSONObject stream = streams.getJSONObject(i);
					found.add(new VideoStream(stream.getString("url"),
							stream.getString("type"), stream.getInt("tag")));
				}
				return found;
			} catch (Exception e) {
				return null;
			}
		}

		protected void onPostExecute(final ArrayList<VideoStream> streams) {
			if (streams == null) {
				Toast.makeText(getActivity(), "Video site not reachable", Toast.LENGTH_SHORT).show();
				return;
			}
			// Dialog items keep the server's order, so which in the click handler indexes streams
			// directly: 1 picks the second stream.
			String[] formats = new String[streams.size()];
			for (int i = 0; i < formats.length; i++)
				formats[i] = streams.get(i).getformat();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(video.gettitle()).setItems(formats,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							offer(video, streams.get(which));
						}
					});
			builder.show();
		}
	}

	/** Offers Play and Download for one stream, as FragmentTab3 offers Play and Delete Video. */
	void offer(final categorydetail video, final VideoStream stream) {
		// Item 0 plays and item 1 downloads; the click handler below compares which against this
		// order.
		final String[] dialoglist = { "Play", "Download" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(video.gettitle()).setItems(dialoglist,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The player clears Cons.isload while it is open.
							if (Cons.isload) {
								Intent intent = new Intent(getActivity(),
										VideoViewActivity.class);
								intent.putExtra("url", stream.getUrl());
								startActivity(intent);
							}
						} else {
							Songdetail song = new Songdetail();
							// The saved file name is the title plus the format, e.g. "cat one" and
							// mp4 give "cat one.mp4".
							song.setName(video.gettitle() + "." + stream.getformat());
							song.setLink(stream.getUrl());
							new DownloadTask(song).execute();
						}
					}
				});
		builder.show();
	}

	class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
		LoadNotification notification;
		Songdetail song;

		DownloadTask(Songdetail song) {
			this.song = song;
		}

		protected void onPreExecute() {
			// This task's hashCode is the notification id, so concurrent downloads each update
			// their own notification. Built here on the main thread so it already exists when
			// publishProgress reaches onProgressUpdate.
			notification = new LoadNotification(getActivity(), hashCode(), song.getName(), 1);
		}

		protected Boolean doInBackground(Void... nothing) {
			try {
				File folder = new File(FragmentTab3.MEDIA_PATH);
				// The result is ignored; if the folder cannot be made, the FileOutputStream below
				// throws and the task returns false.
				folder.mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(song.getLink())
						.openConnection();
				// This is -1 when the server sends no length; then no progress is published and
				// the bar stays as first posted.
				int size = connection.getContentLength();
				song.SetSize("" + size);
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(new File(folder, song.getName()));
				byte[] buffer = new byte[8192];
				int done = 0, percent = -1;
				for (int read; (read = in.read(buffer)) != -1;) {
					out.write(buffer, 0, read);
					done += read;
					// Publishes only when the whole percent changes, so there are at most 101
					// updates. The product is computed in long so done * 100 cannot overflow past
					// about 21 MB; e.g. 3000 of 8000 bytes gives 37.
					if (size > 0 && done * 100L / size != percent)
						publishProgress(percent = (int) (done * 100L / size));
				}
				out.close();
				in.close();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		protected void onProgressUpdate(Integer... percent) {
			// Runs on the main thread with the value given to publishProgress.
			notification.updateNotification(percent[0]);
		}

		protected void onPostExecute(Boolean saved) {
			// Posts under the same id, so the finished notification replaces the progress one.
			notification.endLoading(song.getName(),
					saved ? "Download complete" : "Download failed");
			// Called after success and after failure alike.
			FragmentTab3.downloadcomplete();
		}
	}
}
