/*
 * Holds layout and text view IDs, header and body text, body color, typeface and an ad flag for an
 * album profile screen; the constructor makes the body white and both flags false.
 */
package com.brabelor.entity;

import android.graphics.Color;
import android.graphics.Typeface;

public class AlbumProfileEntity {

	// Album Profile Screen
	public int res_layout_albumprofile_screen;
	public int res_id_txtvwAlbumProfileText;
	public String headerText;
	public String albumProfileContentText;
	public int albumProfileContentTextColor;
	public boolean Typeface_Required;
	public Typeface typeface;
	public boolean showAdOnActivityLaunch;
	
	public AlbumProfileEntity(){
		this.albumProfileContentTextColor = Color.WHITE;
		this.Typeface_Required=false;
		this.showAdOnActivityLaunch = false;
	}
}
