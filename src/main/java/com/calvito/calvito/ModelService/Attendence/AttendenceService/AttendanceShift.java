/*
 * Describes a work shift as received in JSON: its times as strings, its early and late tolerances
 * and timezone as whole numbers, plus project id, code and name. Gson fills the fields by their
 * serialized names. Android rebuilds the object from a Parcel through CREATOR, which calls the
 * protected constructor, and writeToParcel produces the matching layout. The primitive int fields
 * hold 0 when the JSON lacks them, so 0 and absent cannot be told apart.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceShift implements Parcelable, Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("project_id")
    private int project_id;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("start_time")
    private String start_time;
    @Expose
    @SerializedName("early_in_tolerate")
    private int early_in_tolerate;
    @Expose
    @SerializedName("late_tolerate")
    private int late_tolerate;
    @Expose
    @SerializedName("end_time")
    private String end_time;
    @Expose
    @SerializedName("start_overtime")
    private String start_overtime;
    @Expose
    @SerializedName("timezone")
    private int timezone;
    /**
     * Typed as Object, so Gson can store whatever JSON value arrives here (a string, number, list
     * or map) without failing on an unexpected type.
     */
    @Expose
    @SerializedName("description")
    private Object description;

    /**
     * Reads ten values, strings and ints interleaved, in the same sequence writeToParcel writes
     * them. Parcel keeps no field names, so adding a field on one side only shifts every later
     * read. For example, an extra string written after id would make the readInt for project_id
     * consume that string's length instead.
     */
    protected AttendanceShift(Parcel in) {
        id = in.readString();
        project_id = in.readInt();
        code = in.readString();
        name = in.readString();
        start_time = in.readString();
        early_in_tolerate = in.readInt();
        late_tolerate = in.readInt();
        end_time = in.readString();
        start_overtime = in.readString();
        timezone = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<AttendanceShift> CREATOR = new Creator<AttendanceShift>() {
        @Override
        public AttendanceShift createFromParcel(Parcel in) {
            return new AttendanceShift(in);
        }

        @Override
        public AttendanceShift[] newArray(int size) {
            return new AttendanceShift[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getEarly_in_tolerate() {
        return early_in_tolerate;
    }

    public void setEarly_in_tolerate(int early_in_tolerate) {
        this.early_in_tolerate = early_in_tolerate;
    }

    public int getLate_tolerate() {
        return late_tolerate;
    }

    public void setLate_tolerate(int late_tolerate) {
        this.late_tolerate = late_tolerate;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_overtime() {
        return start_overtime;
    }

    public void setStart_overtime(String start_overtime) {
        this.start_overtime = start_overtime;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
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
     * Each int is written raw with writeInt, unlike the boxed fields of Shift, so these values can
     * never be null on either side of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(project_id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(start_time);
        dest.writeInt(early_in_tolerate);
        dest.writeInt(late_tolerate);
        dest.writeString(end_time);
        dest.writeString(start_overtime);
        dest.writeInt(timezone);
    }
}
