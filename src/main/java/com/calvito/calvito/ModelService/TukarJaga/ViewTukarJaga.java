/*
 * Maps one JSON record to typed fields using Gson annotations, and lets that record travel between
 * Android components as a Parcelable or through Java serialization. Gson fills the fields by
 * reflection from the annotated keys, with no constructor logic involved. The protected Parcel
 * constructor and writeToParcel must handle the same fields, with the same types, in the same
 * order. The getters and setters only read and assign fields, with no validation or conversion, so
 * values stay exactly as the server sent them or as a caller set them.
 */
package com.calvito.calvito.ModelService.TukarJaga;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Three mechanisms save this object independently: Gson uses the annotations, Serializable uses
 * every non-static, non-transient field, and Parcelable uses the explicit field order below. A
 * change to the fields therefore has to be checked against all three.
 */
public class ViewTukarJaga implements Serializable, Parcelable {

    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation.
     * Every field here carries it, so a field added without it would be silently skipped under
     * such a Gson. A key missing from the JSON leaves an int at 0 and a String at null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("personnel_id")
    @Expose
    private int personnelId;

    @SerializedName("position_id")
    @Expose
    private int positionId;
    @SerializedName("qualification_id")
    @Expose
    private int qualificationId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("shift_id")
    @Expose
    private int shiftId;
    @SerializedName("danru_id")
    @Expose
    private int danruId;
    /**
     * Dates and times are kept as the raw strings from the JSON, and nothing in this class parses
     * or checks their format.
     */
    @SerializedName("attendance_for_date_time")
    @Expose
    private String attendanceForDateTime;
    @SerializedName("present_at")
    @Expose
    private String presentAt;
    /**
     * Coordinates are Strings rather than doubles, so a caller has to parse them before doing any
     * arithmetic. A blank or null value needs handling first.
     */
    @SerializedName("present_latitude")
    @Expose
    private String presentLatitude;
    @SerializedName("present_by")
    @Expose
    private String presentBy;
    @SerializedName("present_longitude")
    @Expose
    private String presentLongitude;
    /**
     * This is an int, unlike the String presentBy field above it, so an absent key gives 0 rather
     * than null.
     */
    @SerializedName("present_qr_shown_by_personnel_id")
    @Expose
    private int presentQrShownByPersonnelId;

    @SerializedName("leaving_at")
    @Expose
    private String leavingAt;
    @SerializedName("leaving_latitude")
    @Expose
    private String leavingLatitude;
    @SerializedName("leaving_longitude")
    @Expose
    private String leavingLongitude;
    @SerializedName("leaving_by")
    @Expose
    private String leavingBy;
    @SerializedName("leaving_qr_shown_by_personnel_id")
    @Expose
    private int leavingQrShownByPersonnelId;

    /**
     * The update_leaving_* group has the same shape as the leaving_* group. Parcelling and
     * accessors treat the two groups separately, so a change to one group does not carry over to
     * the other.
     */
    @SerializedName("update_leaving_at")
    @Expose
    private String updateLeavingAt;
    @SerializedName("update_leaving_latitude")
    @Expose
    private String updateLeavingLatitude;
    @SerializedName("update_leaving_longitude")
    @Expose
    private String updateLeavingLongitude;
    @SerializedName("update_leaving_by")
    @Expose
    private String updateLeavingBy;
    @SerializedName("update_leaving_qr_shown_by_personnel_id")
    @Expose
    private int updateLeavingQrShownByPersonnelId;

    /**
     * The hours are an int and the duration is a String, so the two are not derived from each
     * other here. Any agreement between them depends on the JSON source.
     */
    @SerializedName("overtime_in_hours")
    @Expose
    private int overtimeInHours;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("replacement_id")
    @Expose
    private int replacementId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status_tukar_jaga")
    @Expose
    private int statusTukarJaga;
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * The types here follow the JSON: digantikan is an int, while menggantikan is a String.
     */
    @SerializedName("digantikan")
    @Expose
    private int digantikan;
    @SerializedName("menggantikan")
    @Expose
    private String menggantikan;
    @SerializedName("created_by_user_id")
    @Expose
    private int createdByUserId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * This is a String, whereas createdByUserId is an int. A String field can hold a JSON null,
     * which an int field cannot represent as null.
     */
    @SerializedName("updated_by_user_id")
    @Expose
    private String updatedByUserId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("deleted_by_user_id")
    @Expose
    private String deletedByUserId;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    /**
     * These two fields come last in both the Parcel reader and the writer. Appending a new field
     * after them keeps the order change local, as long as both methods are updated together.
     */
    @SerializedName("complete_name")
    @Expose
    private String completeName;
    @SerializedName("shift_name")
    @Expose
    private String shiftName;

