/*
 * Gson-mapped status reply for storing the Firebase token, with setters so it can also be filled
 * by hand.
 */
package com.calvito.calvito.ModelService.FirebaseToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Response of api/store_firebase_token. */
public class FirebaseTokenSave implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives (map, list, string,
     * number, boolean) and callers must check its type before using it.
     */
    @SerializedName("success")
    @Expose
    private Object success;

    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public Object getSuccess() { return success; }
    public void setSuccess(Object success) { this.success = success; }
}
