package com.calvito.calvito.ModelService.Attendence.AbsenQRService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/qr_attend, api/photo_attend and api/force_photo_attend_in; success is the recorded
 * attendance time ("yyyy-MM-dd HH:mm:ss"). Also posted on EventBus after a photo attendance.
 */
public class AbsenQR {

    /**
     * This is an Integer, so it is null when the key is missing. Compare it with equals or unbox
     * it only after a null check.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * The time is kept as the server's text and is never parsed here.
     */
    @SerializedName("success")
    @Expose
    private String success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public String getSuccess() {
        return success;
    }
}
