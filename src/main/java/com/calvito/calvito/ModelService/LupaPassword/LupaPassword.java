/*
 * Maps the password reply envelope: an int status code that reads 0 when missing, a status text,
 * and a success value.
 */
package com.calvito.calvito.ModelService.LupaPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Response of api/email_password and api/reset_password. */
public class LupaPassword implements Serializable {

    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * The success value is a plain String here, not an object. If the reply puts a JSON object
     * under this key, Gson fails with JsonSyntaxException.
     */
    @SerializedName("success")
    @Expose
    private String success;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public String getSuccess() { return success; }
    public void setSuccess(String success) { this.success = success; }
}
