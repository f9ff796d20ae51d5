/*
 * Parcelable holder for an int id, a name and a link. The Parcel constructor and writeToParcel
 * both use the order id, name, link.
 */
package com.brabelor.template;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppsCls implements Parcelable {

	int iId;

	String strAppName;
	String strAppLink;

	public MoreAppsCls(Parcel source) {
		readFromParcel(source);
	}

	public MoreAppsCls() {
	}

	/**
	 * Sits above writeToParcel but must stay in step with it. Reading a string where the int was
	 * written would misplace every later value.
	 */
	private void readFromParcel(Parcel source) {
		this.iId = source.readInt();
		this.strAppName = source.readString();
		this.strAppLink = source.readString();

	}

	public int getiId() {
		return iId;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	public String getStrAppName() {
		return strAppName;
	}

	public void setStrAppName(String strAppName) {
		this.strAppName = strAppName;
	}

	public String getStrAppLink() {
		return strAppLink;
	}

	public void setStrAppLink(String strAppLink) {
		this.strAppLink = strAppLink;
	}

	/**
	 * createFromParcel hands the parcel to the private reader through the constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public MoreAppsCls createFromParcel(Parcel source) {
			return new MoreAppsCls(source);
		}

		@Override
		public MoreAppsCls[] newArray(int size) {
			return new MoreAppsCls[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iId);
		dest.writeString(strAppName);
		dest.writeString(strAppLink);

	}

}
