/*
 * Holds layout and view IDs for a paged photo viewer screen, plus an ad-on-launch flag defaulting
 * to false.
 */
package com.brabelor.entity;

public class PhotoViewerEntity {

	// Photo Viewer Screen
	public int res_layout_photoviewer_screen;
	public int res_layout_photoviewer_item;
	public int res_id_viewPager;
	public int res_id_touchimgvwphoto;
	public boolean showAdOnActivityLaunch;
	
	public PhotoViewerEntity(){
		this.showAdOnActivityLaunch = false;
	}
}
