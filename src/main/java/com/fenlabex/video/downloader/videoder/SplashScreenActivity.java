/*
 * Shows a splash layout and checks for an active network. When one is connected, it opens
 * MainActivity after 2000 ms and finishes itself so Back does not return here; otherwise it shows
 * a dialog whose OK button closes the screen.
 */
package com.fenlabex.video.downloader.videoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreenActivity extends Activity {

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false; otherwise
     * the network must be both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isInternetEnable = false;

        if (networkInfo != null && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            isInternetEnable = true;
        }
        return isInternetEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (isInternetAvailable()) {
            // Created in onCreate on the main thread, so the delayed runnable also runs there.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }, 2000);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Internet service not available").setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK finishes the splash without opening MainActivity.
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
