package com.brabelor.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * Network check, message dialogs and a storage check shared by the library screens.
 */
public class Utilities {

	/** Free bytes the external storage must have before a new download is queued. */
	public static long MIN_FREE_SPACE = 5 * 1024 * 1024;

	Context context;
	ProgressDialog progressDialog;

	public Utilities(Context context) {
		this.context = context;
	}

	/**
	 * True only while the active network is connected.
	 */
	public boolean isOnline(Context ctx) {
		// This uses the context passed in, not the one given to the constructor.
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Shows the message under AppConstants.DialogTitle; OK only dismisses it.
	 */
	public AlertDialog showDialog(String message, Activity activity) {
		return showMessage(message, activity, false);
	}

	/**
	 * Shows the message; OK also closes the activity.
	 */
	public AlertDialog showFinishingDialog(String message, Activity activity) {
		return showMessage(message, activity, true);
	}

	private AlertDialog showMessage(String message, final Activity activity,
			final boolean finishActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(AppConstants.DialogTitle);
		builder.setMessage(message);
		// The dialog cannot be cancelled, so back does not close it. In the finishing variant, OK
		// is the only way out, and it closes the activity.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the activity finishes, so it is not left on a
				// closing window.
				dialog.dismiss();
				if (finishActivity)
					activity.finish();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	/**
	 * This does nothing when no dialog is set or the dialog is already hidden.
	 */
	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * True when external storage has at least MIN_FREE_SPACE bytes free; an absent card has none.
	 */
	public boolean isFreeSpaceAvailableOnSDCard() {
		// getUsableSpace counts only the space this app may write to. The default limit is 5 *
		// 1024 * 1024 = 5,242,880 bytes.
		return Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_SPACE;
	}
}
