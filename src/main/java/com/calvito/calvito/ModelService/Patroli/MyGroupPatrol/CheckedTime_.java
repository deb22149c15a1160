/*
 * Gson reads one guard check: its time, subject, message, coordinates and the leader feedbacks on
 * it. Compared with CheckedTime it carries no patrol personnel id, attachments or duty list.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One guard check of a group member.
 */
public class CheckedTime_ implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("zone_checked_at")
    @Expose
    private String zoneCheckedAt;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Feedback here is the group-patrol Feedback of this package; a missing feedbacks key leaves
     * the list null.
     */
    @SerializedName("feedbacks")
    @Expose
    private List<Feedback> feedbacks;

    public Integer getId() {
        return id;
    }

    public String getZoneCheckedAt() {
        return zoneCheckedAt;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }
}
