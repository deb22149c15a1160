/*
 * Has the same layout as DutyList_ but nests a Duty_ instead of a Duty. Gson fills two ids, an
 * untyped description and the nested duty from JSON. writeToParcel and the Parcel constructor move
 * all four fields through writeValue and readValue in one fixed order, so nulls survive a round
 * trip. The nested Duty_ is stored with its class name and rebuilt through Duty_.CREATOR.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DutyList__ implements Serializable, Parcelable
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
    private Duty_ duty;
    private final static  long serialVersionUID = 9085446521490506524L;
    /**
     * Android finds this field by name whenever a DutyList__ has to be rebuilt from a Parcel.
     */
    public final static Parcelable.Creator<DutyList__> CREATOR = new Creator<DutyList__>() {


        @SuppressWarnings({
                "unchecked"})
        public DutyList__ createFromParcel(Parcel in) {
            return new DutyList__(in);
        }

        public DutyList__[] newArray(int size) {
            return (new DutyList__[size]);
        }

    }
            ;

    /**
     * Reads in the write order: patrolCheckTimeId, patrolZoneDutyListId, description, duty. The
     * Duty_ class loader lets readValue locate Duty_.CREATOR for the nested value.
     */
    protected DutyList__(Parcel in) {
        this.patrolCheckTimeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.patrolZoneDutyListId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.description = ((Object) in.readValue((Object.class.getClassLoader())));
        this.duty = ((Duty_) in.readValue((Duty_.class.getClassLoader())));
    }

    /**
     * Gson needs this no-argument constructor; unset keys stay null.
     */
    public DutyList__() {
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

    public Duty_ getDuty() {
        return duty;
    }

    public void setDuty(Duty_ duty) {
        this.duty = duty;
    }

    /**
     * The nested duty is written last through Duty_.writeToParcel, or as a null tag when absent,
     * which the constructor turns back into null.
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
