/*
 * Status part of the answer to recording a member's absence. statusCode is a primitive int, so a
 * missing status_code reads as 0 rather than null.
 */
package com.calvito.calvito.ModelService.Attendence.Mangkir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/danru_do_absent_personnel.
 */
public class Mangkir {

    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }
}
