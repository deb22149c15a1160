/*
 * Maps one duty entry from JSON: a check-time id, a zone duty list id, a description and an
 * optional nested DutyBean. It writes its four fields to a Parcel and reads them back in one fixed
 * order, and it can also be Java-serialized.
 */
package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DutyListBean implements Serializable, Parcelable {
    /**
     * patrol_check_time_id : 1
     * patrol_zone_duty_list_id : 1
     * description : Jabat tangan
     * duty : null
     */

    @Expose
    @SerializedName("patrol_check_time_id")
    private int patrolCheckTimeId;
    @Expose
    @SerializedName("patrol_zone_duty_list_id")
    private int patrolZoneDutyListId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("duty")
    private DutyBean duty;

    /**
     * The read order must mirror writeToParcel exactly: two ints, then a string, then the tagged
     * DutyBean value. Swapping any two reads would misplace every later field. A null description
     * or duty comes back as null.
     */
    protected DutyListBean(Parcel in) {
        patrolCheckTimeId = in.readInt();
        patrolZoneDutyListId = in.readInt();
        description = in.readString();
        duty = (DutyBean)in.readValue(DutyBean.class.getClassLoader());
    }

    public static final Creator<DutyListBean> CREATOR = new Creator<DutyListBean>() {
        @Override
        public DutyListBean createFromParcel(Parcel in) {
            return new DutyListBean(in);
        }

        @Override
        public DutyListBean[] newArray(int size) {
            return new DutyListBean[size];
        }
    };

    /**
     * The field is a primitive int, so a JSON entry without patrol_check_time_id yields 0 rather
     * than null.
     */
    public int getPatrolCheckTimeId() {
        return patrolCheckTimeId;
    }

    public void setPatrolCheckTimeId(int patrolCheckTimeId) {
        this.patrolCheckTimeId = patrolCheckTimeId;
    }

    public int getPatrolZoneDutyListId() {
        return patrolZoneDutyListId;
    }

    public void setPatrolZoneDutyListId(int patrolZoneDutyListId) {
        this.patrolZoneDutyListId = patrolZoneDutyListId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DutyBean getDuty() {
        return duty;
    }

    public void setDuty(DutyBean duty) {
        this.duty = duty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are written raw with no null flag because they are primitives, while duty goes
        // through writeValue so a null duty is kept.
        dest.writeInt(patrolCheckTimeId);
        dest.writeInt(patrolZoneDutyListId);
        dest.writeString(description);
        dest.writeValue(duty);
    }
}
