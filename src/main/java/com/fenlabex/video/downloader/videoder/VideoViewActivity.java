/*
 * Streams the video at the intent's "url" extra in a VideoView with a MediaController, behind a
 * "Buffering..." dialog that stays until the player is prepared or reports an error. Cons.isload
 * is set to false once playback setup finishes without an exception, and back to true when the
 * user leaves through Back or the dialog's Cancel button. Playback pauses and resumes with the
 * activity.
 */
package com.fenlabex.video.downloader.videoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewActivity extends Activity {
	// Declare variables
	ProgressDialog pDialog;
	VideoView videoview;
	String VideoURL = "http://media.example/tutorial/AndroidCommercial.3gp";
	int time = 0;
	MediaController mediacontroller;

	@Override
	public void onBackPressed() 
    {
    
        super.onBackPressed();
		Cons.isload=true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the layout from videoview_main.xml
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoview_main);

		// Find your VideoView in your videoview_main.xml layout
		videoview = (VideoView) findViewById(R.id.VideoView);
		// The starting intent must carry extras with a "url" string; getExtras returns null when
		// there are none, and this line is outside the try.
		VideoURL = getIntent().getExtras().getString("url");

		// Create a progressbar
		pDialog = new ProgressDialog(this);
		// Set progressbar title
		pDialog.setTitle("Video Streaming");
		// Set progressbar message
		pDialog.setMessage("Buffering...");
		pDialog.setIndeterminate(false);
		// Not cancelable, so Back cannot close the dialog; it goes away only through Cancel or the
		// prepared and error callbacks.
		pDialog.setCancelable(false);

		pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						VideoViewActivity.this.finish();
						Cons.isload = true;
					}
				});

		// Show progressbar
		pDialog.show();

		try {

			// Start the MediaController
			mediacontroller = new MediaController(VideoViewActivity.this);
			mediacontroller.setAnchorView(videoview);
			// Get the URL from String VideoURL
			Uri video = Uri.parse(VideoURL);
			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);
			videoview.requestFocus();

			videoview
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
						}
					});

			videoview
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer arg0) {
							// Playback starts only here, after the stream is prepared, so the
							// dialog covers the buffering time.
							pDialog.dismiss();
							videoview.start();
						}
					});
			videoview
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							pDialog.dismiss();
							// Returning false leaves the error unhandled, so VideoView goes on
							// with its own error handling.
							return false;
						}
					});
			Cons.isload = false;

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		if (videoview != null) {
			videoview.pause();
		}
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (videoview != null) {
			videoview.resume();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
