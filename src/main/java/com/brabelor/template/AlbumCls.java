/*
 * Parcelable holder for one album entry, made of an int id and three strings, with accessors and a
 * CREATOR that rebuilds instances from a Parcel.
 */
package com.brabelor.template;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumCls implements Parcelable {

	int iId;
	String strTitle;

	String strTlink;

	String strCategory;

	public String getStrCategory() {
		return strCategory;
	}

	public void setStrCategory(String strCategory) {
		this.strCategory = strCategory;
	}

	public AlbumCls(Parcel source) {
		readFromParcel(source);
	}

	public AlbumCls() {
	}

	public int getiId() {
		return iId;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public String getStrTlink() {
		return strTlink;
	}

	public void setStrTlink(String strTlink) {
		this.strTlink = strTlink;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in the same order writeToParcel writes: id, title, link, category. Adding or
	 * reordering a field means changing both, or every later field is read from the wrong slot.
	 */
	private void readFromParcel(Parcel source) {
		this.iId = source.readInt();
		this.strTitle = source.readString();
		this.strTlink = source.readString();
		this.strCategory = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iId);
		dest.writeString(strTitle);
		dest.writeString(strTlink);
		dest.writeString(strCategory);
	}

	/**
	 * Raw Creator type; the Parcel constructor does the actual reading.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public AlbumCls createFromParcel(Parcel in) {
			return new AlbumCls(in);
		}

		@Override
		public AlbumCls[] newArray(int size) {
			return new AlbumCls[size];
		}

	};

}
