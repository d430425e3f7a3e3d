package com.fenlabex.video.downloader.videoder;

/**
 * One stream option: its URL, a format string, and an integer tag stored in ratio and returned by
 * gettag.
 */
public class VideoStream {
	public String type, sign;
	public int ratio;
	protected String mUrl;

	public VideoStream(String url, String type, int tag) {
		mUrl = url;
		this.type = type;
		ratio = tag;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getformat() {
		return type;
	}

	public int gettag() {
		return ratio;
	}
}
