/*
 * Maps the panic lookup envelope: a status code, a status text, and a success object whose panic
 * key holds a single Panic.
 */
package com.calvito.calvito.ModelService.Panic.GetPanicById;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/get_panic_by_id.
 */
public class GetPanicById {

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

    /**
     * Panic here is the GetPanicById.Panic class from this package.
     */
    public static class Success {
        @SerializedName("panic")
        @Expose
        private Panic panic;

        public Panic getPanic() {
            return panic;
        }
    }
}
