/*
 * Holds one attachment URL and lets it move by Java serialization and by Android Parcel. The
 * Parcel path writes the single field with writeValue, and the Parcel constructor reads it back
 * with readValue. Any new field must be written and read in the same order, or the values will
 * shift.
 */
package com.calvito.calvito.ModelService.Panic.FinishPanic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One uploaded file (photo) of a panic report or a patrol check, as served by the REST API.
 */
public class Attachment implements Serializable, Parcelable
{

    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;
    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds, as long as the
     * fields stay compatible.
     */
    private final static  long serialVersionUID = 2790316450287717374L;
    public final static Parcelable.Creator<Attachment> CREATOR = new Creator<Attachment>() {

        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        public Attachment[] newArray(int size) {
            return (new Attachment[size]);
        }

    }
            ;

    protected Attachment(Parcel in) {
        this.attachmentUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Attachment() {
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * writeValue stores a type tag before the string, so a null URL comes back as null through
     * readValue in the constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(attachmentUrl);
    }

    public int describeContents() {
        return  0;
    }

}
