/*
 * Maps one item of the notification list from JSON. The id, type, detail, read status and total
 * fields are primitive ints, so any of those keys the server leaves out reads as 0. Screens can
 * also build one with the default constructor and set only the type id, read status and total
 * through the three setters.
 */
package com.calvito.calvito.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mobile notification of the list; also the EventBus event that tells screens a type's
 * unread count changed (total -999 marks a reset or read).
 */
public class Notification {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Identifies the notification type; the setter lets a hand-built event name the type whose
     * count changed.
     */
    @SerializedName("m_type_mobile_notification_id")
    @Expose
    private int mTypeMobileNotificationId;
    @SerializedName("detail_id")
    @Expose
    private int detailId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("sender_photo_url")
    @Expose
    private String senderPhotoUrl;
    /**
     * setReadStatus changes only this local copy; nothing is sent to the server from here.
     */
    @SerializedName("read_status")
    @Expose
    private int readStatus;
    @SerializedName("total")
    @Expose
    private int total;

    public int getId() {
        return id;
    }

    public int getMTypeMobileNotificationId() {
        return mTypeMobileNotificationId;
    }

    public void setMTypeMobileNotificationId(int mTypeMobileNotificationId) {
        this.mTypeMobileNotificationId = mTypeMobileNotificationId;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSenderPhotoUrl() {
        return senderPhotoUrl;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
