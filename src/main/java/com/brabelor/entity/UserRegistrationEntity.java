/*
 * Holds registration form settings: next activity class, form layout and field, checkbox and
 * button IDs, package name and app name.
 */
package com.brabelor.entity;

public class UserRegistrationEntity {

	public Class<?> NextActivityClass;
	public int res_layout_pushnotification_loginform;
	public int res_id_xedtxtpushedtName;
	public int res_id_xedtxtpushedtEmaiId;
	public int res_id_xedtxtpushedtlocation;
	public int res_id_xchkpushCheckBox;
	public int res_id_xbtnpushSkip;
	public int res_id_xbtnpushRegister;
	public int res_id_xtxtvwFacebookDetails;
	public String APP_PACKAGE_NAME;
	public String str_app_name;
}
