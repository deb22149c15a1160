/*
 * Holds one panic as Gson reads it, and can also travel between Android components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them:
 * id, the three strings, the active flag as a byte, createdAt, then type, personnel and report as
 * Serializable objects. Changing either order without the other makes every later field read the
 * wrong bytes.
 */
package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One panic signal: its type, sender, place, whether it is still active and, once finished, its
 * report.
 */
public class Panic implements Serializable, Parcelable {

    /**
     * Primitive int, so when the JSON has no id the value stays 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Coordinates are kept as the strings the JSON holds; nothing in this class parses them into
     * numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Primitive boolean, so a missing is_active reads as false.
     */
    @SerializedName("is_active")
    @Expose
    private boolean isActive;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("type")
    @Expose
    private Type type;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;
    @SerializedName("report")
    @Expose
    private Report report;

    public Panic() {
    }

    protected Panic(Parcel in) {
        id = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        description = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isActive = in.readByte() != 0;
        createdAt = in.readString();
        // readSerializable uses Java serialization, which is why Type, Personnel and Report
        // implement Serializable; a null written by writeSerializable reads back as null.
        type = (Type) in.readSerializable();
        personnel = (Personnel) in.readSerializable();
        report = (Report) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(description);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeSerializable(type);
        dest.writeSerializable(personnel);
        dest.writeSerializable(report);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are set.
        return 0;
    }

    /**
     * Android rebuilds Panic objects and arrays from a parcel through this field; it has to stay
     * public, static and named CREATOR.
     */
    public static final Creator<Panic> CREATOR = new Creator<Panic>() {
        @Override
        public Panic createFromParcel(Parcel in) {
            return new Panic(in);
        }

        @Override
        public Panic[] newArray(int size) {
            return new Panic[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * There is no setter for this flag, so it is set only by Gson or by the parcel constructor.
     */
    public boolean getIsActive() {
        return isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
