/*
 * Describes one recorded check from a scan reply: a personnel id, a ZoneCheckedAt time object, a
 * subject, a message, a record id and a sync time string. Gson maps each field from its JSON key.
 * The object also travels through a Parcel in a hand-built layout in which each nullable Integer
 * carries a presence byte. The constructor and writeToParcel share that layout, so both must
 * change together.
 */
package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckedAt implements Serializable, Parcelable {

    @SerializedName("patrol_personnel_id")
    @Expose
    private Integer patrolPersonnelId;
    @SerializedName("zone_checked_at")
    @Expose
    private ZoneCheckedAt zoneCheckedAt;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sync_at")
    @Expose
    private String syncAt;
    private final static long serialVersionUID = -8034034439173131969L;

    public CheckedAt() {
    }

    /**
     * Each nullable Integer comes after a flag byte: 0 means null and no int follows, and anything
     * else means an int follows. For example, a patrolPersonnelId of 42 is read as byte 1 and then
     * int 42, while a null id is read as the single byte 0.
     */
    protected CheckedAt(Parcel in) {
        if (in.readByte() == 0) {
            this.patrolPersonnelId = null;
        } else {
            this.patrolPersonnelId = ((int) in.readInt());
        }
        // readParcelable needs the ZoneCheckedAt loader to find its creator, and a null written by
        // writeParcelable reads back as null.
        this.zoneCheckedAt = in.readParcelable(ZoneCheckedAt.class.getClassLoader());
        this.subject = in.readString();
        this.message = in.readString();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = ((int) in.readInt());
        }
        this.syncAt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing only the flag byte for null means writeInt is never handed a null Integer, which
        // would fail on unboxing.
        if (patrolPersonnelId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(patrolPersonnelId);
        }
        dest.writeParcelable(zoneCheckedAt, flags);
        dest.writeString(subject);
        dest.writeString(message);
        if (id == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(id);
        }
        dest.writeString(syncAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckedAt> CREATOR = new Parcelable.Creator<CheckedAt>() {

        @Override
        public CheckedAt createFromParcel(Parcel in) {
            return new CheckedAt(in);
        }

        @Override
        public CheckedAt[] newArray(int size) {
            return (new CheckedAt[size]);
        }

    };

    public Integer getPatrolPersonnelId() {
        return patrolPersonnelId;
    }

    public void setPatrolPersonnelId(Integer patrolPersonnelId) {
        this.patrolPersonnelId = patrolPersonnelId;
    }

    public ZoneCheckedAt getZoneCheckedAt() {
        return zoneCheckedAt;
    }

    public void setZoneCheckedAt(ZoneCheckedAt zoneCheckedAt) {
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSyncAt() {
        return syncAt;
    }

    public void setSyncAt(String syncAt) {
        this.syncAt = syncAt;
    }

}
