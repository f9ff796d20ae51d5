/*
 * Holds layout, grid, item and download progress view IDs for a wallpaper grid screen, plus header
 * text and an ad flag defaulting to false.
 */
package com.brabelor.entity;

public class WallpaperEntity {

	// Wallpaper Screen
	public int wallpaperLayoutid;
	public int wallpaperItemLayoutID;
	public int gridvwId;
	public int imgvwitemID;
	public int progBarWallpaperDownloadID;
	public int imgvwDwnlditemId;
	public String headerText;
	public boolean showAdOnActivityLaunch;
	
	public WallpaperEntity(){
		this.showAdOnActivityLaunch = false;
	}
}
