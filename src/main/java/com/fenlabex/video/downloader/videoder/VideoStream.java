package com.fenlabex.video.downloader.videoder;

/**
 * One stream option: its URL, a format string, and an integer tag returned by gettag.
 */
public class VideoStream {
	public String type, sign;
	public int tag;
	protected String mUrl;

	public VideoStream(String url, String type, int tag) {
		mUrl = url;
		this.type = type;
		this.tag = tag;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getformat() {
		return type;
	}

	public int gettag() {
		return tag;
	}
}
