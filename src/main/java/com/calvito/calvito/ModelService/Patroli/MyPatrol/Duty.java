/*
 * Models one duty entry with an id, a duty name and a description, mapped from JSON by Gson.
 * DutyList_ nests it and parcels it with writeValue, which calls this class's writeToParcel. The
 * Parcel constructor reads the three fields back in the order writeToParcel writes them.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Duty implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("duty_name")
    @Expose
    private String dutyName;
    @SerializedName("description")
    @Expose
    private String description;
    private final static  long serialVersionUID = 4260123566382984048L;
    /**
     * Android reaches this creator when DutyList_ reads its nested Duty with readValue and the
     * Duty class loader.
     */
    public final static Parcelable.Creator<Duty> CREATOR = new Creator<Duty>() {


        @SuppressWarnings({
                "unchecked"})
        public Duty createFromParcel(Parcel in) {
            return new Duty(in);
        }

        public Duty[] newArray(int size) {
            return (new Duty[size]);
        }

    }
            ;

    /**
     * readValue returns null for a value stored as null, so all three fields keep their nulls
     * without extra flags. The casts hold only while the write and read orders agree.
     */
    protected Duty(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.dutyName = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Used by Gson when it builds a Duty from JSON; absent keys leave the fields null.
     */
    public Duty() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * When DutyList_ writes this object with writeValue, the class name is stored and then this
     * method runs. Changing the field order here requires the same change in the constructor
     * above.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(dutyName);
        dest.writeValue(description);
    }

    public int describeContents() {
        return 0;
    }

}
