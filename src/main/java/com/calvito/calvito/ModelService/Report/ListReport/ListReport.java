/*
 * Holds a list-report reply from the server: two status fields, an errors value of any JSON shape,
 * and a list of items under "success". Gson fills it by JSON key. For parcelling, the three scalar
 * fields travel as tagged values and the list goes last through writeList and readList, so the
 * constructor must read them in that same order.
 */
package com.calvito.calvito.ModelService.Report.ListReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListReport implements Serializable, Parcelable
{

    @SerializedName("success")
    @Expose
    private List<Success> success = null;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * Declared as Object, so Gson stores a map, list, string, number or boolean here, depending on
     * the shape of the JSON it receives.
     */
    @SerializedName("errors")
    @Expose
    private Object errors;
    private final static long serialVersionUID = -8135940518777096387L;
    public final static Parcelable.Creator<ListReport> CREATOR = new Creator<ListReport>() {

        @SuppressWarnings({
                "unchecked"
        })
        public ListReport createFromParcel(Parcel in) {
            return new ListReport(in);
        }

        public ListReport[] newArray(int size) {
            return (new ListReport[size]);
        }

    }
            ;

    public ListReport() {
    }

    /**
     * A null list is written as length -1, and readList then adds nothing, so after a round trip
     * success is an empty list rather than null.
     */
    protected ListReport(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.statusDetail = ((String) in.readValue((String.class.getClassLoader())));
        this.errors = ((Object) in.readValue((Object.class.getClassLoader())));
        // readList fills an existing list, so one must be there first
        this.success = new ArrayList<>();
        in.readList(this.success, (Success.class.getClassLoader()));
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

    public List<Success> getSuccess() {
        return success;
    }

    public void setSuccess(List<Success> success) {
        this.success = success;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(statusDetail);
        dest.writeValue(errors);
        dest.writeList(success);
    }

    public int describeContents() {
        return 0;
    }

}
