/*
 * Holds the full reply to a QR scan: a status code, a status text, an untyped errors value and a
 * Success body that leads to the checked record and its zone. Gson fills it from JSON, and it can
 * be passed between Android components as a Parcelable or be Java-serialized.
 */
package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatrolScanQR implements Serializable, Parcelable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("errors")
    @Expose
    private Object errors;
    @SerializedName("success")
    @Expose
    private Success success;
    /**
     * Fixes the Java serialization version, so serialized forms of this class stay readable as
     * long as this id is unchanged.
     */
    private final static long serialVersionUID = 8402864964808580069L;

    /**
     * All four fields are read with readValue, so each may be null, and the reads follow the write
     * order of writeToParcel exactly.
     */
    protected PatrolScanQR(Parcel in) {
        statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        // errors is declared as Object, so its shape depends on the JSON that Gson read, and
        // readValue gives back whatever type its tag names.
        errors = ((Object) in.readValue((Object.class.getClassLoader())));
        success = ((Success) in.readValue((Success.class.getClassLoader())));
    }

    public PatrolScanQR() {
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Success getSuccess() {
        return success;
    }

    public void setSuccess(Success success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(statusDetail);
        dest.writeValue(errors);
        dest.writeValue(success);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PatrolScanQR> CREATOR = new Parcelable.Creator<PatrolScanQR>() {

        @Override
        public PatrolScanQR createFromParcel(Parcel in) {
            return new PatrolScanQR(in);
        }

        @Override
        public PatrolScanQR[] newArray(int size) {
            return (new PatrolScanQR[size]);
        }

    };

}
