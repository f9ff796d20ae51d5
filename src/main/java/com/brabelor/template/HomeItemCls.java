/*
 * Public-field holder for one item: an activity class, a title, two resource ids, and a link with
 * a flag and an id that default to false and 0.
 */
package com.brabelor.template;

public class HomeItemCls {

    public Class<?> itemActivity;
    public String strTitleText;
    public int imgvwIconResID;
    public int imgvwBkgResID;
    public String moreAppsLink;
    /**
     * moreAppsLink, more_apps_required and moreAppsID have no accessors, so callers read and write
     * these fields directly.
     */
    public boolean more_apps_required = false;
    public int moreAppsID = 0;

    public Class<?> getItemActivity() {
        return itemActivity;
    }

    public void setItemActivity(Class<?> itemActivity) {
        this.itemActivity = itemActivity;
    }

    public String getStrTitleText() {
        return strTitleText;
    }

    public void setStrTitleText(String strTitleText) {
        this.strTitleText = strTitleText;
    }

    public int getImgvwIconResID() {
        return imgvwIconResID;
    }

    public void setImgvwIconResID(int imgvwIconResID) {
        this.imgvwIconResID = imgvwIconResID;
    }

    public int getImgvwBkgResID() {
        return imgvwBkgResID;
    }

    public void setImgvwBkgResID(int imgvwBkgResID) {
        this.imgvwBkgResID = imgvwBkgResID;
    }

}
