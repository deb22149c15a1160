/*
 * One duty serves three paths: Gson reads it from JSON by @SerializedName, Room stores it in
 * patrol_zone_dutylist by @ColumnInfo, and Parcel carries it between Android components. The
 * column name and the JSON key differ for the name, dutyName against duty_name, so the two
 * mappings must be edited separately. The parcel constructor reads id, dutyName, description and
 * zoneId in the order writeToParcel writes them.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One duty of a patrol zone, as served by the REST API and cached in patrol_zone_dutylist.
 */
@Entity(tableName = "patrol_zone_dutylist")
public class DutyList implements Serializable, Parcelable
{

    /**
     * Primary key of the table; as an Integer marked NonNull it must be set before Room inserts
     * the row.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private @NonNull Integer id;
    @ColumnInfo(name = "dutyName")
    @SerializedName("duty_name")
    @Expose
    private String dutyName;
    @ColumnInfo(name = "description")
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Holds the id of the zone the duty belongs to, under the same name zone_id in both the JSON
     * and the table.
     */
    @ColumnInfo(name = "zone_id")
    @SerializedName("zone_id")
    @Expose
    private Integer zoneId;
    /**
     * Pins the Java serialization id, so a serialized copy still reads after edits that keep the
     * fields compatible.
     */
    private final static  long serialVersionUID = 1842733093201568761L;
    public final static Parcelable.Creator<DutyList> CREATOR = new Creator<DutyList>() {

        public DutyList createFromParcel(Parcel in) {
            return new DutyList(in);
        }

        public DutyList[] newArray(int size) {
            return (new DutyList[size]);
        }

    }
            ;

    protected DutyList(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a value written as null comes
        // back as null; the order must match writeToParcel.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.dutyName = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.zoneId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * Public empty constructor; Gson uses it when present, so fields absent from the JSON stay
     * null.
     */
    public DutyList() {
    }

    public @NonNull Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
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

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * writeValue tags each value with its type, which lets null values round-trip; keep this order
     * in step with the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(dutyName);
        dest.writeValue(description);
        dest.writeValue(zoneId);
    }

    public int describeContents() {
        return  0;
    }

}
