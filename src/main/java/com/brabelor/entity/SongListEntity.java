/*
 * Holds settings for a song list screen: layout and item view IDs including download progress
 * views, highlight colors, play, pause and favourite drawables, header text, typeface, and flags
 * and IDs for favourites, downloads and banner ads.
 */
package com.brabelor.entity;

import android.graphics.Typeface;

public class SongListEntity {

	// Song List Screen
	public int songlistLayoutid;
	public int songlistitemlayoutid;
	public int lstvwid;
	public int txttitleid;
	public int txtartistid;
	public int imgvwListPlayPauseID;
	public int res_id_favourite_icon;
	public int txtvwDownloadPercentID;
	public int progBarDownloadID;
	public int imgvwItemDownloadID;
	public String headerText;
	public boolean Exit_From_Here;
	public boolean Favourite_Required;
	public int res_color_item_highlight;
	public int res_color_item_normal;
	public int res_drawable_list_play;
	public int res_drawable_list_pause;
	public int res_drawable_favourite_normal;
	public int res_drawable_favourite_selected;
	public boolean Typeface_Required;
	public Typeface typeface;
	public boolean showAdOnSongListItemClicked;
	public boolean showAdOnActivityLaunch;
	public boolean Item_Download_Required;
	public boolean inMobiAdRequired;
	public int res_id_inmobi_banner;
	public String inmobi_appid;
	public boolean adMobAdRequired;
	public int res_id_admob_banner;
	
	/**
	 * Item_Download_Required is the only flag not set here; it keeps Java's false, so every flag
	 * starts off.
	 */
	public SongListEntity(){
		this.Exit_From_Here = false;
		this.Favourite_Required=false;
		this.Typeface_Required=false;
		this.showAdOnSongListItemClicked = false;
		this.showAdOnActivityLaunch = false;
		this.inMobiAdRequired = false;
		this.adMobAdRequired = false;
	}
}
