/*
 * Unlike the list answers, success here is a single Panic, so Gson maps the JSON success object
 * straight onto Panic's fields. This wrapper is not Serializable, although the Panic it holds is.
 */
package com.calvito.calvito.ModelService.Panic.SendPanic;

import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/send_panic: the new, active panic.
 */
public class SendPanic {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * Null when the answer carries no success key.
     */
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
