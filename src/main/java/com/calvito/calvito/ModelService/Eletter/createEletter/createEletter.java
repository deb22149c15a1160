package com.calvito.calvito.ModelService.Eletter.createEletter;

import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of api/create_report_letter. Its success part is the created report, the event the
 * report and letter lists reload on.
 */
public class createEletter {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * This Success is the report type from the report creation package, shared with report
     * creation.
     */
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
