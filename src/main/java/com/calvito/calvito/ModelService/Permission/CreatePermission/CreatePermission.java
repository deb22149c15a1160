/*
 * Gson model of the create reply, reading only the status code and detail; any other keys are
 * ignored.
 */
package com.calvito.calvito.ModelService.Permission.CreatePermission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/create_permission.
 */
public class CreatePermission {

    /**
     * A missing key leaves it null, so check for null before unboxing or compare with equals.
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
