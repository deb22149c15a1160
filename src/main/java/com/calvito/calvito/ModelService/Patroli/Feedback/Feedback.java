/*
 * Reads the answer to a patrol feedback post: status code and detail plus a success value typed as
 * Object. Gson turns that value into a generic form, such as a map, string or number, depending on
 * the JSON.
 */
package com.calvito.calvito.ModelService.Patroli.Feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of api/danru_patrol_feedback.
 */
public class Feedback implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Object success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public Object getSuccess() {
        return success;
    }
}
