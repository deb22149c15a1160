/*
 * Maps the finish reply envelope: a status code, a status text, and the finished Panic. That Panic
 * comes from the MyGroupPanic package, not the GetPanicById class of the same name.
 */
package com.calvito.calvito.ModelService.Panic.FinishPanic;

import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/finish_panic: the finished panic with its report.
 */
public class FinishPanic {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Panic success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public Panic getSuccess() {
        return success;
    }
}
