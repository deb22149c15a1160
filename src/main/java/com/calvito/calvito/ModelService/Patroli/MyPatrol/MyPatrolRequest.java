/*
 * Holds a server reply with a numeric status, a status text, an untyped errors value and a Success
 * body holding the my_patrol and my_guard lists, with Gson filling each field from the JSON key
 * named in its annotation. The same object can pass between Android components as a Parcelable or
 * be Java-serialized. Writing to and reading from a Parcel walk the four fields in one fixed
 * order, so both sides must change together.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPatrolRequest implements Serializable, Parcelable {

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
    private final static long serialVersionUID = -7132367876278758776L;

    /**
     * Reads the fields in the exact order writeToParcel wrote them, and readValue gives back null
     * for any field that was null when written, so every field may come back null.
     */
    protected MyPatrolRequest(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        this.errors = ((Object) in.readValue((Object.class.getClassLoader())));
        this.success = ((Success) in.readValue((Success.class.getClassLoader())));
    }

    public MyPatrolRequest() {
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

    /**
     * Uses writeValue so each value carries its own type tag, which lets a null status code or a
     * null Success pass through unchanged.
     */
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

    public static final Parcelable.Creator<MyPatrolRequest> CREATOR = new Parcelable.Creator<MyPatrolRequest>() {

        @Override
        public MyPatrolRequest createFromParcel(Parcel in) {
            return new MyPatrolRequest(in);
        }

        @Override
        public MyPatrolRequest[] newArray(int size) {
            return (new MyPatrolRequest[size]);
        }

    };

}
