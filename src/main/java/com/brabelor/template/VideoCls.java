/*
 * Parcelable holder for one video: an int id plus title, artist, video link, second link and
 * duration strings. CREATOR rebuilds instances through the Parcel constructor, which reads the
 * fields in the order writeToParcel writes them.
 */
package com.brabelor.template;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCls implements Parcelable {

    int iId;
    String strTitle;
    String strArtist;
    String strVLink;
    String strTlink;
    String strDura;

    public VideoCls(Parcel source) {
        readFromParcel(source);
    }

    public VideoCls() {
    }

    /**
     * Order is id, title, artist, video link, second link, duration, the same six slots
     * writeToParcel fills. A string written as null is read back as null.
     */
    private void readFromParcel(Parcel source) {
        this.iId = source.readInt();
        this.strTitle = source.readString();
        this.strArtist = source.readString();
        this.strVLink = source.readString();
        this.strTlink = source.readString();
        this.strDura = source.readString();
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

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public String getStrVLink() {
        return strVLink;
    }

    public void setStrVLink(String strVLink) {
        this.strVLink = strVLink;
    }

    public String getStrTlink() {
        return strTlink;
    }

    public void setStrTlink(String strTlink) {
        this.strTlink = strTlink;
    }

    public String getStrDura() {
        return strDura;
    }

    public void setStrDura(String strDura) {
        this.strDura = strDura;
    }

    /**
     * newArray supplies typed arrays, such as a VideoCls[3], when a parcel holds several videos.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public VideoCls createFromParcel(Parcel source) {
            return new VideoCls(source);
        }

        @Override
        public VideoCls[] newArray(int size) {
            return new VideoCls[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTitle);
        dest.writeString(strArtist);
        dest.writeString(strVLink);
        dest.writeString(strTlink);
        dest.writeString(strDura);
    }

}
