/*
 * Shows a registration form for name, city and email that can be filled from a Facebook profile,
 * sends the registration to a server with the GCM registration id, stores the entered values and
 * marks the screen as done. The caller must set the static userEntity before starting the
 * activity, since it supplies the layout, view ids and app name. onCreate binds the views and
 * makes a Facebook session active, and onStart and onStop add and remove the session callback. A
 * login that opens the session goes through fetch_User_Data and setRegisterValuesUsingFacebook
 * into setUserInfoFromFacebook. The static context, dialog and EditTexts serve the static helpers
 * and are cleared in onDestroy.
 */
package com.brabelor.pushnotification.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.brabelor.entity.UserRegistrationEntity;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UserRegistration extends Activity implements View.OnClickListener{
	private static final String PreferenceTag = "Push Notification Testing";
	/**
	 * Read once per launch by setUserEntity; if it is null the screen finishes at once.
	 */
	public static UserRegistrationEntity userEntity;
	public UserRegistrationEntity mUserEntity;

	SharedPreferences selectPreferences;
	Button btnRegistration;
	Button btnSkip;
	static EditText EdtName;

	static EditText EdtCity;
	static EditText EdtEmail;
	static EditText EdtAge;

	static EditText EdtSex;
	static EditText EdtCountry;
	Button post_message;
	Button btn_logout;
	CheckBox chkEmail_AppUpdates;
	static Context context;
	static ProgressDialog progressDialog;
	public static int Network_Type;

	public boolean isconnected;
	public static byte MessageType;

	EditText Message;
	public static String CurrentTrackNameForSharing;
	public static String Type;
	public static final String[] PERMISSIONS =
		{ "publish_stream", "read_stream", "offline_access", "email" };

	// variable used to get the info of entered data
	static String str_name = " ";
	static String str_email_id = " ";
	static String str_city = " ";
	/**
	 * Starts empty; doPushNotifiacationProcess fills it from GCMRegistrar, and SaveInServer sends
	 * it only when it is not null.
	 */
	public static String regId = "";

	Activity activity;
	Spinner spinner;
	TextView txtvwFacebookDetails;
	/**
	 * Set by SaveInServer once a send has been attempted and never reset, while bSaved holds the
	 * latest server result.
	 */
	boolean bcomplete = false;
	boolean bSaved = false;
	ServerUtilities serverUtilities;

	private SharedPreferences mPrefs;
	CheckBox chk_Upload_image_Facebook;

	public String TAG = "UserInformation";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUserEntity();
		// setUserEntity has already called finish() here, and returning avoids reading layout and
		// ids from a null entity.
		if (mUserEntity == null)
			return;
		setContentView(mUserEntity.res_layout_pushnotification_loginform);
		// Must be set before ServerUtilities is built and before showProgressDialog, which builds
		// its dialog from this static context.
		context = this;
		activity = this;
		serverUtilities = new ServerUtilities(context);
		txtvwFacebookDetails= (TextView)findViewById(mUserEntity.res_id_xtxtvwFacebookDetails);
		EdtName = (EditText) findViewById(mUserEntity.res_id_xedtxtpushedtName);
		EdtCity = (EditText) findViewById(mUserEntity.res_id_xedtxtpushedtlocation);
		EdtEmail = (EditText) findViewById(mUserEntity.res_id_xedtxtpushedtEmaiId);
		btnRegistration = (Button) findViewById(mUserEntity.res_id_xbtnpushRegister);
		chkEmail_AppUpdates=(CheckBox) findViewById(mUserEntity.res_id_xchkpushCheckBox);
		btnSkip=(Button) findViewById(mUserEntity.res_id_xbtnpushSkip);
		btnSkip.setOnClickListener(this);
		btnRegistration.setOnClickListener(this);
		txtvwFacebookDetails.setOnClickListener(this);
		GetOrCreateFacebookActiveSession(savedInstanceState);
	}
	/**
	 * Method which tracks the session of Facebook
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// A failed login clears the token so that the next tap starts a fresh login, and an
			// opened session loads the profile.
			if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
				session.closeAndClearTokenInformation();
			}

			if (session.getState() == SessionState.OPENED) {
				fetch_User_Data();
			}
		}
	};

	/**
	 * Set the layout,interface for other app using this plugin
	 */
	public void setUserEntity(){
		// Both branches copy userEntity, so mUserEntity always ends up equal to the static field.
		// A null entity leads to finish(), and onCreate stops there.
		if(userEntity != null){
			mUserEntity = userEntity;
		}
		if (userEntity == null) {
			mUserEntity = userEntity;
		}
		if (mUserEntity == null) {
			MyLog.d("UserRegistration", "Entity is null, finishing");
			finish();
		}

	}

	/**
	 * Method to set the Registration Form  
	 */
	public void setUserInfoFromFacebook(String strName,String strCity,String strEmail){
		EdtName.setText(strName);
		EdtCity.setText(strCity);
		EdtEmail.setText(strEmail);
		chkEmail_AppUpdates.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		if (v == btnRegistration) {
			buttonSkipClick = false;
			// Checks run in order (empty email, unticked checkbox, pattern), and each failure
			// shows a toast and stops before any network call.
			String strEmailId = EdtEmail.getText().toString();

			if (strEmailId.equals("")) {
				Toast.makeText(this, "Please Enter Email-id",
					Toast.LENGTH_SHORT).show();
				EdtEmail.requestFocus();
				return;
			}
			if (!chkEmail_AppUpdates.isChecked()) {
				Toast.makeText(this, "Please select the checkbox",
					Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isEmailValid(strEmailId)) {
				Toast.makeText(this, "Please Enter a valid Email-id",
					Toast.LENGTH_SHORT).show();
				EdtEmail.requestFocus();
				return;
			}
			if (CheckInternet(getApplicationContext())) {

				// The field text is copied into the statics here, before the worker thread starts,
				// so SaveInServer and saveDataInPrefs only read plain strings.
				str_name = EdtName.getText().toString();
				str_email_id = EdtEmail.getText().toString();
				str_city = EdtCity.getText().toString();
				showProgressDialog("" + mUserEntity.str_app_name, "Saving Data");

				// The server call runs off the main thread, and nextActivity is posted back with
				// runOnUiThread because it touches the dialog, shows a toast and finishes the
				// activity; it is posted only when bcomplete is set.
				new Thread(new Runnable() {
					@Override public void run() {
						try {
							SaveInServer();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bcomplete) {
							runOnUiThread(new Runnable() {

								@Override public void run() {
									nextActivity();
								}
							});
						}
					}
				}).start();
			} else {
				// With no connection the form stays open with what was entered, so Register can be
				// tapped again once online.
				Toast.makeText(this, "Please check your Internet Connection",
					Toast.LENGTH_SHORT).show();
			}

		} else if (v == btnSkip) {
			// With buttonSkipClick true, nextActivity closes the screen at once without waiting
			// for the save; when offline the screen is simply marked done and closed.
			buttonSkipClick = true;
			if (CheckInternet(getApplicationContext())) {
				new Thread(new Runnable() {
					@Override public void run() {
						try {
							SaveInServer();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).start();
				nextActivity();
			} else {

				start_NextActivity();
			}
		}else if (v == txtvwFacebookDetails) {
			if (CheckInternet(getApplicationContext())) {
				// An open session skips the login and asks for the profile directly.
				Session session = Session.getActiveSession();
				if (!session.isOpened()) {
					loginToFacebook();
				} else {
					fetch_User_Data();
				}
			}else{
				Toast.makeText(this, AppConstants.NetworkErrorMessage,Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Runs on a worker thread; with a null regId success stays false, nothing is sent and
	 * bcomplete is left unchanged.
	 */
	void SaveInServer() {
		boolean success = false;
		if (regId != null) {
			success = serverUtilities.SendDataToServer(regId);
			bcomplete = true;
		}
		saveDataInPrefs(success);
		bSaved = success;

		MyLog.d("UserRegistration", "regId= " + regId);
	}

	/**
	 * Save Registration details in Prefs
	 */
	private void saveDataInPrefs(boolean serverSuccess) {
		// Only a save the server accepted writes the values, under the keys "str_name",
		// "str_email_id" and "str_city".
		if (serverSuccess) {
			SharedPreferences prefs =
				PreferenceManager.getDefaultSharedPreferences(this);
			// Edit the saved preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("str_name", str_name);
			editor.putString("str_email_id", str_email_id);
			editor.putString("str_city", str_city);
			editor.commit(); 
		}

	}

	/**
	 * Static and set by each Register or Skip tap before its thread starts, so nextActivity knows
	 * which path called it.
	 */
	public static boolean buttonSkipClick = false;

	void nextActivity() {

		hideProgressDialog();
		// Only the Register path shows the result toast.
		if (buttonSkipClick == false) {
			Toast.makeText(this, bSaved ? "Saved successfully..." : AppConstants.ServerErrorMessage, Toast.LENGTH_SHORT)
				.show();
			// A registration the server did not save keeps the form open and the user unregistered.
			if (!bSaved)
				return;
		}
		start_NextActivity();
	}

	/**
	 * check if the entered string is valid email-id or not
	 */
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Returns true only for a connected Wi-Fi or mobile network.
	 */
	public static boolean CheckInternet(Context context) {
		ConnectivityManager connec =
			(ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile =
			connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Trace: Wi-Fi connected gives true; Wi-Fi present but down with mobile info null gives
		// false; with no Wi-Fi info at all, the mobile state on the last line decides.
		if (wifi != null) {
			if (wifi.isConnected()) {
				return true;
			} else if (mobile != null) {
				if (!mobile.isConnected()) {
					return false;
				} else if (mobile.isConnected()) {
					return true;
				}
			} else
				return false;
		}
		return mobile != null && mobile.isConnected();
	}

	public static void showProgressDialog(String strTitle, String body) {

		// Dismisses any dialog already showing, so a second tap does not stack dialogs.
		hideProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(strTitle);
		progressDialog.setMessage(body);

		progressDialog.show();
	}

	/**
	 * hide the progress bar
	 */
	public static void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Marks the registration screen as done and closes it
	 */
	public void start_NextActivity() {
		
		selectPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The "UserRegistration" flag is written only when it is not yet true, and both branches
		// close the screen.
		if (selectPreferences.getBoolean("UserRegistration", false)) {
			finish();
		}else{
			selectPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = selectPreferences.edit();	
			editor.putBoolean("UserRegistration", true);
			editor.commit(); 
			finish();
		}
	}

	/**
	 * Push Notification Process, create RegisterId
	 */
	public void doPushNotifiacationProcess(Context context) {

		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		// An empty stored id triggers a registration request, and the id is read again afterwards;
		// it may still be empty until GCM finishes registering.
		regId = GCMRegistrar.getRegistrationId(context);

		if (regId.equals("")) {
			try {
				GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {

			regId = GCMRegistrar.getRegistrationId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * To check whether we are connected to internet or not
	 */
	public boolean isInternetConnected() {

		try {

			// Sets isconnected, Type and Network_Type as side effects; an exception leaves
			// isconnected at its previous value.
			ConnectivityManager conMgr =
				(ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() == null) {
				isconnected = false;
				Type = "Unavailable";

			} else if (conMgr.getActiveNetworkInfo().isConnected()) {
				isconnected = true;
				Type = conMgr.getActiveNetworkInfo().getTypeName();
				Network_Type = conMgr.getActiveNetworkInfo().getType();

			} else {
				isconnected = false;
				Type = "Unknown Internet Error";

			}
		} catch (Exception e) {

			if (e != null)
				e.printStackTrace();
		}

		return isconnected;
	}

	/**
	 * Passes the Facebook login result to the active session, or clears it
	 * when the login was not completed
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
		final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);

		} else {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
	}

	/**
	 * Login to facebook if user clicked on Facebook button
	 */

	private void loginToFacebook() {
		if (CheckInternet(getApplicationContext())) {

			Session mFBSession = Session.getActiveSession();
			// A failed or half-opened session is cleared first, which leaves it CLOSED, so it goes
			// to openActiveSession below; a session that is neither opened nor closed opens for
			// read with email and birthday permissions.
			if (mFBSession.getState() == SessionState.CLOSED_LOGIN_FAILED
				|| mFBSession.getState() == SessionState.OPENING) {
				mFBSession.closeAndClearTokenInformation();
			}
			if (!mFBSession.isOpened() && !mFBSession.isClosed()) {
				List<String> permissions =
					Arrays.asList(new String[] { "email", "user_birthday" });

				Session.OpenRequest openRequest =
					new Session.OpenRequest(this).setPermissions(permissions)
					.setCallback(statusCallback);
				mFBSession.openForRead(openRequest);
			} else {
				// Passing true lets openActiveSession show the login screen, and statusCallback
				// receives the outcome.
				Session.openActiveSession(this, true, statusCallback);
			}
		} else {
			Toast.makeText(context, AppConstants.NetworkErrorMessage,
				Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Create the session if there is no active session
	 */
	public void GetOrCreateFacebookActiveSession(Bundle savedInstanceState) {

		Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
		Session session = Session.getActiveSession();

		// Only when no session is active: one is restored from the saved state after a recreation
		// or else created new, and it is then made active so the getActiveSession calls in
		// onStart, onStop and onClick find it.
		if (session == null) {
			if (savedInstanceState != null) {
				session =
					Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);

		}
	}

	/**
	 * After user granted permissions and request MeGraph which have userId ,
	 * request is fired once
	 */
	protected void fetch_User_Data() {

		// The "me" profile comes back as a GraphUser, and a null user, for example after a failed
		// request, leaves the form untouched.
		Request.executeMeRequestAsync(Session.getActiveSession(),
				new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {

						System.out.println(user + "");
						if (user != null) {
							setRegisterValuesUsingFacebook(user.getInnerJSONObject().toString());
						}
					}
				});
	}
	/**
	 * These keep values between responses, so a key missing from a later profile leaves the
	 * earlier value in place, or null the first time.
	 */
	String strName, strEmail,strLocation;
	/**
	 * Set the current Activity screen with information received from facebook
	 * 
	 */
	final void setRegisterValuesUsingFacebook(String json) {
		try {

			JSONObject jsonObject = new JSONObject(json);
			// Each key is optional, and "location" is a nested object whose "name" fills the city;
			// for example {"name":"A","location":{"name":"X"}} sets name A and city X and leaves
			// the email as it was.
			if (jsonObject.has("name")) {
				strName = jsonObject.getString("name");
				MyLog.i("Name", strName);
			}
			if (jsonObject.has("email")) {
				strEmail = jsonObject.getString("email");
				MyLog.i("Email", strEmail);
			}
			if (jsonObject.has("location")) {
				JSONObject jsonLocation = jsonObject.getJSONObject("location");
				strLocation = jsonLocation.getString("name");
				MyLog.i("Location", strLocation);
			}
			// This also ticks the updates checkbox, so a Register tap after a Facebook fill passes
			// that check.
			setUserInfoFromFacebook(strName, strLocation, strEmail);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStop removes the callback, so it is added again here whenever the device is online.
		if (isInternetConnected()) {
			// The callback is added only when isInternetConnected reports a connection.
			Session.getActiveSession().addCallback(statusCallback);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Removing the callback here stops session changes from reaching this screen while it is
		// not visible.
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static context, fields and dialog let go of this screen once it is gone.
		if (context == this) {
			hideProgressDialog();
			context = null;
			progressDialog = null;
			EdtName = EdtCity = EdtEmail = null;
		}
	}

}
