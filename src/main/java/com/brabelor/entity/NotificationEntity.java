/*
 * Holds notification settings: small icon ID, optional large icon bitmap, title, ticker, text and
 * a home activity class name.
 */
package com.brabelor.entity;

import android.graphics.Bitmap;

public class NotificationEntity {

	public int Small_Icon_Res_ID;
	public boolean Large_Icon;
	public Bitmap Large_Icon_Bitmap;
	public String Content_Title;
	public String Content_Ticker;
	public String Content_Text;
	public String HomeActClass;
}
