/*
 * Gson-mapped wrapper of an e-letter list answer: status code, status detail and a Success part
 * holding the page of letters.
 */
package com.calvito.calvito.ModelService.Eletter.getEletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the e-letter lists (letters by me, letters to me).
 */
public class getEletter {

    /**
     * Integer, so a missing status_code reads as null; comparing it with an int by unboxing would
     * then throw.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public Success getSuccess() {
        return success;
    }
}
