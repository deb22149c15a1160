/*
 * Carries the url of one report attachment in three ways: Gson fills it from the "attachment_url"
 * key, Android parcels move it between screens, and Java serialization keeps it in bundles or
 * extras.
 */
package com.calvito.calvito.ModelService.Report.CreateReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attachment of a report; for offline reports the url is a local file or content uri.
 */
public class Attachment implements Serializable, Parcelable {

    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;

    /**
     * Parcelable needs this to rebuild instances from a parcel and to size arrays of them.
     */
    public final static Parcelable.Creator<Attachment> CREATOR = new Creator<Attachment>() {
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        public Attachment[] newArray(int size) {
            return (new Attachment[size]);
        }
    };

    /**
     * Reads back the one string that writeToParcel writes. A new field must be written and read in
     * the same order.
     */
    protected Attachment(Parcel in) {
        this.attachmentUrl = in.readString();
    }

    public Attachment() {
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentUrl);
    }

    public int describeContents() {
        return 0;
    }
}
