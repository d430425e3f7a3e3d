/*
 * Holds the name, link and size strings of one result; the constructor sets all three to empty
 * strings, so getters return "" rather than null until set.
 */
package com.fenlabex.video.downloader.videoder;

public class Songdetail {
	public String SongName, SongLink, Songsize;

	public Songdetail() {
		SongName = "";

		SongLink = "";
		Songsize = "";

	}

	public void SetSize(String songsize) {
		Songsize = songsize;

	}

	public String getLink() {
		return SongLink;
	}

	public String getName() {
		return SongName;
	}

	public String getSize() {
		return Songsize;
	}

	public void setLink(String songlink) {
		SongLink = songlink;
	}

	public void setName(String songname) {
		SongName = songname;
	}

}
