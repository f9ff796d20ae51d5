/*
 * Talks to two back ends for push registration. SendDataToServer sends the GCM token with device
 * and user details to a SOAP service and reports whether it answered "Success". settingProductCode
 * must run first, because it fills the static device fields that the request reads. unregister
 * sends the registration id as a form POST and clears GCMRegistrar's registered-on-server flag on
 * success. The constructor stores its context in a static field shared by every instance, and the
 * toast helpers post to a static Handler so they can be called from worker threads.
 */
package com.brabelor.pushnotification.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.brabelor.entity.ServerUtilitiesEntity;
import com.brabelor.utilities.AppConstants;
import com.brabelor.utilities.MyLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

/**
 * Helper class used to communicate with the server.
 */
public class ServerUtilities
{

	/* Webservice url */
	static String WebServiceUrl = "http://inapp.example/inappservice.svc";

	/**
	 * The namespace for the SOAP request; it and SOAP_ACTION must match the service's contract.
	 */
	public static String NAMESPACE = "http://tempuri.org/";
	public static String PackageName, ApplicationName;

	final String METHOD_NAME = "SetTokenUserData";
	final String SOAP_ACTION = "http://tempuri.org/IService1/SetTokenUserData";

	/**
	 * Static, so each new instance replaces the context used by every instance.
	 */
	static Context mContext;
	static ProgressDialog pgdialog;

	public ServerUtilities(Context context)
	{
		mContext = context;

		setPushEntity(); // to test, if developer forget to set entity
	}

	private static final String TAG = "ServerUtilities";
	private ServerUtilitiesEntity mPushEntity;
	/**
	 * Copied into mPushEntity by the constructor; the static unregister reads this field directly.
	 */
	public static ServerUtilitiesEntity pushEntity;

	public void setPushEntity()
	{
		if (pushEntity != null)
		{
			mPushEntity = pushEntity;
		}
		if (mPushEntity == null)
		{
			MyLog.d(TAG, "mPushEntity is null");
		}
	}

	/**
	 * Set by settingProductCode and sent as properties by SendDataToServer; until then they are
	 * null.
	 */
	static String AndroidVersion, Manucaturer, Phone_Model_Name;

	static String Device_Id;

	/**
	 * Reads the OS release, manufacturer and model from Build, the package name from the context,
	 * and the device id from TelephonyManager, which needs the phone-state permission.
	 */
	public void settingProductCode(String strApplicationName)
	{
		AndroidVersion = Build.VERSION.RELEASE;
		Manucaturer = Build.MANUFACTURER;
		Phone_Model_Name = Build.MODEL;
		try
		{
			PackageName = mContext.getPackageName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		ApplicationName = strApplicationName;
		Device_Id = ((TelephonyManager) mContext
		        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * Created when the class loads and bound to that thread's Looper, so posted toasts run on it
	 * whatever thread calls the helpers.
	 */
	static Handler mHandler = new Handler();

	public void showToast(final String message, final Context context)
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				// Concatenating with "" shows the text "null" for a null message instead of
				// failing.
				Toast toast = Toast.makeText(context, "" + message,
				        Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		});
	}

	/**
	 * Show Network Error message;
	 */
	public void showNetworkErrotToast(final Context context)
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				Toast toast = Toast.makeText(context,
				        AppConstants.NetworkErrorMessage,
				        Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Reports online only when an active network exists and is both available and connected; any
	 * exception shows a toast and returns false.
	 */
	public boolean isOnline(Context ctx)
	{
		boolean isOnline = false;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) ctx
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
			        && cm.getActiveNetworkInfo().isAvailable()
			        && cm.getActiveNetworkInfo().isConnected())
			{
				isOnline = true;
			}

		}
		catch (Exception e)
		{
			showToast(
			        "isOnline() Exception Raised\t:-\t" + e.getMessage(),
			        ctx);
		}
		return isOnline;
	}

	/**
	 * Returns true only when the service replies without a fault and its first property equals
	 * "Success", ignoring case; a fault, an empty reply or any exception gives false.
	 */
	public boolean SendDataToServer(String reg)
	{
		boolean result = false;

		try
		{

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("Platform", "Android");
			request.addProperty("ProductCode", ApplicationName);

			request.addProperty("tokenCode", reg);

			request.addProperty("IsDevelopment", "false");
			request.addProperty("DeviseDetails", Phone_Model_Name);
			request.addProperty("DeviceId", Device_Id);
			request.addProperty("OSVersion", AndroidVersion);
			// The empty-string concatenation sends the text "null" when a user field is unset.
			request.addProperty("UserName",""+UserRegistration.str_name);
			request.addProperty("email",""+UserRegistration.str_email_id);
			request.addProperty("city",""+UserRegistration.str_city);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			        SoapEnvelope.VER11);
			// Marks the envelope for a .NET service and leaves type attributes off the properties.
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.setOutputSoapObject(request);

			AndroidHttpTransport aht = new AndroidHttpTransport(WebServiceUrl);
			aht.debug = true;

			aht.call(SOAP_ACTION, envelope);

			if (envelope.bodyIn instanceof SoapFault)
			{
				Log.i("", ((SoapFault) envelope.bodyIn).faultstring);
				result = false;
			}
			else
			{
				SoapObject resultObj = (SoapObject) envelope.bodyIn;
				Log.d("WS", String.valueOf(resultObj));

				if (resultObj.getProperty(0).toString()
				        .equalsIgnoreCase("Success"))
				{

					Log.i("IsDevelopment-Backgrond  registrered", "true");
					result = true;
				}
				else
				{
					result = false;
				}

			}

		}
		catch (Exception e)
		{
			result = false;
		}
		return result;
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	static void unregister(final Context context, final String regId)
	{
		// Both messages use the static pushEntity. The server flag is cleared only after post
		// succeeds; an IOException leaves it unchanged.
		Log.i(TAG, "unregistering device (regId = " + regId + ")");
		String serverUrl = "http://10.2.5.127:8081/GCMServerApplication/unregister";
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		try
		{
			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context,
			        pushEntity.str_server_unregistered);
		}
		catch (IOException e)
		{
			CommonUtilities.displayMessage(
			        context,
			        context.getString(
			                pushEntity.res_str_id_server_unregister_error,
			                e.getMessage()));
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
	        throws IOException
	{
		URL url;
		try
		{
			url = new URL(endpoint);
		}
		catch (MalformedURLException e)
		{
			// A malformed endpoint surfaces as the unchecked IllegalArgumentException, not as an
			// IOException.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		// Joins the pairs as key=value with '&' between them, in the map's iteration order; for
		// example, {regId=abc} becomes regId=abc. Keys and values are sent exactly as given.
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet()
		        .iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext())
		{
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
			        .append(param.getValue());
			if (iterator.hasNext())
			{
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v(TAG, "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Fixed-length mode needs the exact body size before the stream opens, which is why
			// the bytes are built first.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
			        "application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			int status = conn.getResponseCode();
			// Any status other than 200 becomes an IOException, which unregister treats as
			// failure.
			if (status != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("Post failed with error code " + status);
			}
		}
		finally
		{
			if (conn != null)
			{
				// Disconnect runs in finally so the connection is released on both success and
				// failure.
				conn.disconnect();
			}
		}
	}
}
