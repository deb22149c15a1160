/*
 * Holds one group attendance response: a status code, a status detail, an errors value of no fixed
 * type, a Success payload, and tenant and group sections. Gson fills each field from the JSON key
 * named in its @SerializedName. The object can also move between Android components as a
 * Parcelable or through Java serialization. The Parcel path carries only the status code, the
 * status detail, the errors value and the Success payload.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.LoginService.Tenant;

import java.io.Serializable;

public class AttendenceGroupModel implements Serializable, Parcelable
{

    private final static long serialVersionUID = -8728051187710800101L;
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
    @SerializedName("tenant")
    @Expose
    private Tenant tenant;
    @SerializedName("grup")
    @Expose
    private Group group;

    public AttendenceGroupModel()
    {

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
     * Android finds this public static CREATOR field when rebuilding instances from a Parcel, and
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public final static Parcelable.Creator<AttendenceGroupModel> CREATOR = new Creator<AttendenceGroupModel>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public AttendenceGroupModel createFromParcel(Parcel in)
        {
            return new AttendenceGroupModel(in);
        }

        public AttendenceGroupModel[] newArray(int size)
        {
            return (new AttendenceGroupModel[size]);
        }

    }
            ;

    /**
     * Reads the four values in the same order writeToParcel writes them; readValue first reads the
     * type tag that writeValue stored, so a field written as null comes back as null.
     */
    protected AttendenceGroupModel(Parcel in)
    {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        this.errors = ((Object) in.readValue((Object.class.getClassLoader())));
        this.success = ((Success) in.readValue((Success.class.getClassLoader())));
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Each writeValue stores a type tag before the value, which lets null and the Parcelable
     * Success payload be written without separate presence flags.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(statusCode);
        dest.writeValue(statusDetail);
        dest.writeValue(errors);
        dest.writeValue(success);
    }
}
