/*
 * Holds one guard-swap record with the replacing and replaced people, the project and group id of
 * each, the shift, the attendance time, a description and audit fields. Gson fills it from
 * snake_case JSON. Android parcelling is symmetric: writeToParcel writes fifteen values and the
 * Parcel constructor reads them back in the same order, with the nested CreatedAtBean parcelled
 * through its own CREATOR. That order lists the digantikan fields before the menggantikan fields,
 * the reverse of how the fields are declared, and any field added to or moved in one method must
 * be changed the same way in the other.
 */
package com.calvito.calvito.ModelService.TukarJaga;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Public bean holding the details of a guard swap. It can be parcelled on its own and is
 * also parcelled inside TukarJaga.
 */
public class TukarJagaBean implements Parcelable, Serializable {
    /**
     * Android finds this field by name when unparcelling this bean on its own or when TukarJaga
     * reads it through readParcelable.
     */
    public static final Creator<TukarJagaBean> CREATOR = new Creator<TukarJagaBean>() {
        @Override
        public TukarJagaBean createFromParcel(Parcel in) {
            return new TukarJagaBean(in);
        }

        @Override
        public TukarJagaBean[] newArray(int size) {
            return new TukarJagaBean[size];
        }
    };
    @SerializedName("menggantikan")
    @Expose
    private String menggantikan;
    @SerializedName("digantikan")
    @Expose
    private String digantikan;
    /**
     * These ids are ints, so a missing JSON key leaves them at 0.
     */
    @SerializedName("menggantikan_personnel_project_id")
    @Expose
    private int menggantikanPersonnelProjectId;
    @SerializedName("menggantikan_personnel_group_id")
    @Expose
    private int menggantikanPersonnelGroupId;
    @SerializedName("digantikan_personnel_project_id")
    @Expose
    private int digantikanPersonnelProjectId;
    @SerializedName("digantikan_personnel_group_id")
    @Expose
    private int digantikanPersonnelGroupId;
    @SerializedName("shift_id")
    @Expose
    private int shiftId;
    @SerializedName("attendance_for_date_time")
    @Expose
    private String attendanceForDateTime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("created_by_user_id")
    @Expose
    private int createdByUserId;
    /**
     * The creation time is a nested object and not a String, so its JSON must be an object that
     * matches CreatedAtBean.
     */
    @SerializedName("created_at")
    @Expose
    private CreatedAtBean createdAt;
    /**
     * The updated and deleted audit ids are Strings, unlike createdByUserId, which is an int, so
     * JSON null or a missing key leaves them null.
     */
    @SerializedName("updated_by_user_id")
    @Expose
    private String updatedByUserId;
    @SerializedName("deleted_by_user_id")
    @Expose
    private String deletedByUserId;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * The order must mirror writeToParcel exactly, because a parcel stores no field names. For
     * example, if the project id 7 and then the group id 3 are written for digantikan, reading the
     * group first would give a group of 7 and a project of 3.
     */
    protected TukarJagaBean(Parcel in) {
        digantikan = in.readString();
        digantikanPersonnelProjectId = in.readInt();
        digantikanPersonnelGroupId = in.readInt();
        menggantikan = in.readString();
        menggantikanPersonnelProjectId = in.readInt();
        menggantikanPersonnelGroupId = in.readInt();
        shiftId = in.readInt();
        attendanceForDateTime = in.readString();
        description = in.readString();
        createdByUserId = in.readInt();
        // Uses CreatedAtBean's class loader so its CREATOR can be found. It returns null if a null
        // marker was written.
        createdAt = in.readParcelable(CreatedAtBean.class.getClassLoader());
        updatedByUserId = in.readString();
        deletedByUserId = in.readString();
        deletedAt = in.readString();
        // The id is read last because it is written last. Any field added after it has to follow
        // it in both methods.
        id = in.readInt();
    }

    public String getMenggantikan() {
        return menggantikan;
    }

    public void setMenggantikan(String menggantikan) {
        this.menggantikan = menggantikan;
    }

    public String getDigantikan() {
        return digantikan;
    }

    public void setDigantikan(String digantikan) {
        this.digantikan = digantikan;
    }

    public int getMenggantikanPersonnelProjectId() {
        return menggantikanPersonnelProjectId;
    }

    public void setMenggantikanPersonnelProjectId(int menggantikanPersonnelProjectId) {
        this.menggantikanPersonnelProjectId = menggantikanPersonnelProjectId;
    }

    public int getMenggantikanPersonnelGroupId() {
        return menggantikanPersonnelGroupId;
    }

    public void setMenggantikanPersonnelGroupId(int menggantikanPersonnelGroupId) {
        this.menggantikanPersonnelGroupId = menggantikanPersonnelGroupId;
    }

    public int getDigantikanPersonnelProjectId() {
        return digantikanPersonnelProjectId;
    }

    public void setDigantikanPersonnelProjectId(int digantikanPersonnelProjectId) {
        this.digantikanPersonnelProjectId = digantikanPersonnelProjectId;
    }

    public int getDigantikanPersonnelGroupId() {
        return digantikanPersonnelGroupId;
    }

    public void setDigantikanPersonnelGroupId(int digantikanPersonnelGroupId) {
        this.digantikanPersonnelGroupId = digantikanPersonnelGroupId;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public String getAttendanceForDateTime() {
        return attendanceForDateTime;
    }

    public void setAttendanceForDateTime(String attendanceForDateTime) {
        this.attendanceForDateTime = attendanceForDateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public CreatedAtBean getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(CreatedAtBean createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public String getDeletedByUserId() {
        return deletedByUserId;
    }

    public void setDeletedByUserId(String deletedByUserId) {
        this.deletedByUserId = deletedByUserId;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the replaced person's name and ids, then the replacing person's, then the shift,
     * time, description, creator, created-at object, the three nullable audit strings and the id.
     * writeString accepts null and reads back as null, so those fields keep their null values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(digantikan);
        dest.writeInt(digantikanPersonnelProjectId);
        dest.writeInt(digantikanPersonnelGroupId);
        dest.writeString(menggantikan);
        dest.writeInt(menggantikanPersonnelProjectId);
        dest.writeInt(menggantikanPersonnelGroupId);
        dest.writeInt(shiftId);
        dest.writeString(attendanceForDateTime);
        dest.writeString(description);
        dest.writeInt(createdByUserId);
        // The flags are passed on to the nested object, so it is written under the same conditions
        // as this bean.
        dest.writeParcelable(createdAt, flags);
        dest.writeString(updatedByUserId);
        dest.writeString(deletedByUserId);
        dest.writeString(deletedAt);
        dest.writeInt(id);
    }
}
