/*
 * Holds the top-level reply of a request: a numeric status, a status text, an untyped errors value
 * and a Success payload. Gson maps the fields from JSON keys through the SerializedName
 * annotations. Instances can cross Android components by Java serialization or as a Parcel. For a
 * Parcel, writeToParcel and the Parcel constructor handle the four fields in one fixed order, and
 * Android rebuilds an instance through CREATOR.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyGroupPatrol implements Serializable, Parcelable
{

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
    private final static  long serialVersionUID = -688851547758371779L;
    /**
     * Android looks up this static field by name to unparcel the class; createFromParcel hands the
     * stream to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public final static Parcelable.Creator<MyGroupPatrol> CREATOR = new Creator<MyGroupPatrol>() {


        @SuppressWarnings({
                "unchecked"})
        public MyGroupPatrol createFromParcel(Parcel in) {
            return new MyGroupPatrol(in);
        }

        public MyGroupPatrol[] newArray(int size) {
            return (new MyGroupPatrol[size]);
        }

    }
            ;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping two lines would put
     * values into the wrong fields or fail a cast. Nulls come back as null because writeValue tags
     * each value with its type.
     */
    protected MyGroupPatrol(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        this.errors = ((Object) in.readValue((Object.class.getClassLoader())));
        this.success = ((Success) in.readValue((Success.class.getClassLoader())));
    }

    /**
     * Gson creates instances through this no-argument constructor, so any key missing from the
     * JSON leaves its field null.
     */
    public MyGroupPatrol() {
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
     * Each writeValue call stores a type tag before the value, so nullable Integer and object
     * fields need no separate presence byte here, unlike the hand-written flags in CheckedTime.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(statusDetail);
        dest.writeValue(errors);
        dest.writeValue(success);
    }

    public int describeContents() {
        return 0;
    }

}
