/*
 * Read-only Gson model of one patrol check: the check's own text and coordinates, the guard
 * assignment with its zone, and the duty list, attachments and feedbacks, each taken as-is from
 * the JSON keys. There are no setters, so every value comes from deserialization. The class is
 * Serializable so it can be passed as an extra. Java serialization then also writes every non-null
 * nested object, and each of those objects' classes must be Serializable as well.
 */
package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.Feedback;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.Zone;
import java.io.Serializable;
import java.util.List;

/**
 * One patrol check by id (api/get_patrol_by_id), opened from a push or a notification.
 */
public class PatrolBean implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("patrol_personnel")
    @Expose
    private PatrolPersonnelBean patrolPersonnel;
    /**
     * Kept as the raw server string; any date parsing is left to the reader.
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
    /**
     * Latitude and longitude arrive as strings and must be parsed before they are used as numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * The three lists have no default, so a reply without the key leaves them null rather than
     * empty.
     */
    @SerializedName("duty_list")
    @Expose
    private List<DutyListBean> dutyList;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments;
    @SerializedName("feedbacks")
    @Expose
    private List<Feedback> feedbacks;

    public Integer getId() {
        return id;
    }

    public PatrolPersonnelBean getPatrolPersonnel() {
        return patrolPersonnel;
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

    public List<DutyListBean> getDutyList() {
        return dutyList;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    /** The guard's assignment to the zone of the check. */
    public static class PatrolPersonnelBean implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("zone")
        @Expose
        private Zone zone;

        public Integer getId() {
            return id;
        }

        public Zone getZone() {
            return zone;
        }
    }

}
