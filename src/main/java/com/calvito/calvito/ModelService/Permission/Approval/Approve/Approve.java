/*
 * Gson model of the approval reply, reading only the status code and detail; other keys are
 * ignored.
 */
package com.calvito.calvito.ModelService.Permission.Approval.Approve;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/approve_permission_by_danru.
 */
public class Approve {

    /**
     * Boxed, so it is null when the key is absent.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }
}