    /**
     * Each field is read in exactly the order writeToParcel writes it, because a Parcel has no
     * keys, only a position. If two reads were swapped, every later value would land in the wrong
     * field. For example, reading shiftName before completeName would put the personnel name into
     * shiftName. readString returns null wherever writeString wrote null.
     */
    protected ViewTukarJaga(Parcel in) {
        id = in.readInt();
        personnelId = in.readInt();
        positionId = in.readInt();
        qualificationId = in.readInt();
        groupId = in.readInt();
        projectId = in.readInt();
        shiftId = in.readInt();
        danruId = in.readInt();
        attendanceForDateTime = in.readString();
        presentAt = in.readString();
        presentLatitude = in.readString();
        presentBy = in.readString();
        presentLongitude = in.readString();
        presentQrShownByPersonnelId = in.readInt();
        leavingAt = in.readString();
        leavingLatitude = in.readString();
        leavingLongitude = in.readString();
        leavingBy = in.readString();
        leavingQrShownByPersonnelId = in.readInt();
        updateLeavingAt = in.readString();
        updateLeavingLatitude = in.readString();
        updateLeavingLongitude = in.readString();
        updateLeavingBy = in.readString();
        updateLeavingQrShownByPersonnelId = in.readInt();
        overtimeInHours = in.readInt();
        duration = in.readString();
        replacementId = in.readInt();
        description = in.readString();
        statusTukarJaga = in.readInt();
        status = in.readInt();
        digantikan = in.readInt();
        menggantikan = in.readString();
        createdByUserId = in.readInt();
        createdAt = in.readString();
        updatedByUserId = in.readString();
        updatedAt = in.readString();
        deletedByUserId = in.readString();
        deletedAt = in.readString();
        completeName = in.readString();
        shiftName = in.readString();
    }

    /**
     * Android locates this field by its exact name CREATOR through reflection when it unparcels
     * the object, so the field must stay public, static and named this way.
     */
    public static final Creator<ViewTukarJaga> CREATOR = new Creator<ViewTukarJaga>() {
        @Override
        public ViewTukarJaga createFromParcel(Parcel in) {
            // This delegates to the protected constructor, which is the only place that reads the
            // Parcel.
            return new ViewTukarJaga(in);
        }

        @Override
        public ViewTukarJaga[] newArray(int size) {
            // This is used when an array of these objects is unparcelled, and it only allocates
            // the slots, leaving them null.
            return new ViewTukarJaga[size];
        }
    };


    @Override
    public int describeContents() {
        // This returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * The write order must mirror the constructor one to one, using writeInt for int fields and
     * writeString for String fields. A mismatched method, such as writeString for an int field,
     * makes every read after it misaligned. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight id-style ints are written first, matching the first eight reads in the
        // constructor.
        dest.writeInt(id);
        dest.writeInt(personnelId);
        dest.writeInt(positionId);
        dest.writeInt(qualificationId);
        dest.writeInt(groupId);
        dest.writeInt(projectId);
        dest.writeInt(shiftId);
        dest.writeInt(danruId);
        // From this point on, Strings and ints interleave. The position of each writeInt among the
        // writeString calls matters as much as the field order.
        dest.writeString(attendanceForDateTime);
        dest.writeString(presentAt);
        dest.writeString(presentLatitude);
        dest.writeString(presentBy);
        dest.writeString(presentLongitude);
        dest.writeInt(presentQrShownByPersonnelId);
        dest.writeString(leavingAt);
        dest.writeString(leavingLatitude);
        dest.writeString(leavingLongitude);
        dest.writeString(leavingBy);
        dest.writeInt(leavingQrShownByPersonnelId);
        dest.writeString(updateLeavingAt);
        dest.writeString(updateLeavingLatitude);
        dest.writeString(updateLeavingLongitude);
        dest.writeString(updateLeavingBy);
        dest.writeInt(updateLeavingQrShownByPersonnelId);
        // This is the int that separates the update_leaving_* group from duration. It must stay
        // between them to match the constructor.
        dest.writeInt(overtimeInHours);
        dest.writeString(duration);
        dest.writeInt(replacementId);
        dest.writeString(description);
        dest.writeInt(statusTukarJaga);
        dest.writeInt(status);
        dest.writeInt(digantikan);
        dest.writeString(menggantikan);
        dest.writeInt(createdByUserId);
        dest.writeString(createdAt);
        dest.writeString(updatedByUserId);
        dest.writeString(updatedAt);
        dest.writeString(deletedByUserId);
        dest.writeString(deletedAt);
        dest.writeString(completeName);
        dest.writeString(shiftName);
    }

