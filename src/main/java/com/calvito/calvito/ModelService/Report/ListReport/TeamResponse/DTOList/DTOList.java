/*
 * Generic wrapper that Gson fills from a response envelope: a status code, a status text, an
 * errors text and the list of T under "success". T is the element type the caller asks Gson or
 * Retrofit for.
 */
package com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for a server response whose "success" part is a list of T.
 */
public class DTOList<T> {

    /**
     * Starts at 0, because Gson builds the object with the no-argument constructor. When the
     * response has no "status_code" key, the getter returns 0 rather than null.
     */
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
    private List<T> success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public String getErrors() {
        return errors;
    }

    public List<T> getSuccess() {
        return success;
    }
}
