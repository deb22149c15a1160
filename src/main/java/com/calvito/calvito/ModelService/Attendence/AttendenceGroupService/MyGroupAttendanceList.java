/*
 * Holds one attendance entry from a group listing: its date, arrival and leaving times, overtime,
 * duration, the personnel, the attached photos, the project-side times, the arrival and leaving
 * coordinates, and who recorded each. Gson fills it from the JSON keys named in @SerializedName.
 * The Parcelable pair, writeToParcel and the Parcel constructor, copies it between Android
 * components. Both walk one fixed field order, so a field added to one must be added at the same
 * position in the other.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.PhotoAttendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGroupAttendanceList implements Serializable, Parcelable {
    private final static long serialVersionUID = 7554117440105803022L;
    @SerializedName("no_transaction")
    @Expose
    private String noTransaction;
    @SerializedName("attendance_for_date_time")
    @Expose
    private String attendanceForDateTime;
    @SerializedName("present_at")
    @Expose
    private String presentAt;
    @SerializedName("leaving_at")
    @Expose
    private String leavingAt;
    /**
     * Typed as Object, so Gson keeps whatever JSON value the key holds; the public constructor
     * stores a String here.
     */
    @SerializedName("update_leaving_at")
    @Expose
    private Object updateLeavingAt;
    /**
     * A nullable Integer rather than int, so a missing overtime stays distinguishable from zero;
     * the Parcel code keeps that difference with a presence byte.
     */
    @SerializedName("overtime_in_hours")
    @Expose
    private Integer overtimeInHours;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;
    @SerializedName("photos")
    @Expose
    private List<PhotoAttendance> photoAttendanceList = new ArrayList<>();
    @SerializedName("present_at_project_date_time")
    @Expose
    private String presentAtProjectDateTime;
    @SerializedName("leaving_at_project_date_time")
    @Expose
    private String leavingAtProjectDateTime;
    /**
     * Coordinates are kept as the strings received; nothing in this class parses or range-checks
     * them.
     */
    @SerializedName("present_latitude")
    @Expose
    private String presentLatitude;
    @SerializedName("present_longitude")
    @Expose
    private String presentLongitude;
    @SerializedName("leaving_latitude")
    @Expose
    private String leavingLatitude;
    @SerializedName("leaving_longitude")
    @Expose
    private String leavingLongitude;
    @SerializedName("present_by")
    @Expose
    private String presentBy;
    @SerializedName("leaving_by")
    @Expose
    private String leavingBy;

    /**
     * Sets only the eight fields it takes. noTransaction, the project-side times, the coordinates,
     * presentBy and leavingBy stay null. The list passed in is stored by reference.
     */
    public MyGroupAttendanceList(String attendanceForDateTime, String presentAt, String leavingAt, String updateLeavingAt, Integer overtimeInHours, String duration, Personnel personnel, List<PhotoAttendance> photoAttendanceList) {
        this.attendanceForDateTime = attendanceForDateTime;
        this.presentAt = presentAt;
        this.leavingAt = leavingAt;
        this.updateLeavingAt = updateLeavingAt;
        this.overtimeInHours = overtimeInHours;
        this.duration = duration;
        this.personnel = personnel;
        this.photoAttendanceList = photoAttendanceList;
    }

    /**
     * Public static CREATOR that Android uses to rebuild single instances and to allocate arrays,
     * with createFromParcel handing each read to the protected Parcel constructor.
     */
    public final static Parcelable.Creator<MyGroupAttendanceList> CREATOR = new Creator<MyGroupAttendanceList>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MyGroupAttendanceList createFromParcel(Parcel in) {
            return new MyGroupAttendanceList(in);
        }

        public MyGroupAttendanceList[] newArray(int size) {
            return (new MyGroupAttendanceList[size]);
        }

    }
            ;

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch shifts every later read and
     * yields wrong values or a read failure.
     */
    protected MyGroupAttendanceList(Parcel in)
    {
        this.noTransaction = in.readString();
        this.attendanceForDateTime = in.readString();
        this.presentAt = in.readString();
        this.leavingAt = in.readString();

        // Reads the presence byte written by writeToParcel. A value of 0 means overtime was null
        // and no int follows; any other value means the next int is the overtime. For example, 3
        // hours arrives as byte 1 then int 3, and null as byte 0 alone.
        if (in.readByte() == 0) {
            overtimeInHours = null;
        } else {
            overtimeInHours = in.readInt();
        }
        this.duration = in.readString();
        // readParcelable needs Personnel to be Parcelable; a null personnel written by
        // writeParcelable is read back as null.
        this.personnel = in.readParcelable(Personnel.class.getClassLoader());
        // Rebuilds each photo through PhotoAttendance.CREATOR; a null list written by
        // writeTypedList comes back as null, and an empty one as an empty ArrayList.
        this.photoAttendanceList = in.createTypedArrayList(PhotoAttendance.CREATOR);
        this.presentAtProjectDateTime = in.readString();
        this.leavingAtProjectDateTime = in.readString();
        this.presentLatitude = in.readString();
        this.presentLongitude = in.readString();
        this.leavingLatitude = in.readString();
        this.leavingLongitude = in.readString();
        this.presentBy = in.readString();
        this.leavingBy = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noTransaction);
        dest.writeString(attendanceForDateTime);
        dest.writeString(presentAt);
        dest.writeString(leavingAt);
        // The flag byte goes first so the reader can tell null from a value; calling writeInt on a
        // null Integer would throw while unboxing.
        if (overtimeInHours == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(overtimeInHours);
        }
        dest.writeString(duration);
        dest.writeParcelable(personnel, flags);
        // Writes the element count, then each element through its own writeToParcel without a
        // class name, so the reader must use the matching PhotoAttendance.CREATOR.
        dest.writeTypedList(photoAttendanceList);
        dest.writeString(presentAtProjectDateTime);
        dest.writeString(leavingAtProjectDateTime);
        dest.writeString(presentLatitude);
        dest.writeString(presentLongitude);
        dest.writeString(leavingLatitude);
        dest.writeString(leavingLongitude);
        dest.writeString(presentBy);
        dest.writeString(leavingBy);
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

    public String getLeavingAt() {
        return leavingAt;
    }

    public void setLeavingAt(String leavingAt) {
        this.leavingAt = leavingAt;
    }

    /**
     * Returns Object, so callers must check the runtime type before casting.
     */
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

    public List<PhotoAttendance> getPhotoAttendanceList() {
        return photoAttendanceList;
    }

    public void setPhotoAttendanceList(List<PhotoAttendance> photoAttendanceList) {
        this.photoAttendanceList = photoAttendanceList;
    }

    public String getNoTransaction() {
        return noTransaction;
    }

    public void setNoTransaction(String noTransaction) {
        this.noTransaction = noTransaction;
    }

    public String getPresentAtProjectDateTime() {
        return presentAtProjectDateTime;
    }

    public void setPresentAtProjectDateTime(String presentAtProjectDateTime) {
        this.presentAtProjectDateTime = presentAtProjectDateTime;
    }

    public String getLeavingAtProjectDateTime() {
        return leavingAtProjectDateTime;
    }

    public void setLeavingAtProjectDateTime(String leavingAtProjectDateTime) {
        this.leavingAtProjectDateTime = leavingAtProjectDateTime;
    }

    public String getPresentLatitude() {
        return presentLatitude;
    }

    public void setPresentLatitude(String presentLatitude) {
        this.presentLatitude = presentLatitude;
    }

    public String getPresentLongitude() {
        return presentLongitude;
    }

    public void setPresentLongitude(String presentLongitude) {
        this.presentLongitude = presentLongitude;
    }

    public String getLeavingLatitude() {
        return leavingLatitude;
    }

    public void setLeavingLatitude(String leavingLatitude) {
        this.leavingLatitude = leavingLatitude;
    }

    public String getLeavingLongitude() {
        return leavingLongitude;
    }

    public void setLeavingLongitude(String leavingLongitude) {
        this.leavingLongitude = leavingLongitude;
    }

    public String getPresentBy() {
        return presentBy;
    }

    public void setPresentBy(String presentBy) {
        this.presentBy = presentBy;
    }

    public String getLeavingBy() {
        return leavingBy;
    }

    public void setLeavingBy(String leavingBy) {
        this.leavingBy = leavingBy;
    }
}
