/*
 * Carries the details of one attendance entry: present and leaving times with their by-strings and
 * coordinates, duration, overtime, the attendance_for_date_time value, and nested group, shift,
 * project and photo objects. Gson fills every field from the JSON key named in its SerializedName.
 * For passing between Android components, writeToParcel flattens the fields into a Parcel and the
 * protected constructor reads them back in the same sequence. Both sides recurse into the nested
 * Parcelables and the photo list.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Details implements Serializable, Parcelable {

    private final static long serialVersionUID = 2549710185580754106L;

    @SerializedName("present_at")
    @Expose
    private String presentAt;

    @SerializedName("present_by")
    @Expose
    private String presentBy;

    @SerializedName("leaving_at")
    @Expose
    private String leavingAt;

    @SerializedName("leaving_by")
    @Expose
    private String leavingBy;

    /**
     * Typed as Object so any JSON value, null included, can land here without a parse error.
     */
    @SerializedName("update_leaving_at")
    @Expose
    private Object updateLeavingAt;

    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * Boxed Integer so a missing or null JSON value stays null instead of 0. The parcel code
     * preserves that distinction with a marker byte.
     */
    @SerializedName("overtime_in_hours")
    @Expose
    private Integer overtimeInHours;

    @SerializedName("attendance_for_date_time")
    @Expose
    private String attendanceForDateTime;

    @SerializedName("group")
    @Expose
    private Group group;

    @SerializedName("shift")
    @Expose
    private Shift attendanceshift;

    @SerializedName("project")
    @Expose
    private Project project;

    /**
     * Gson fills this from the JSON photos array. It stays null when the key is absent, so a
     * caller must check for null before iterating.
     */
    @SerializedName("photos")
    @Expose
    private List<PhotoAttendance> photoAttendanceList;

    @SerializedName("no_transaction")
    @Expose
    private String noTransaction;

    @SerializedName("present_at_project_date_time")
    @Expose
    private String presentAtProjectDateTime;

    @SerializedName("leaving_at_project_date_time")
    @Expose
    private String leavingAtProjectDateTime;

    /**
     * The coordinates are kept as strings exactly as the JSON supplies them; nothing here parses
     * or validates them.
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

    /**
     * No-argument constructor for building an instance in code; every field stays null until set.
     */
    public Details() {
    }

    /**
     * Must mirror writeToParcel field for field. It starts with attendanceForDateTime, not
     * presentAt, because that is what writeToParcel writes first; the declaration order in the
     * class has no effect on the parcel layout.
     */
    protected Details(Parcel in) {
        attendanceForDateTime = in.readString();
        presentAt = in.readString();
        presentBy = in.readString();
        leavingAt = in.readString();
        leavingBy = in.readString();
        // This is the marker byte written by writeToParcel: 0 means overtime was null and no int
        // follows, and any other value means an int follows. For overtime 3 the parcel holds 1
        // then 3; for null it holds only 0. Reading an int unconditionally would therefore consume
        // duration's data.
        if (in.readByte() == 0) {
            overtimeInHours = null;
        } else {
            overtimeInHours = in.readInt();
        }
        duration = in.readString();
        // readParcelable returns null when writeParcelable was given null, so an entry without a
        // group, shift or project survives the round trip. The class loaders let the platform find
        // each nested class by the name stored in the parcel.
        group = in.readParcelable(Group.class.getClassLoader());
        attendanceshift = in.readParcelable(Shift.class.getClassLoader());
        project = in.readParcelable(Project.class.getClassLoader());
        // Pairs with writeTypedList: each photo is rebuilt through PhotoAttendance.CREATOR without
        // per-item class names. A null list written on the other side comes back as null, not as
        // an empty list.
        photoAttendanceList = in.createTypedArrayList(PhotoAttendance.CREATOR);
        noTransaction = in.readString();
        presentAtProjectDateTime = in.readString();
        leavingAtProjectDateTime = in.readString();
        presentLatitude = in.readString();
        presentLongitude = in.readString();
        leavingLatitude = in.readString();
        leavingLongitude = in.readString();
    }

    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendanceForDateTime);
        dest.writeString(presentAt);
        dest.writeString(presentBy);
        dest.writeString(leavingAt);
        dest.writeString(leavingBy);
        if (overtimeInHours == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(overtimeInHours);
        }
        dest.writeString(duration);
        // writeParcelable stores each nested object's class name before its contents, and the
        // matching readParcelable calls rely on this.
        dest.writeParcelable(group, flags);
        dest.writeParcelable(attendanceshift, flags);
        dest.writeParcelable(project, flags);
        dest.writeTypedList(photoAttendanceList);
        dest.writeString(noTransaction);
        dest.writeString(presentAtProjectDateTime);
        dest.writeString(leavingAtProjectDateTime);
        dest.writeString(presentLatitude);
        dest.writeString(presentLongitude);
        dest.writeString(leavingLatitude);
        dest.writeString(leavingLongitude);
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

    public String getPresentBy() {
        return presentBy;
    }

    public void setPresentBy(String presentBy) {
        this.presentBy = presentBy;
    }

    public String getLeavingAt() {
        return leavingAt;
    }

    public void setLeavingAt(String leavingAt) {
        this.leavingAt = leavingAt;
    }

    public String getLeavingBy() {
        return leavingBy;
    }

    public void setLeavingBy(String leavingBy) {
        this.leavingBy = leavingBy;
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

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Reads the same field as getAttendanceshift below, so the two accessor pairs are
     * interchangeable.
     */
    public Shift getAttendanceShift() {
        return attendanceshift;
    }

    public void setAttendanceShift(Shift attendanceshift) {
        this.attendanceshift = attendanceshift;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Shift getAttendanceshift() {
        return attendanceshift;
    }

    public void setAttendanceshift(Shift attendanceshift) {
        this.attendanceshift = attendanceshift;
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
}
