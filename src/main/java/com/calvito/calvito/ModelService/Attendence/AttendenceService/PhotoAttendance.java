/*
 * Holds one attendance photo entry: its attend_for value, photo URL and description strings. Gson
 * fills it, and it is parcelable so Details can carry a list of them through writeTypedList and
 * createTypedArrayList.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoAttendance implements Parcelable, Serializable {
    @Expose
    @SerializedName("attend_for")
    private String attendFor;
    @Expose
    @SerializedName("photo_url")
    private String photoUrl;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Reads the three strings in the order writeToParcel writes them. In Details' typed list every
     * element is rebuilt through this constructor, so a read count that differs from the write
     * count would misalign every following photo in the list.
     */
    protected PhotoAttendance(Parcel in) {
        attendFor = in.readString();
        photoUrl = in.readString();
        description = in.readString();
    }

    /**
     * Used by Details through createTypedArrayList to rebuild each list item.
     */
    public static final Creator<PhotoAttendance> CREATOR = new Creator<PhotoAttendance>() {
        @Override
        public PhotoAttendance createFromParcel(Parcel in) {
            return new PhotoAttendance(in);
        }

        @Override
        public PhotoAttendance[] newArray(int size) {
            return new PhotoAttendance[size];
        }
    };

    public String getAttendFor() {
        return attendFor;
    }

    public void setAttendFor(String attendFor) {
        this.attendFor = attendFor;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendFor);
        dest.writeString(photoUrl);
        dest.writeString(description);
    }
}
