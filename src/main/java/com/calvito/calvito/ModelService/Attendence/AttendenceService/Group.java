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
 * A guard group of a project, as served by the REST API; also cached in the `group` table, where
 * localId is the row key and personnelId the signed-in user who stored it.
 */
@Entity(tableName = "group")
public class Group implements Serializable, Parcelable
{

    @ColumnInfo(name = "localId")
    @PrimaryKey(autoGenerate = true)
    private @Nullable Integer localId;
    @ColumnInfo(name = "personnelId")
    private Integer personnelId;
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private Integer id;
    @ColumnInfo(name = "projectId")
    @SerializedName("project_id")
    @Expose
    private Integer projectId;
    @ColumnInfo(name = "code")
    @SerializedName("code")
    @Expose
    private String code;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
    private final static  long serialVersionUID = -2215379840377614587L;
    public final static Parcelable.Creator<Group> CREATOR = new Creator<Group>() {

        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        public Group[] newArray(int size) {
            return (new Group[size]);
        }

    }
            ;

    protected Group(Parcel in) {
        this.localId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.personnelId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.projectId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Group() {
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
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

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(localId);
        dest.writeValue(personnelId);
        dest.writeValue(id);
        dest.writeValue(projectId);
        dest.writeValue(code);
        dest.writeValue(name);
    }

    public int describeContents() {
        return  0;
    }

}
