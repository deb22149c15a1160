/*
 * Gson model of the decline reply, reading only the status code and detail; other JSON keys are
 * ignored.
 */
package com.calvito.calvito.ModelService.Permission.Approval.Decline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/decline_permission_by_danru.
 */
public class Decline {

    /**
     * Null, not 0, if the reply lacks "status_code".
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
