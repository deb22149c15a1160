/*
 * Project (id and name) as Gson reads it from attendance details; it can be passed between screens
 * as Serializable or Parcelable.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The project inside attendance details.
 */
public class Project implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Android uses this CREATOR to rebuild a Project, or an array of them, from a Parcel.
     */
    public final static Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    public Project() {
    }

    /**
     * Reads id then name, the same order writeToParcel writes them.
     */
    protected Project(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * writeValue keeps a null id or name as null when read back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
    }

    public int describeContents() {
        return 0;
    }
}
