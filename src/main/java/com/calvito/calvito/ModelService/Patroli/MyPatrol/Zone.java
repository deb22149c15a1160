/*
 * A zone serves Gson, Room and Parcel at once. Room stores the scalar columns in patrol_zone,
 * while dutyLists is @Ignore, so it is never stored and is null after a table read until
 * setDutyLists fills it. Gson and Parcel both carry the duties: Gson from duty_lists, the parcel
 * as a typed list of DutyList written after the seven scalar fields.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A patrol zone, as served by the REST API and cached in patrol_zone; its duties are stored apart
 * in patrol_zone_dutylist and looked up by zone id.
 */
@Entity(tableName = "patrol_zone")
public class Zone implements Serializable, Parcelable
{

    /**
     * Primary key and NonNull, so an id is required before Room inserts the row.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private @NonNull Integer id;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
    @ColumnInfo(name = "description")
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Coordinates stay strings in both the JSON and the table; nothing here parses them.
     */
    @ColumnInfo(name = "latitude")
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @ColumnInfo(name = "longitude")
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Column minimumScan, JSON key minimum_scan; the Room and Gson names differ, so renaming one
     * mapping leaves the other as it is.
     */
    @ColumnInfo(name = "minimumScan")
    @SerializedName("minimum_scan")
    @Expose
    private Integer minimumScan;
    @ColumnInfo(name = "minimumPersonnel")
    @SerializedName("minimum_personnel")
    @Expose
    private Integer minimumPersonnel;
    @Ignore
    @SerializedName("duty_lists")
    @Expose
    private List<DutyList> dutyLists = null;
    /**
     * Pins the Java serialization id, so serialized zones keep reading while the class stays
     * compatible.
     */
    private final static  long serialVersionUID = -3186404218735870123L;
    public final static Parcelable.Creator<Zone> CREATOR = new Creator<Zone>() {

        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }

        public Zone[] newArray(int size) {
            return (new Zone[size]);
        }

    }
            ;

    protected Zone(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.latitude = ((String) in.readValue((String.class.getClassLoader())));
        this.longitude = ((String) in.readValue((String.class.getClassLoader())));
        this.minimumScan = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.minimumPersonnel = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // createTypedArrayList pairs with writeTypedList: a null list written gives null back, and
        // each element is rebuilt through DutyList.CREATOR.
        this.dutyLists = in.createTypedArrayList(DutyList.CREATOR);
    }

    /**
     * Public empty constructor, which Room and Gson can use; dutyLists then starts null.
     */
    public Zone() {
    }

    public @NonNull Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Integer getMinimumScan() {
        return minimumScan;
    }

    public void setMinimumScan(Integer minimumScan) {
        this.minimumScan = minimumScan;
    }

    public Integer getMinimumPersonnel() {
        return minimumPersonnel;
    }

    public void setMinimumPersonnel(Integer minimumPersonnel) {
        this.minimumPersonnel = minimumPersonnel;
    }

    public List<DutyList> getDutyLists() {
        return dutyLists;
    }

    /**
     * Fills the ignored duty list, for example after a table read where Room leaves it null.
     */
    public void setDutyLists(List<DutyList> dutyLists) {
        this.dutyLists = dutyLists;
    }

    /**
     * writeValue tags each boxed value so null values round-trip; the parcel constructor reads the
     * scalars first, so the typed duty list must be written last.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(minimumScan);
        dest.writeValue(minimumPersonnel);
        dest.writeTypedList(dutyLists);
    }

    public int describeContents() {
        return  0;
    }

}
