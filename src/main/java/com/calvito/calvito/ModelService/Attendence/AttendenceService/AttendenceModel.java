/*
 * Wraps an attendance response: a status code and detail, an untyped errors value and a list of
 * Success entries. Gson maps the JSON keys onto the fields. The Parcel constructor and
 * writeToParcel mirror each other so the response can travel between Android components.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendenceModel implements Serializable, Parcelable {

    /**
     * Fixed so that Java serialization does not compute a version id from the class shape. A
     * computed id would change whenever members change and would reject older serialized copies.
     */
    private final static long serialVersionUID = -6854600576951423600L;

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    @SerializedName("status_detail")
    @Expose
    private String statusDetail;

    @SerializedName("errors")
    @Expose
    private Object errors;


    /**
     * Initialised to an empty list so the Parcel constructor can append into it with readList,
     * which needs an existing list. It also means an object built with the no-argument constructor
     * returns an empty list rather than null.
     */
    @SerializedName("success")
    @Expose
    private List<Success> success = new ArrayList<>();


    public AttendenceModel() {

    }

    protected AttendenceModel(Parcel in) {
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        statusDetail = (String) in.readValue(String.class.getClassLoader());
        errors = in.readValue(Object.class.getClassLoader());
        in.readList(success, Success.class.getClassLoader());
    }

    public static final Creator<AttendenceModel> CREATOR = new Creator<AttendenceModel>() {
        @Override
        public AttendenceModel createFromParcel(Parcel in) {
            return new AttendenceModel(in);
        }

        @Override
        public AttendenceModel[] newArray(int size) {
            return new AttendenceModel[size];
        }
    };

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

    public List<Success> getSuccess() {
        return success;
    }

    public void setSuccess(List<Success> success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(statusDetail);
        dest.writeValue(errors);
        dest.writeList(success);
    }
}
