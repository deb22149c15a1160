/*
 * Holds one permission entry from a group listing: its id, the date it is for, a subject and
 * message, approval, decline and creation times, and the personnel it belongs to. Gson fills it
 * from the JSON keys in @SerializedName. It travels between Android components as a Parcelable,
 * with writeToParcel and the Parcel constructor sharing one field order.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceGroupService;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyGroupPermissionList implements Parcelable, Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("permission_for_date")
    @Expose
    private String permissionForDate;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("approved_at")
    @Expose
    private String approvedAt;
    /**
     * Typed as Object, so Gson keeps any JSON shape for this key, such as null or a string.
     */
    @SerializedName("declined_at")
    @Expose
    private Object declinedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;

    /**
     * Public static CREATOR that Android looks up to rebuild instances and allocate arrays,
     * handing each read to the Parcel constructor.
     */
    public final static Parcelable.Creator<MyGroupPermissionList> CREATOR = new Parcelable.Creator<MyGroupPermissionList>() {

        @SuppressWarnings({
                "unchecked"
        })
        public MyGroupPermissionList createFromParcel(Parcel in) {
            return new MyGroupPermissionList(in);
        }

        public MyGroupPermissionList[] newArray(int size) {
            return (new MyGroupPermissionList[size]);
        }
    };

    /**
     * Reads the id, then five strings, then personnel, matching the order in writeToParcel;
     * readString and readParcelable return null wherever null was written.
     */
    protected MyGroupPermissionList(Parcel in) {
        this.id = in.readInt();
        this.permissionForDate = in.readString();
        this.subject = in.readString();
        this.message = in.readString();
        this.approvedAt = in.readString();
        this.createdAt = in.readString();
        this.personnel = in.readParcelable(Personnel.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPermissionForDate() {
        return permissionForDate;
    }

    public void setPermissionForDate(String permissionForDate) {
        this.permissionForDate = permissionForDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApprovedAt() {
        return approvedAt;
    }

    public void setApprovedAt(String approvedAt) {
        this.approvedAt = approvedAt;
    }

    public Object getDeclinedAt() {
        return declinedAt;
    }

    public void setDeclinedAt(Object declinedAt) {
        this.declinedAt = declinedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }

    /**
     * This order must stay in step with the Parcel constructor. writeParcelable records the
     * personnel's class name so readParcelable can locate its CREATOR on the other side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(permissionForDate);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeString(approvedAt);
        dest.writeString(createdAt);
        dest.writeParcelable(personnel, flags);
    }

    public int describeContents() {
        return 0;
    }
}
