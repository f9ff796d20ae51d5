/*
 * The concrete purchase screen opened by InApp_Main.askForPurchase. It copies the item id from the
 * "PurchaseID" extra into a static field and starts the purchase once setup succeeds. On success
 * it writes the purchased flag through AppPreferenceManager. A setup failure shows a dialog whose
 * OK closes the screen. A failure whose message contains "Item Already Owned" offers a restore
 * path that records the purchase after two confirmations; any other failure just finishes.
 */
package com.brabelor.simpleinappbillingv3.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.brabelor.musiclib.R;

import unnamed.BillingResult;
import unnamed.Purchase;

public class PurchaseMainActivity extends PurchaseActivity {
    /**
     * Static, so InApp_Main.setPurchasedStatus and PurchaseActivity's sku check read the id of the
     * most recent screen, even after it has closed.
     */
    public static String strPurchaseId;
    AppPreferenceManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new AppPreferenceManager(this);
        // super.onCreate has already started setup before this line, and the setup-success hook
        // reads this field. If the extras lack the key, getString yields null.
        strPurchaseId = getIntent().getExtras().getString("PurchaseID");
    }

    @Override
    protected void dealWithIabSetupFailure() {
        showSttingsDialog(
                ""
                        + getResources().getString(
                        R.string.app_name),
                "Unable to purchase, please check your Google Play Store settings.");
    }

    /**
     * Not cancelable, so the only way out is OK, which dismisses the dialog and finishes the
     * activity.
     */
    public void showSttingsDialog(String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    @Override
    protected void dealWithIabSetupSuccess() {

        purchaseItem(strPurchaseId);
    }

    @Override
    protected void dealWithPurchaseSuccess(BillingResult result,
                                           Purchase purchase) {

        super.dealWithPurchaseSuccess(result, purchase);

        // Concatenating with "" stores a null id under the key "null" instead of passing null.
        prefManager.setPurchaseStatus("" + strPurchaseId);
        Log.i("PurchaseMainActivitydealWithPurchaseSuccess", "in app is done for:"
                + strPurchaseId);
        finish();

    }

    @Override
    protected void dealWithPurchaseFailed(BillingResult result) {
        super.dealWithPurchaseFailed(result);

        // This matches a substring of the helper's message text, so if that wording changes, an
        // already-owned item falls through to the plain finish path.
        if (result.getMessage().contains("Item Already Owned")) {
            showPurchasedRestoreDialog("",
                    "You have already purchased this. Would you like to get it again for free?");
        } else {
            finish();
        }
    }

    /**
     * OK opens a second dialog, and the flag is written only when that dialog's OK is pressed.
     * Cancel dismisses and closes the screen without writing anything.
     */
    public void showPurchasedRestoreDialog(String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showSuccessDialog(
                                ""
                                        + getResources().getString(
                                        R.string.app_name),
                                "You have successfully restored the product."
                                , PurchaseMainActivity.this);
                        dialog.dismiss();

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog.show();
    }

    public void showSuccessDialog(String title, String msg, final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A new manager is built from the passed context instead of using the
                        // field. Both open the same preferences file, so the write is visible to
                        // InApp_Main.is_inApp_done.
                        AppPreferenceManager prefManager = new AppPreferenceManager(
                                context);
                        prefManager.setPurchaseStatus(strPurchaseId);
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        Log.i("PurchaseMainActivity", "back button is clicked");
        super.onBackPressed();
    }

}