    /**
     * This and the accessors below assign or return the field directly. An unset int reads as 0,
     * never as a missing marker.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(int personnelId) {
        this.personnelId = personnelId;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(int qualificationId) {
        this.qualificationId = qualificationId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public int getDanruId() {
        return danruId;
    }

    public void setDanruId(int danruId) {
        this.danruId = danruId;
    }

    public String getAttendanceForDateTime() {
        return attendanceForDateTime;
    }

    public void setAttendanceForDateTime(String attendanceForDateTime) {
        this.attendanceForDateTime = attendanceForDateTime;
    }

    public String getPresentAt() {
        return presentAt;
    }

    public void setPresentAt(String presentAt) {
        this.presentAt = presentAt;
    }

    public String getPresentLatitude() {
        return presentLatitude;
    }

    public void setPresentLatitude(String presentLatitude) {
        this.presentLatitude = presentLatitude;
    }

    public String getPresentLongitude() {
        return presentLongitude;
    }

    public void setPresentLongitude(String presentLongitude) {
        this.presentLongitude = presentLongitude;
    }

    public String getPresentBy() {
        return presentBy;
    }

    public void setPresentBy(String presentBy) {
        this.presentBy = presentBy;
    }

    /**
     * This returns 0 when the JSON had no value for the key.
     */
    public int getPresentQrShownByPersonnelId() {
        return presentQrShownByPersonnelId;
    }

    public void setPresentQrShownByPersonnelId(int presentQrShownByPersonnelId) {
        this.presentQrShownByPersonnelId = presentQrShownByPersonnelId;
    }

    public String getLeavingAt() {
        return leavingAt;
    }

    public void setLeavingAt(String leavingAt) {
        this.leavingAt = leavingAt;
    }

    public String getLeavingLatitude() {
        return leavingLatitude;
    }

    public void setLeavingLatitude(String leavingLatitude) {
        this.leavingLatitude = leavingLatitude;
    }

    public String getLeavingLongitude() {
        return leavingLongitude;
    }

    public void setLeavingLongitude(String leavingLongitude) {
        this.leavingLongitude = leavingLongitude;
    }

    public String getLeavingBy() {
        return leavingBy;
    }

    public void setLeavingBy(String leavingBy) {
        this.leavingBy = leavingBy;
    }

    public int getLeavingQrShownByPersonnelId() {
        return leavingQrShownByPersonnelId;
    }

    public void setLeavingQrShownByPersonnelId(int leavingQrShownByPersonnelId) {
        this.leavingQrShownByPersonnelId = leavingQrShownByPersonnelId;
    }

    /**
     * This returns the update_leaving_* timestamp independently of getLeavingAt; nothing here
     * picks the later of the two.
     */
    public String getUpdateLeavingAt() {
        return updateLeavingAt;
    }

    public void setUpdateLeavingAt(String updateLeavingAt) {
        this.updateLeavingAt = updateLeavingAt;
    }

    public String getUpdateLeavingLatitude() {
        return updateLeavingLatitude;
    }

    public void setUpdateLeavingLatitude(String updateLeavingLatitude) {
        this.updateLeavingLatitude = updateLeavingLatitude;
    }

    public String getUpdateLeavingLongitude() {
        return updateLeavingLongitude;
    }

    public void setUpdateLeavingLongitude(String updateLeavingLongitude) {
        this.updateLeavingLongitude = updateLeavingLongitude;
    }

    public String getUpdateLeavingBy() {
        return updateLeavingBy;
    }

    public void setUpdateLeavingBy(String updateLeavingBy) {
        this.updateLeavingBy = updateLeavingBy;
    }

    public int getUpdateLeavingQrShownByPersonnelId() {
        return updateLeavingQrShownByPersonnelId;
    }

    public void setUpdateLeavingQrShownByPersonnelId(int updateLeavingQrShownByPersonnelId) {
        this.updateLeavingQrShownByPersonnelId = updateLeavingQrShownByPersonnelId;
    }

    /**
     * This returns the stored int as received, with no computation from the present or leaving
     * times.
     */
    public int getOvertimeInHours() {
        return overtimeInHours;
    }

    public void setOvertimeInHours(int overtimeInHours) {
        this.overtimeInHours = overtimeInHours;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getReplacementId() {
        return replacementId;
    }

    public void setReplacementId(int replacementId) {
        this.replacementId = replacementId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * statusTukarJaga and status are separate JSON keys and separate fields, and this class never
     * keeps them in sync.
     */
    public int getStatusTukarJaga() {
        return statusTukarJaga;
    }

    public void setStatusTukarJaga(int statusTukarJaga) {
        this.statusTukarJaga = statusTukarJaga;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This returns an int, while the getter that follows returns a String, matching the JSON types
     * of the two keys.
     */
    public int getDigantikan() {
        return digantikan;
    }

    public void setDigantikan(int digantikan) {
        this.digantikan = digantikan;
    }

    public String getMenggantikan() {
        return menggantikan;
    }

    public void setMenggantikan(String menggantikan) {
        this.menggantikan = menggantikan;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    /**
     * This setter takes an int, but setUpdatedByUserId and setDeletedByUserId take Strings, so
     * callers must convert accordingly.
     */
    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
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

    /**
     * A null here is kept as null and survives parcelling as null.
     */
    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getCompleteName() {
        return completeName;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public String getShiftName() {
        return shiftName;
    }

    /**
     * This only changes this object. The value reaches another component only when the object is
     * parcelled or serialized again after the call.
     */
    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }


}
