/*
 * Lets a caller check whether an item is purchased and start a purchase screen. askForPurchase
 * reads the stored flag through AppPreferenceManager and opens PurchaseMainActivity only when the
 * item is not marked done, passing the id in the "PurchaseID" extra. The activity and BASE_64_KEY
 * are static, so the most recently constructed instance and the most recently set key apply to
 * every later purchase screen. PurchaseActivity.onCreate reads BASE_64_KEY, so it has to be set
 * before askForPurchase.
 */
package com.brabelor.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.brabelor.musiclib.R;

public class InApp_Main {

    public static Activity activity;
    public static String BASE_64_KEY;
    Button btnPurchase;
    Button btnStart;
    AppPreferenceManager prefManager;

    public String getBASE_64_KEY() {
        return BASE_64_KEY;
    }

    public void setBASE_64_KEY(String base_64_key) {
        InApp_Main.BASE_64_KEY = base_64_key;
    }

    public InApp_Main(Activity mActivity) {
        activity = mActivity;
        prefManager = new AppPreferenceManager(mActivity);
    }

    public void askForPurchase(String purchaseID) {

        if (!is_inApp_done(purchaseID)) {
            Intent i = new Intent(activity, PurchaseMainActivity.class);
            // Prefixing with "" turns a null id into the text "null" rather than a null extra.
            i.putExtra("PurchaseID", "" + purchaseID);
            activity.startActivity(i);
        }
    }

    public boolean is_inApp_done(String inAppID) {
        boolean bPurchased;
        // A key that was never written comes back as "", which does not match, so unknown items
        // count as not purchased.
        if (prefManager.getPurchaseStatus(inAppID).equalsIgnoreCase(
                AppPreferenceManager.strPurchaseDone)) {
            Log.i("is_inApp_done", "in app is done for:" + inAppID);
            bPurchased = true;
        } else {
            Log.i("is_inApp_done", "in app is not done for:" + inAppID);
            bPurchased = false;
        }
        return bPurchased;
    }

    public void setPurchasedStatus() {
        // Marks the id held in PurchaseMainActivity's static field rather than an argument, so it
        // relies on a purchase screen having set that id.
        prefManager.setPurchaseStatus(PurchaseMainActivity.strPurchaseId);
        showPurchasedDialog(
                "" + activity.getResources().getString(R.string.app_name),
                "Already purchased", activity);
    }

    /**
     * The dialog is not cancelable, and its OK button only dismisses it without closing the
     * activity.
     */
    public void showPurchasedDialog(String title, String msg, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
