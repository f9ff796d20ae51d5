/*
 * Parcelable holder for one audio track: an id, title, album, artist, composer, two links and a
 * duration kept as a string rather than a number. All fields are package-private with plain
 * getters and setters. Instances travel through a Parcel and are rebuilt by CREATOR.
 */
package com.brabelor.template;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioCls implements Parcelable {

    /**
     * Package-private, so classes in com.brabelor.template can bypass the setters.
     */
    int iId;
    String strTitle;
    String strAlbum;
    String strArtist;
    String strComposer;
    String strSLink;
    String strTlink;
    String strDura;


    /**
     * Used by CREATOR; it fills every field from the parcel in write order.
     */
    public AudioCls(Parcel source) {
        readFromParcel(source);
    }

    public AudioCls() {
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

    public String getStrAlbum() {
        return strAlbum;
    }

    public void setStrAlbum(String strAlbum) {
        this.strAlbum = strAlbum;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public String getStrComposer() {
        return strComposer;
    }

    public void setStrComposer(String strComposer) {
        this.strComposer = strComposer;
    }

    public String getStrSLink() {
        return strSLink;
    }

    public void setStrSLink(String strSLink) {
        this.strSLink = strSLink;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror writeToParcel exactly: one int, then seven strings, with the id first and the
     * duration last. A Parcel carries no field names, so a mismatch silently shifts values. For
     * example, swapping the album and artist reads would put the artist into strAlbum.
     */
    private void readFromParcel(Parcel source) {
        this.iId = source.readInt();
        this.strTitle = source.readString();
        this.strAlbum = source.readString();
        this.strArtist = source.readString();
        this.strComposer = source.readString();
        this.strSLink = source.readString();
        this.strTlink = source.readString();
        this.strDura = source.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTitle);
        dest.writeString(strAlbum);
        dest.writeString(strArtist);
        dest.writeString(strComposer);
        dest.writeString(strSLink);
        dest.writeString(strTlink);
        dest.writeString(strDura);
    }

    /**
     * Both methods return AudioCls, so single tracks and arrays of them can be recreated from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public AudioCls createFromParcel(Parcel in) {
            return new AudioCls(in);
        }

        @Override
        public AudioCls[] newArray(int size) {
            return new AudioCls[size];
        }

    };

}
