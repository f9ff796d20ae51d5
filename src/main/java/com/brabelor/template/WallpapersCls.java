/*
 * Parcelable holder for one wallpaper entry: an int id and two link strings, written and read in
 * the order id, strWLink, strTLink.
 */
package com.brabelor.template;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpapersCls implements Parcelable {

	int iId;
	String strWLink;
	String strTLink;

	public WallpapersCls(Parcel source) {
		readFromParcel(source);
	}

	public WallpapersCls() {
	}

	/**
	 * Must mirror writeToParcel. Because both links are strings, swapping the two reads would
	 * silently exchange them without any error.
	 */
	private void readFromParcel(Parcel source) {
		this.iId = source.readInt();
		this.strWLink = source.readString();
		this.strTLink = source.readString();

	}

	public int getiId() {
		return iId;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	public String getStrWLink() {
		return strWLink;
	}

	public void setStrWLink(String strWLink) {
		this.strWLink = strWLink;
	}

	public String getStrTLink() {
		return strTLink;
	}

	public void setStrTLink(String strTLink) {
		this.strTLink = strTLink;
	}

	/**
	 * Lets single instances and arrays be rebuilt from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public WallpapersCls createFromParcel(Parcel source) {
			return new WallpapersCls(source);
		}

		@Override
		public WallpapersCls[] newArray(int size) {
			return new WallpapersCls[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iId);
		dest.writeString(strWLink);
		dest.writeString(strTLink);

	}

}
