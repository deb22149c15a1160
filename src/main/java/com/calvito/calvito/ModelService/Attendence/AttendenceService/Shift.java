/*
 * Models the shift attached to an attendance entry: id, start, end and overtime-start times,
 * timezone, name and an untyped description. Unlike AttendanceShift, it uses boxed types and
 * Parcel.writeValue and readValue for every field, so each value carries its own type tag and null
 * survives the round trip. Details embeds it through writeParcelable and readParcelable.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Shift implements Serializable, Parcelable {

    private final static long serialVersionUID = 1271504761958329875L;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("start_overtime")
    @Expose
    private String startOvertime;

    @SerializedName("timezone")
    @Expose
    private Integer timezone;

    @SerializedName("description")
    @Expose
    private Object description;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Reads seven tagged values in writeToParcel's order, and each cast assumes the value read has
     * the type written at that position. Swapping an Integer with a String throws
     * ClassCastException. Swapping two strings, such as startTime and endTime, silently swaps
     * their values.
     */
    protected Shift(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        startTime = (String) in.readValue(String.class.getClassLoader());
        endTime = (String) in.readValue(String.class.getClassLoader());
        startOvertime = (String) in.readValue(String.class.getClassLoader());
        timezone = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readValue(Object.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Shift> CREATOR = new Creator<Shift>() {
        @Override
        public Shift createFromParcel(Parcel in) {
            return new Shift(in);
        }

        @Override
        public Shift[] newArray(int size) {
            return new Shift[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Empty constructor used when building a Shift in code or through Gson; every field starts
     * null.
     */
    public Shift() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartOvertime() {
        return startOvertime;
    }

    public void setStartOvertime(String startOvertime) {
        this.startOvertime = startOvertime;
    }

    public Integer getTimezone() {
        return timezone;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue accepts only the types Parcel recognises, such as null, strings, boxed numbers,
     * maps, lists, Parcelables and Serializables. The Object description must hold one of these,
     * or the write throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(startOvertime);
        dest.writeValue(timezone);
        dest.writeValue(description);
        dest.writeValue(name);
    }
}
