/*
 * Links a check time to a zone duty-list entry by two ids, with an untyped description and a
 * nested Duty, as Gson reads them from JSON. CheckedTime holds a list of these and parcels it with
 * writeTypedList, which calls writeToParcel here for each element. All four fields go through
 * writeValue and readValue, so nulls survive. The nested Duty is stored with its class name and
 * rebuilt through its CREATOR.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DutyList_ implements Serializable, Parcelable
{

    @SerializedName("patrol_check_time_id")
    @Expose
    private Integer patrolCheckTimeId;
    @SerializedName("patrol_zone_duty_list_id")
    @Expose
    private Integer patrolZoneDutyListId;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("duty")
    @Expose
    private Duty duty;
    private final static  long serialVersionUID = 5357541371621605849L;
    /**
     * CheckedTime passes this creator to createTypedArrayList, which calls createFromParcel once
     * per stored element.
     */
    public final static Parcelable.Creator<DutyList_> CREATOR = new Creator<DutyList_>() {


        @SuppressWarnings({
                "unchecked"})
        public DutyList_ createFromParcel(Parcel in) {
            return new DutyList_(in);
        }

        public DutyList_[] newArray(int size) {
            return (new DutyList_[size]);
        }

    }
            ;

    /**
     * Order must match writeToParcel: the two ids, then description, then duty. The Duty class
     * loader lets readValue find Duty.CREATOR for the nested object.
     */
    protected DutyList_(Parcel in) {
        this.patrolCheckTimeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.patrolZoneDutyListId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.description = ((Object) in.readValue((Object.class.getClassLoader())));
        this.duty = ((Duty) in.readValue((Duty.class.getClassLoader())));
    }

    /**
     * Gson uses this constructor; keys absent from the JSON leave their fields null.
     */
    public DutyList_() {
    }

    public Integer getPatrolCheckTimeId() {
        return patrolCheckTimeId;
    }

    public void setPatrolCheckTimeId(Integer patrolCheckTimeId) {
        this.patrolCheckTimeId = patrolCheckTimeId;
    }

    public Integer getPatrolZoneDutyListId() {
        return patrolZoneDutyListId;
    }

    public void setPatrolZoneDutyListId(Integer patrolZoneDutyListId) {
        this.patrolZoneDutyListId = patrolZoneDutyListId;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Duty getDuty() {
        return duty;
    }

    public void setDuty(Duty duty) {
        this.duty = duty;
    }

    /**
     * A null duty is written as a null tag, and readValue turns it back into null; a non-null duty
     * is written through Duty.writeToParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(patrolCheckTimeId);
        dest.writeValue(patrolZoneDutyListId);
        dest.writeValue(description);
        dest.writeValue(duty);
    }

    public int describeContents() {
        return 0;
    }

}
