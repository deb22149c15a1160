/*
 * Holds the server's reply to a create-report request as Gson maps it from JSON, and lets that
 * reply travel between Android components through a Parcel. Gson fills the four exposed fields by
 * their JSON keys. The Parcel constructor and writeToParcel copy the same four fields in one fixed
 * order, and that order is the format both sides rely on.
 */
package com.calvito.calvito.ModelService.Report.CreateReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateReport implements Serializable, Parcelable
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
    /**
     * Java serialization checks this value, so changing it makes streams written with the old
     * value fail to load.
     */
    private final static long serialVersionUID = -1784927077098922666L;
    /**
     * Android finds this public static field by reflection to rebuild instances from a Parcel, and
     * each call hands the work to the protected constructor.
     */
    public final static Parcelable.Creator<CreateReport> CREATOR = new Creator<CreateReport>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CreateReport createFromParcel(Parcel in) {
            return new CreateReport(in);
        }

        public CreateReport[] newArray(int size) {
            return (new CreateReport[size]);
        }

    }
            ;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; readValue uses the type tag
     * stored with each value, so a field written as null reads back as null.
     */
    protected CreateReport(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        this.errors = ((Object) in.readValue((Object.class.getClassLoader())));
        this.success = ((Success) in.readValue((Success.class.getClassLoader())));
    }

    public CreateReport() {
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
