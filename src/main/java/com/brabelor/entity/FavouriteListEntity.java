/*
 * Holds settings for a favourites list screen: screen and item layouts, list and item view IDs,
 * highlight colors, play, pause and favourite drawables, header text, typeface, and flags for
 * exit, favourites and ads.
 */
package com.brabelor.entity;

import android.graphics.Typeface;

public class FavouriteListEntity {

	// Favourite List Screen
	public int res_layout_favourite_list_screen;
	public int res_layout_favourite_list_item;
	public int res_id_favourite_listview;
	public int res_id_txttitle;
	public int res_id_txtartist;
	public int res_id_favourite_icon;
	public String headerText;
	public boolean Exit_From_Here;
	public boolean Favourite_Required;
	public int res_color_item_highlight;
	public int res_color_item_normal;
	public int res_drawable_list_play;
	public int res_drawable_list_pause;
	public int res_id_imgvw_listplaypause;
	public int res_drawable_favourite_normal;
	public int res_drawable_favourite_selected;
	public boolean Typeface_Required;
	public Typeface typeface;
	public boolean showAdOnFavListItemClicked;
	public boolean showAdOnActivityLaunch;
	
	/**
	 * Every boolean field is set false here; the int IDs keep 0 until a caller assigns them.
	 */
	public FavouriteListEntity(){
		this.Exit_From_Here = false;
		this.Typeface_Required=false;
		this.Favourite_Required=false;
		this.showAdOnFavListItemClicked = false;
		this.showAdOnActivityLaunch = false;
	}
}
