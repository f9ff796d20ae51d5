/*
 * Holds settings for an intent service: message strings, app name and icon, a first activity class
 * and notification layout IDs.
 */
package com.brabelor.entity;

public class GCMIntentServiceEntity {

	public int res_str_id_gcm_error;
	public int res_str_id_gcm_recoverable_error;
	public int res_str_id_gcm_deleted;
	public int res_drawable_app_icon;
	public String str_gcm_registered;
	public String str_gcm_unregistered;
	public String str_app_name;
	public Class<?> FisrtActivityClass;
	public int res_layout_custom_notification;
	public int res_id_notification_image;
	public int res_id_notification_text;
	
	/**
	 * The custom notification IDs start at -1 rather than 0.
	 */
	public GCMIntentServiceEntity(){
		res_layout_custom_notification = -1;
		res_id_notification_image = -1;
		res_id_notification_text = -1;
	}
}
