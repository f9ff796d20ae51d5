/*
 * Holds settings shared by the player screens as public fields: layout and view IDs for the top
 * bar, controls, seekbar, bottom bar and popup list, share intent strings, in-app purchase values,
 * play, repeat and download image resources, a color array, and flags that switch popups,
 * notifications, repeat and ads on or off.
 */
package com.brabelor.entity;

import android.graphics.Typeface;

public class BaseEntity {

	// BASE IMP
	public int baseLayoutid;
	public int adviewId;
	public int adviewBottomId;
	public Typeface typeface;
	public String IN_APP_PRODUCT_ID;
    public String IN_APP_BASE_64_KEY;
    public boolean IN_APP_REQUIRED;
    public NotificationEntity notificationEntity;

	// TOP BAR
	public int res_id_top_bar_layout;
	public int top_bar_height;
	public int txtvwHeaderTitleid;
	public int linlayMainid;
	public int appiconid;
	public int visualizerViewID;
	public boolean showVisualizer;

	// IMAGEVIEWS
	public int imgvwnextid;
	public int imgvwplaypauseid;
	public int imgvwprevid;
	public int imgvwShareid;
	public int imgvwRepeatID;
    public int imgvwDownloadID;

	// TEXTVIEWS
	public int txtvwtitleid;
	public int txtvwCurrTimeID;
	public int txtvwTotalTimeID;
	
	//SEEKBAR
	public int skBarId;
	
	// BOTTOM BAR
	public int res_id_bottom_bar_layout;
	public int bottom_bar_height;
	
	// POP UP LIST
	public int customPopupId;
	public int lstvwpopupId;
	public int popupItemId;
	public int txtvwpopupID;
	public String CHOOSER_TITLE;
	public String EXTRA_TITLE;
	public String EXTRA_TEXT;
	public String EXTRA_SUBJECT;
	public String SHARE_TYPE;
	
	public boolean Popup_Window_Required;
	public boolean Song_Notification_Required;
	
	public String app_name;
	public boolean Typeface_Required;
	
	public boolean showAdOnNextBtnClicked;
	public boolean showAdOnPrevBtnClicked;
	public boolean showAdOnPopupOpened;
	public boolean showAdonSongCompleted;
	
	public boolean Song_Repeat_Required;
	public int imgRepeatOffResID;
	public int imgRepeatOneResID;
	public int imgRepeatAllResID;
	
	public boolean Play_First_Song;
	public boolean Play_Other_Song;
	public int imgPlayResID;
	public int imgPauseResID;
    public int imgDownloadResID;
	
	public int numOfColors;
	/**
	 * The constructor allocates five slots, all 0; numOfColors is not set there and stays 0 until
	 * a caller assigns it.
	 */
	public int[] alColors;
	
	/**
	 * Popup_Window_Required and Song_Notification_Required default to true and app_name to an
	 * empty string; flags not assigned here, such as Play_First_Song and showVisualizer, keep
	 * Java's false.
	 */
	public BaseEntity(){
		this.showAdonSongCompleted = false;
		this.showAdOnPopupOpened = false;
		this.Song_Repeat_Required = false;
		this.IN_APP_REQUIRED = false;
		this.alColors = new int[5];
		this.showAdOnNextBtnClicked = false;
		this.showAdOnPrevBtnClicked = false;
		this.Popup_Window_Required = true;
		this.Song_Notification_Required = true;
		this.app_name = "";
		this.Typeface_Required=false;
	}
}
