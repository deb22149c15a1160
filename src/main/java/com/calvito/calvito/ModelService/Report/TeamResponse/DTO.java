/*
 * Generic response envelope that pairs a status code, a detail text and an error text with a typed
 * payload under the key success. Gson can fill T only when it is given the full parameterized
 * type, for example through a TypeToken; with the raw class the payload ends up as a generic map.
 */
package com.calvito.calvito.ModelService.Report.TeamResponse;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO<T> {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode = 0;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("errors")
    @Expose
    private String errors;
    @SerializedName("success")
    @Expose
    private T success;

    /**
     * Reads three values in order: the int status code, then the detail string, then the errors
     * string. The payload is left unset.
     */
    protected DTO(Parcel in) {
        statusCode = in.readInt();
        statusDetail = in.readString();
        errors = in.readString();
    }

    /**
     * Gson cannot call the Parcel constructor, so it builds instances without running field
     * initializers, and an absent or null status_code leaves the field null. This getter maps that
     * case to 0.
     */
    public int getStatusCode() {
        return statusCode == null ? 0 : statusCode;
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

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }


    public T getSuccess() {
        return success;
    }

    public void setSuccess(T success) {
        this.success = success;
    }
}
