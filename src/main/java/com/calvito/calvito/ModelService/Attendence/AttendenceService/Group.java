/*
 * Group record with two roles: Gson maps id, name, code and projectId from the server, and Room
 * stores it as a row in the `group` table. It also travels between screens as Serializable or
 * Parcelable, and its Parcel form includes the local fields, so a group keeps its row key when
 * passed on.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group as listed by api/groups and inside attendance details; also cached in the `group`
 * table, where localId is the row key and personnelId the signed-in user who stored it.
 */
@Entity(tableName = "group")
public class Group implements Serializable, Parcelable {

    /**
     * Server id; it is not the Room key, so the table may hold the same server id more than once,
     * for example under different personnelId values.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("project_id")
    @Expose
    private Integer projectId;
    /**
     * Nullable on purpose: with autoGenerate, a null localId on insert lets Room assign the next
     * key, while a set value addresses an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "localId")
    private @Nullable Integer localId;
    /**
     * Has no Gson annotations; Room stores it as a column named after the field.
     */
    private Integer personnelId;

    /**
     * Android needs this CREATOR to rebuild a Group, or an array of them, from a Parcel.
     */
    public final static Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public Group() {
    }

    /**
     * The read order id, name, code, projectId, localId, personnelId must match writeToParcel
     * exactly, or values land in the wrong fields.
     */
    protected Group(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        projectId = (Integer) in.readValue(Integer.class.getClassLoader());
        localId = (Integer) in.readValue(Integer.class.getClassLoader());
        personnelId = (Integer) in.readValue(Integer.class.getClassLoader());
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public @Nullable Integer getLocalId() {
        return localId;
    }

    public void setLocalId(@Nullable Integer localId) {
        this.localId = localId;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    /**
     * Includes localId and personnelId, so a group passed to another screen can still be found or
     * updated in the local table.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(code);
        dest.writeValue(projectId);
        dest.writeValue(localId);
        dest.writeValue(personnelId);
    }

    public int describeContents() {
        return 0;
    }
}
