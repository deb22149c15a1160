/*
 * Gson reads one check with its time, text, coordinates and three nested lists: the leader
 * feedbacks, the photo attachments and the duties done. The types come from three packages:
 * Feedback from this one, Attachment from the panic finish package and DutyList_ from the MyPatrol
 * package.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList_;
import java.io.Serializable;
import java.util.List;

/**
 * One patrol check of a group member, as the leader sees and approves it.
 */
public class CheckedTime implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Integer, so a missing patrol_personnel_id stays null.
     */
    @SerializedName("patrol_personnel_id")
    @Expose
    private Integer patrolPersonnelId;
    /**
     * zone_checked_at stays the raw string from the JSON; nothing here parses it.
     */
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
    @SerializedName("feedbacks")
    @Expose
    private List<Feedback> feedbacks;
    /**
     * The field is named attachmentList but reads the JSON key attachments; an absent key leaves
     * it null, not an empty list.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachmentList;
    @SerializedName("duty_list")
    @Expose
    private List<DutyList_> dutyList;

    public Integer getId() {
        return id;
    }

    public Integer getPatrolPersonnelId() {
        return patrolPersonnelId;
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

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public List<DutyList_> getDutyList() {
        return dutyList;
    }
}
