/*
 * Carries one attendance record with its Personnel entry: the time it is for, arrival and leaving
 * times, overtime hours and duration. Gson fills the fields from the JSON keys in @SerializedName.
 * The same record can move between Android components as a Parcelable, where the Parcel
 * constructor and writeToParcel must handle the seven fields in one shared order.
 */
package com.calvito.calvito.Absensi.ModelDummy.SearchNama;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.Personnel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelNamaAbsenGroup implements Serializable, Parcelable {

    private final static long serialVersionUID = -2589401476753145939L;

    @Expose
    @SerializedName("attendance_for_date_time")
    private String attendanceForDateTime;
    @Expose
    @SerializedName("present_at")
    private String presentAt;
    @Expose
    @SerializedName("leaving_at")
    private Object leavingAt;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: null, String, Double, map or
     * list. Callers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("update_leaving_at")
    private Object updateLeavingAt;
    /**
     * Boxed, so it stays null when the key is missing or null, and unboxing it to int would then
     * throw NullPointerException.
     */
    @Expose
    @SerializedName("overtime_in_hours")
    private Integer overtimeInHours;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("personnel")
    private Personnel personnel;

    public ModelNamaAbsenGroup() {
    }

    public String getAttendanceForDateTime() {
        return attendanceForDateTime;
    }

    public void setAttendanceForDateTime(String attendanceForDateTime) {
        this.attendanceForDateTime = attendanceForDateTime;
    }

    public String getPresentAt() {
        return presentAt;
    }

    public void setPresentAt(String presentAt) {
        this.presentAt = presentAt;
    }

    public Object getLeavingAt() {
        return leavingAt;
    }

    public void setLeavingAt(Object leavingAt) {
        this.leavingAt = leavingAt;
    }

    public Object getUpdateLeavingAt() {
        return updateLeavingAt;
    }

    public void setUpdateLeavingAt(Object updateLeavingAt) {
        this.updateLeavingAt = updateLeavingAt;
    }

    public Integer getOvertimeInHours() {
        return overtimeInHours;
    }

    public void setOvertimeInHours(Integer overtimeInHours) {
        this.overtimeInHours = overtimeInHours;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }


    /**
     * Must read in exactly the order writeToParcel writes. A swapped line would put one field's
     * value into another or fail the cast. Null fields come back as null.
     */
    protected ModelNamaAbsenGroup(Parcel in) {
        attendanceForDateTime = (String) in.readValue(String.class.getClassLoader());
        presentAt = (String) in.readValue(String.class.getClassLoader());
        leavingAt = (Object) in.readValue(Object.class.getClassLoader());
        updateLeavingAt = (Object) in.readValue(Object.class.getClassLoader());
        overtimeInHours = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        personnel = (Personnel) in.readValue(Personnel.class.getClassLoader());
    }

    /**
     * writeValue tags each value with its type and accepts null, but throws for types a Parcel
     * cannot hold, so leavingAt, updateLeavingAt and personnel need supported values. flags is not
     * used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(attendanceForDateTime);
        dest.writeValue(presentAt);
        dest.writeValue(leavingAt);
        dest.writeValue(updateLeavingAt);
        dest.writeValue(overtimeInHours);
        dest.writeValue(duration);
        dest.writeValue(personnel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a parcel.
     */
    public static final Parcelable.Creator<ModelNamaAbsenGroup> CREATOR = new Parcelable.Creator<ModelNamaAbsenGroup>() {
        public ModelNamaAbsenGroup createFromParcel(Parcel in) {
            return new ModelNamaAbsenGroup(in);
        }

        public ModelNamaAbsenGroup[] newArray(int size) {
            return new ModelNamaAbsenGroup[size];
        }

    };
}
