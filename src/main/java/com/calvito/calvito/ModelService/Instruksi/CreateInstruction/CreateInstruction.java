/*
 * Gson-mapped reply of instruction creation: status code, status detail and a Success part from
 * this package.
 */
package com.calvito.calvito.ModelService.Instruksi.CreateInstruction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/create_instruction.
 */
public class CreateInstruction {

    /**
     * Integer, so a reply without status_code gives null; callers must check for null before
     * comparing it with a number.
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
