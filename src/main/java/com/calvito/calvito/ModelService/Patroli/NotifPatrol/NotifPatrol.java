/*
 * Wraps a reply made of an int status code, a status text, an error text and a Success body
 * holding a patrol. Gson fills it from the JSON keys named in the annotations, and the same fields
 * pass through an Android Parcel in one fixed order.
 */
package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifPatrol implements Parcelable, Serializable {

    /**
     * status_code : 200
     * status_detail : Success login
     * success : {"patrol":{...}}
     */
    @Expose
    @SerializedName("status_code")
    private int statusCode;
    @Expose
    @SerializedName("status_detail")
    private String statusDetail;
    @Expose
    @SerializedName("errors")
    private String errors;
    @Expose
    @SerializedName("success")
    private Success success;

    /**
     * Mirrors writeToParcel: an int, a string, a string, then the tagged Success value. The reads
     * must stay in this order.
     */
    protected NotifPatrol(Parcel in) {
        statusCode = in.readInt();
        statusDetail = in.readString();
        errors = in.readString();
        success = (Success) in.readValue(Success.class.getClassLoader());
    }

    public static final Creator<NotifPatrol> CREATOR = new Creator<NotifPatrol>() {
        @Override
        public NotifPatrol createFromParcel(Parcel in) {
            return new NotifPatrol(in);
        }

        @Override
        public NotifPatrol[] newArray(int size) {
            return new NotifPatrol[size];
        }
    };

    /**
     * Returns 0 when the JSON had no status_code, since the field is a primitive int.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public Success getSuccess() {
        return success;
    }

    public void setSuccess(Success success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusDetail);
        // errors is handled as a plain string here, so writeString and readString keep a null
        // value as null.
        dest.writeString(errors);
        dest.writeValue(success);
    }
}
