/*
 * Holds layout and video view IDs for a video screen, plus an ad flag.
 */
package com.brabelor.entity;

public class VideoViewEntity {

	// Video View Screen
	public int videoviewLayoutid;
	public int videovwID;
	public boolean showAdOnActivityLaunch;
	
	public VideoViewEntity(){
		this.showAdOnActivityLaunch = false;
	}
}
