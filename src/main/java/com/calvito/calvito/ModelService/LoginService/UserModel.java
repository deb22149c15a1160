/*
 * Maps the sign-in status envelope: an Integer status code that is null when absent, a status
 * text, and a success object, all with setters.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Response of api/auth/signin; also the stored profile of the signed-in user. */
public class UserModel implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * The Success type comes from this package, because no import names another one.
     */
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public Success getSuccess() { return success; }
    public void setSuccess(Success success) { this.success = success; }
}
