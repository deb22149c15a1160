/*
 * Gson-mapped group member (id, full name, nik, photo URL) that can be passed between screens as
 * either Serializable or Parcelable. The Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group member inside group attendance and permission lists.
 */
public class Personnel implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("complete_name")
    @Expose
    private String completeName;
    @SerializedName("nik")
    @Expose
    private String nik;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel; without it,
     * unparcelling this class fails.
     */
    public final static Parcelable.Creator<Personnel> CREATOR = new Parcelable.Creator<Personnel>() {
        public Personnel createFromParcel(Parcel in) {
            return new Personnel(in);
        }

        public Personnel[] newArray(int size) {
            return new Personnel[size];
        }
    };

    /**
     * No-argument constructor, used by Gson and by code that builds a member by hand.
     */
    public Personnel() {
    }

    /**
     * Must read id, completeName, nik, photoUrl in exactly the order writeToParcel writes them;
     * adding a field means changing both methods the same way.
     */
    protected Personnel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        completeName = (String) in.readValue(String.class.getClassLoader());
        nik = (String) in.readValue(String.class.getClassLoader());
        photoUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCompleteName() {
        return completeName;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * writeValue records each value's type along with it, so a null Integer or String comes back
     * as null in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(completeName);
        dest.writeValue(nik);
        dest.writeValue(photoUrl);
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }
}
