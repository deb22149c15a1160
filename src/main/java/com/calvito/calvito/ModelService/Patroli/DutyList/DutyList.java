/*
 * Wraps the zone duty answer: status code and detail beside a success object that Gson fills from
 * the JSON success key. Only getters exist, so the fields are set by Gson through reflection.
 */
package com.calvito.calvito.ModelService.Patroli.DutyList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of api/get_zone_duty_lists: the scanned zone with its duties and geofence.
 */
public class DutyList implements Serializable {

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
