/*
 * Holds a personnel shift: an id and project id, a code and name, start and end times,
 * early-arrival and lateness tolerance values, the time overtime starts, and a timezone number.
 * Gson fills it from the JSON keys in @SerializedName, and it crosses Android component boundaries
 * as a Parcelable. writeToParcel and the protected Parcel constructor walk the ten fields in one
 * fixed order, using writeInt for the numbers and writeString for the text. The protected Parcel
 * constructor is the only constructor declared.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonelShift implements Serializable, Parcelable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("project_id")
    @Expose
    private int project_id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Times stay as the strings received; this class neither parses them nor checks their format.
     */
    @SerializedName("start_time")
    @Expose
    private String start_time;
    /**
     * Primitive ints fall back to 0 when the JSON key is absent, so a 0 here cannot tell a zero
     * tolerance from a missing one.
     */
    @SerializedName("early_in_tolerate")
    @Expose
    private int early_in_tolerate;
    @SerializedName("late_tolerate")
    @Expose
    private int late_tolerate;
    @SerializedName("end_time")
    @Expose
    private String end_time;
    @SerializedName("start_overtime")
    @Expose
    private String start_overtime;
    /**
     * Stored as an int, so Gson accepts only a numeric JSON value for this key and fails to parse
     * anything else.
     */
    @SerializedName("timezone")
    @Expose
    private int timezone;

    /**
     * Public static CREATOR through which Android rebuilds instances and allocates arrays,
     * delegating each read to the protected Parcel constructor.
     */
    public final static Parcelable.Creator<PersonelShift> CREATOR = new Parcelable.Creator<PersonelShift>() {

        @SuppressWarnings({
                "unchecked"
        })
        public PersonelShift createFromParcel(Parcel in) {
            return new PersonelShift(in);
        }

        public PersonelShift[] newArray(int size) {
            return (new PersonelShift[size]);
        }
    };

    /**
     * Reads the ten values in the order writeToParcel writes them: id, project_id, code, name,
     * start_time, early_in_tolerate, late_tolerate, end_time, start_overtime, timezone. Reordering
     * either side alone shifts every read that follows.
     */
    protected PersonelShift(Parcel in) {
        this.id = in.readInt();
        this.project_id = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.start_time = in.readString();
        this.early_in_tolerate = in.readInt();
        this.late_tolerate = in.readInt();
        this.end_time = in.readString();
        this.start_overtime = in.readString();
        this.timezone = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument, named i here, is not consulted, since every field is an int or a String
     * written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(this.id);
        dest.writeInt(this.project_id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.start_time);
        dest.writeInt(this.early_in_tolerate);
        dest.writeInt(this.late_tolerate);
        dest.writeString(this.end_time);
        dest.writeString(this.start_overtime);
        dest.writeInt(this.timezone);
    }
}
