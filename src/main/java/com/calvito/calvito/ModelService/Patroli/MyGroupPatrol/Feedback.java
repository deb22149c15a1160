/*
 * Gson reads one feedback on a check: its status, subject, message and the approving user as
 * ApprovedBy.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The leader's approval of a check.
 */
public class Feedback implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * status is kept as the raw string; no values are checked here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no approved_by object.
     */
    @SerializedName("approved_by")
    @Expose
    private ApprovedBy approvedBy;

    public Integer getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public ApprovedBy getApprovedBy() {
        return approvedBy;
    }
}
