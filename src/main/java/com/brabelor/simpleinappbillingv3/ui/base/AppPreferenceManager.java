/*
 * Keeps per-item purchase flags and a shortcut-created flag in a private shared preferences file
 * named after this class's simple name. Each setter opens a fresh editor and commits
 * synchronously, so any instance reading the same file sees the value right away. Getters return a
 * default ("" or false) for keys never written.
 */
package com.brabelor.simpleinappbillingv3.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferenceManager {

    public static final String strPurchaseDone = "PurchaseDone";
    public static final String strShortCutCreated = "ShortCutCreated";
    private static final String SHARED = AppPreferenceManager.class
            .getSimpleName();
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref;

    public AppPreferenceManager(Context con) {
        sharedPref = con.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
    }

    public void setPurchaseStatus(String strKey) {

        try {
            editor = sharedPref.edit();
            // The stored value is the marker constant itself, and InApp_Main.is_inApp_done
            // compares against it ignoring case.
            editor.putString(strKey, strPurchaseDone);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPurchaseStatus(String strKey) {
        return sharedPref.getString(strKey, "");
    }

    /**
     * Remembers that the launcher shortcut broadcast was sent.
     */
    public void setappShortCutCreated(boolean bCreated) {
        editor = sharedPref.edit();
        editor.putBoolean(strShortCutCreated, bCreated);
        editor.commit();
    }

    public boolean isappShortCutCreated() {
        return sharedPref.getBoolean(strShortCutCreated, false);
    }
}
