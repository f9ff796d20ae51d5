/*
 * Plain holder for a notification id and its text, with getters and setters; unlike the Parcelable
 * template classes, it has no parcel support.
 */
package com.brabelor.template;

public class NotificationCls {
    int iNotificationiID;
    String strNotificationText;

    public String getStrNotificationText() {
        return strNotificationText;
    }

    public void setStrNotificationText(String strNotificationText) {
        this.strNotificationText = strNotificationText;
    }

    public int getiNotificationiID() {
        return iNotificationiID;
    }

    public void setiNotificationiID(int iNotificationiID) {
        this.iNotificationiID = iNotificationiID;
    }
}
