/*
 * Holds settings for a video list screen: layout, list, item, thumbnail, play and download
 * progress view IDs, a play drawable, header text, and an ad-on-launch flag the constructor sets
 * false.
 */
package com.brabelor.entity;

public class VideoListEntity {
	
	// Video List Screen
	public int videolistLayoutid;
	public int videoItemLayoutid;
	public int lstvwVideoid;
	public int txtvwTitleid;
	public int txtvwArtistid;
	public int imgvwThumbid;
	public int framelayParentid;
	public int linlayProgressVideoParentID;
	public String headerText;
	public int res_drawable_list_play;
	public int res_id_list_play;
	public int imgvwDwnloadid;
	public int progBarVideoDownloadID;
	public int txtvwDownloadPercentID;
	public boolean showAdOnActivityLaunch;
	
	public VideoListEntity(){
		this.showAdOnActivityLaunch = false;
	}
	

}
