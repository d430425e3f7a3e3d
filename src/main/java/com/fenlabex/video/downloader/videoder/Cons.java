/*
 * Plain static holders with no methods, so any class in this package reads and writes them
 * directly.
 */
package com.fenlabex.video.downloader.videoder;

import android.widget.EditText;

/**
 * Values shared between the tabs and the player. txtsongname is the search tab's field, set when
 * that tab's view is made. isload is false while VideoViewActivity is open.
 */
public class Cons {
	static EditText txtsongname;
	static boolean isload = true;
}
