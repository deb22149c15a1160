/*
 * Wraps a group attendance response's payload as two lists, attendance entries and permission
 * entries, each filled by Gson from its JSON key. As a Parcelable it writes the attendance list,
 * then the permission list, and reads them back in that order. Each element is rebuilt through its
 * own type's CREATOR.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Success implements Serializable, Parcelable
{
    private final static long serialVersionUID = -8444922513531915592L;
    @SerializedName("my_group_attendance_lists")
    @Expose
    private List<MyGroupAttendanceList> myGroupAttendanceLists = null;
    @SerializedName("my_group_permission_lists")
    @Expose
    private List<MyGroupPermissionList> myGroupPermissionLists = null;

    public final static Parcelable.Creator<Success> CREATOR = new Creator<Success>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Success createFromParcel(Parcel in) {
            return new Success(in);
            }

            public Success[] newArray(int size) {
                return (new Success[size]);
        }

    };

    /**
     * A null list written by writeTypedList is read back as null, and an empty one as an empty
     * list, so the round trip keeps that difference.
     */
    protected Success(Parcel in) {
        this.myGroupAttendanceLists = in.createTypedArrayList(MyGroupAttendanceList.CREATOR);
        this.myGroupPermissionLists = in.createTypedArrayList(MyGroupPermissionList.CREATOR);
    }

    public Success() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count followed by the elements' own writeToParcel output, with
        // no class names, matching createTypedArrayList on the read side.
        dest.writeTypedList(myGroupAttendanceLists);
        dest.writeTypedList(myGroupPermissionLists);
    }

    public List<MyGroupAttendanceList> getMyGroupAttendanceLists() {
        return myGroupAttendanceLists;
    }

    public void setMyGroupAttendanceLists(List<MyGroupAttendanceList> myGroupAttendanceLists) {
        this.myGroupAttendanceLists = myGroupAttendanceLists;
    }

    public List<MyGroupPermissionList> getMyGroupPermissionLists() {
        return myGroupPermissionLists;
    }

    public void setMyGroupPermissionLists(List<MyGroupPermissionList> myGroupPermissionLists) {
        this.myGroupPermissionLists = myGroupPermissionLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
