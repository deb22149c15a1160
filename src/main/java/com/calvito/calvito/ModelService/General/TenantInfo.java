package com.calvito.calvito.ModelService.General;

import com.calvito.calvito.ModelService.LoginService.Tenant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Response of api/tenant_info. */
public class TenantInfo implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Tenant success;

    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public Tenant getSuccess() { return success; }
    public void setSuccess(Tenant success) { this.success = success; }
}
