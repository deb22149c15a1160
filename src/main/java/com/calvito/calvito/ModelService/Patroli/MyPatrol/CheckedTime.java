/*
 * Describes one zone check as exchanged with a server through Gson. It holds server ids, the check
 * time and text fields, coordinates kept as strings, and nested feedback, duty and attachment
 * lists, plus sync and status_sync values, a local_id, a barcode and a zone id. Unlike the other
 * models here, its parcel format is written by hand: primitives and strings go in directly, each
 * nullable Integer gets a one-byte presence flag, and the lists use typed-list calls with each
 * element type's CREATOR. writeToParcel and the Parcel constructor must follow the identical
 * sequence, field by field.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;

import java.io.Serializable;
import java.util.List;

public class CheckedTime implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("patrol_personnel_id")
    @Expose
    private Integer patrolPersonnelId;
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
     * Not part of the Parcel layout, so an instance rebuilt through CREATOR always has a null
     * description whatever the original held.
     */
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("feedbacks")
    @Expose
    private List<Feedback> feedbacks = null;
    @SerializedName("duty_list")
    @Expose
    private List<DutyList_> dutyList = null;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachmentList = null;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("sync")
    @Expose
    private String sync;
    /**
     * Defaults to 0 for objects built with the no-argument constructor, and Gson keeps that 0 when
     * the JSON has no status_sync key. It can still become null through setStatusSync or a parcel
     * whose flag byte is 0.
     */
    @SerializedName("status_sync")
    @Expose
    private Integer statusSync = 0;
    /**
     * A primitive long, so it defaults to 0 and is parcelled without a presence flag, unlike the
     * Integer fields.
     */
    @SerializedName("local_id")
    @Expose
    private long local_id;
    @SerializedName("personnel_id")
    @Expose
    private Integer personnelId;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("zone_id")
    @Expose
    private Integer zoneId;
    private final static  long serialVersionUID = 3507501259379046134L;
    public final static Parcelable.Creator<CheckedTime> CREATOR = new Creator<CheckedTime>() {


        @SuppressWarnings({
                "unchecked"})
        public CheckedTime createFromParcel(Parcel in) {
            return new CheckedTime(in);
        }

        public CheckedTime[] newArray(int size) {
            return (new CheckedTime[size]);
        }

    }
            ;

    public CheckedTime() {
    }

    /**
     * Reads in the same order writeToParcel writes: local_id, then id, patrolPersonnelId and
     * personnelId, five strings, three typed lists, sync, statusSync, barcode and zoneId. A new
     * parcelled field has to be inserted at the same position in both methods.
     */
    protected CheckedTime(Parcel in) {
        this.local_id = in.readLong();
        // Each flag byte decides whether an int follows. For example, a stored 1 followed by 42
        // restores id as 42, while a 0 restores null and consumes no int, so the next read starts
        // on the following field.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.patrolPersonnelId = null;
        } else {
            this.patrolPersonnelId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.personnelId = null;
        } else {
            this.personnelId = in.readInt();
        }
        // readString returns null for a string that writeString stored as null, so these text and
        // coordinate fields need no presence flags.
        this.zoneCheckedAt = in.readString();
        this.subject = in.readString();
        this.message = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        // createTypedArrayList returns null when writeTypedList stored a null list, so these three
        // fields keep the difference between null and empty. readList in the group classes does
        // not keep it.
        this.feedbacks = in.createTypedArrayList(Feedback.CREATOR);
        this.dutyList = in.createTypedArrayList(DutyList_.CREATOR);
        this.attachmentList = in.createTypedArrayList(Attachment.CREATOR);
        // Placed after the three lists because that is where writeToParcel puts sync; moving
        // either side alone shifts every later field.
        this.sync = in.readString();
        if (in.readByte() == 0) {
            this.statusSync = null;
        } else {
            this.statusSync = in.readInt();
        }
        this.barcode = in.readString();
        if (in.readByte() == 0) {
            this.zoneId = null;
        } else {
            this.zoneId = in.readInt();
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPatrolPersonnelId() {
        return patrolPersonnelId;
    }

    public void setPatrolPersonnelId(Integer patrolPersonnelId) {
        this.patrolPersonnelId = patrolPersonnelId;
    }

    public String getZoneCheckedAt() {
        return zoneCheckedAt;
    }

    public void setZoneCheckedAt(String zoneCheckedAt) {
        this.zoneCheckedAt = zoneCheckedAt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public List<DutyList_> getDutyList() {
        return dutyList;
    }

    public void setDutyList(List<DutyList_> dutyList) {
        this.dutyList = dutyList;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public Integer getStatusSync() {
        return statusSync;
    }

    public void setStatusSync(Integer statusSync) {
        this.statusSync = statusSync;
    }

    public long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * local_id goes first with no flag, since a long cannot be null. Each Integer after it is
     * written as a 0 byte for null, or a 1 byte followed by the int.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.local_id);
        // writeInt(id) unboxes the Integer, so this null check must come first; without it a null
        // id would throw a NullPointerException.
        if (id == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(id);
        }
        if (patrolPersonnelId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(patrolPersonnelId);
        }
        if (personnelId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(personnelId);
        }
        dest.writeString(this.zoneCheckedAt);
        dest.writeString(this.subject);
        dest.writeString(this.message);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // Each element is written through its own writeToParcel, and the read side rebuilds it
        // with that element type's CREATOR. For a null list only a length of -1 is stored.
        dest.writeTypedList(this.feedbacks);
        dest.writeTypedList(this.dutyList);
        dest.writeTypedList(this.attachmentList);
        dest.writeString(this.sync);
        if (statusSync == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(statusSync);
        }
        // barcode and zoneId close the layout, and the constructor reads them last in the same
        // order.
        dest.writeString(this.barcode);
        if (zoneId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(zoneId);
        }
    }
}
