/*
 * Base activity that runs one purchase through a billing helper. onCreate builds the helper with
 * InApp_Main's static key and starts setup. The setup callback then calls one of two overridable
 * hooks, and a subclass starts the purchase from the success hook through purchaseItem. The
 * purchase callback sends failures and matching successes to further hooks, activity results are
 * forwarded to the helper, and onDestroy releases it.
 */
package com.brabelor.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.BillingHelper;
import unnamed.QueryInventoryListener;
import unnamed.SetupFinishedListener;
import unnamed.PurchaseFinishedListener;
import unnamed.BillingResult;
import unnamed.Inventory;
import unnamed.Purchase;

public class PurchaseActivity extends Activity implements
        QueryInventoryListener, SetupFinishedListener,
        PurchaseFinishedListener {

    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set return result to canceled initially
        setResult(RESULT_CANCELED);

        // init billing helper
        billingHelper = new BillingHelper(this, InApp_Main.BASE_64_KEY);

        // start setup
        billingHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        // Failure goes to dealWithIabSetupFailure, which PurchaseMainActivity overrides to show a
        // dialog and close.
        if (result.isSuccess()) {
            Log.d("In-app Billing set up", "" + result);
            dealWithIabSetupSuccess();
        } else {
            // Notify the activity
            Log.d("Problem setting up In-app Billing: ", ""
                    + result);
            dealWithIabSetupFailure();
        }
    }

    /**
     * Processes the In App Billing result by deciding the next step
     */
    protected void dealWithIabSetupSuccess() {

    }

    /**
     * Empty here, so without an override a failed setup leaves the screen open with nothing
     * started.
     */
    protected void dealWithIabSetupFailure() {
    }

    /**
     * Request code 123 and this activity as the finish listener, so the outcome arrives in
     * onIabPurchaseFinished; PurchaseMainActivity calls this from its setup-success hook.
     */
    protected void purchaseItem(String sku) {

        // start the purchase flow
        billingHelper.launchPurchaseFlow(this, sku, 123, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the helper so it can see the result of the flow started in
        // purchaseItem.
        billingHelper.handleActivityResult(requestCode, resultCode, data);


    }

    /**
     * Failures always go to dealWithPurchaseFailed. A success is handled, and the screen finished,
     * only when the purchase's sku equals PurchaseMainActivity.strPurchaseId; any other sku is
     * ignored and the screen stays open.
     */
    @Override
    public void onIabPurchaseFinished(BillingResult result,
                                      Purchase purchase) {

        // check result and process accordingly
        if (result.isFailure()) {
            // then you may want to show a message to let user
            // know what went wrong etc
            dealWithPurchaseFailed(result);
            Log.i("PurchaseActivity", "Purchase Failed");
        } else if (PurchaseMainActivity.strPurchaseId.equals(purchase.getSku())) {

            // update UI as required etc.
            dealWithPurchaseSuccess(result, purchase);
            Log.i("PurchaseActivity", ""
                    + PurchaseMainActivity.strPurchaseId);
            finish();
        }
    }

    protected void dealWithPurchaseFailed(BillingResult result) {
        Log.i("PurchaseActivity Error message: ", "" + result.getMessage());
        Log.i("Error result: ", "" + result);
        Log.i("Error code: ", "" + result.getResponse());
    }

    protected void dealWithPurchaseSuccess(BillingResult result,
                                           Purchase purchase) {
        Log.d("Item purchased: ", "" + result);
        Log.i(" PurchaseActivity:dealWithPurchaseSuccess", "" + result);
    }

    @Override
    protected void onDestroy() {

        // Disposal happens before super.onDestroy, and disposeBillingHelper nulls the field so a
        // repeated call does nothing.
        disposeBillingHelper();

        super.onDestroy();
    }

    private void disposeBillingHelper() {
        if (billingHelper != null)
            billingHelper.dispose();

        billingHelper = null;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result,
                                         Inventory inventory) {
        Log.i("onQueryInventoryFinished", "" + result.getResponse());
        Log.i("onQueryInventoryFinished", ""
                + inventory.getPurchase(""));

    }

    @Override
    public void onBackPressed() {
        Log.i("PurchaseActivity", "back button is clicked");
        super.onBackPressed();
    }
}
