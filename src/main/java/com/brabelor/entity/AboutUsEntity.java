/*
 * Holds settings for an about screen as plain public fields: layout and view IDs, logo resources
 * and links, header and body text, typeface, and flags for logos, exit, ads and registration.
 */
package com.brabelor.entity;

import android.graphics.Color;
import android.graphics.Typeface;

public class AboutUsEntity {

	// About Us Screen
	public int aboutuslayoutid;
	public int imgvwClientLogoID;
	public int imgvwBrandLogoID;
	public int imgvwRegisterID;
	public int txtvwAboutTextID;
	public String strClientLink;
	public boolean Client_Logo_Required;
	public int imgClientLogoResID;
	public boolean Brand_Logo_Required;
	public int imgBrandLogoResID;
	public String strBrandLink;
	public String headerText;
	public boolean Exit_From_Here;
	public boolean Typeface_Required;
	public Typeface typeface;
	public String aboutusText;
	public int aboutContentTextColor;
	public boolean showAdOnActivityLaunch;
	public boolean User_Registration_Required;
	
	/**
	 * User_Registration_Required is not set here and keeps Java's default false.
	 */
	public AboutUsEntity(){
		this.aboutContentTextColor = Color.WHITE;
		this.Exit_From_Here = false;
		this.Client_Logo_Required = false;
		this.Brand_Logo_Required = false;
		this.Typeface_Required=false;
		this.showAdOnActivityLaunch = false;
	}
}
