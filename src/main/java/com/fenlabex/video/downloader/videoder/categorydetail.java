/*
 * Holds one video entry's title, time, image URL and video id as plain strings, read and written
 * through matching getters and setters without checks.
 */
package com.fenlabex.video.downloader.videoder;

public class categorydetail {
    /**
     * Package-private with no accessor, so only classes in this package can read or set it.
     */
    int _id;
    String imageurl;
    String time;
    String title;
    String videoId;

    public String getimageurl() {
        return this.imageurl;
    }

    public String gettime() {
        return this.time;
    }

    public String gettitle() {
        return this.title;
    }

    public String getvideoId() {
        return this.videoId;
    }

    /**
     * Stores the argument as given, null included.
     */
    public void setimageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void settime(String time) {
        this.time = time;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void setvideoId(String videoId) {
        this.videoId = videoId;
    }
}
