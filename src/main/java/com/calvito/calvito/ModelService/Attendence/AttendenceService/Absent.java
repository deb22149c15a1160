/*
 * Holds one absence record, a date string and a description, read from JSON by Gson and passed
 * between Android components either as a Parcelable or through Java serialization.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Absent implements Parcelable, Serializable {
    @Expose
    @SerializedName("absent_date")
    private String absentDate;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Reads the fields in the exact order writeToParcel writes them. Both are plain strings, so
     * swapping the two reads would not fail; it would silently swap date and description.
     */
    protected Absent(Parcel in) {
        absentDate = in.readString();
        description = in.readString();
    }

    public static final Creator<Absent> CREATOR = new Creator<Absent>() {
        @Override
        public Absent createFromParcel(Parcel in) {
            return new Absent(in);
        }

        @Override
        public Absent[] newArray(int size) {
            return new Absent[size];
        }
    };

    public String getAbsentDate() {
        return absentDate;
    }

    public void setAbsentDate(String absentDate) {
        this.absentDate = absentDate;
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

    /**
     * Parcel.writeString accepts null, so a record missing either JSON field still round-trips,
     * with that field null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absentDate);
        dest.writeString(description);
    }
}
