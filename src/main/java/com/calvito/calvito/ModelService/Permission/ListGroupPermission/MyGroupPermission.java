/*
 * Holds one group member's permission request, filled by Gson from the JSON keys and changeable
 * through setters. It can cross component boundaries in two ways: Java serialization through
 * Serializable, or Android parcelling. For parcelling, writeToParcel and the Parcel constructor
 * handle the nine fields one by one with writeValue and readValue, in the same fixed order.
 * Android looks up CREATOR to rebuild instances from a parcel.
 */
package com.calvito.calvito.ModelService.Permission.ListGroupPermission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.Personnel;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;

import java.io.Serializable;

/**
 * A group member's permission request as the leader sees it; approved_at/declined_at are empty strings while undecided. Also an EventBus event after a decision.
 */
public class MyGroupPermission implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("permission_for_date")
    @Expose
    private String permissionForDate;
    @SerializedName("category")
    @Expose
    private PermissionCategory category;
    @SerializedName("created_by")
    @Expose
    private Personnel createdBy;
    @SerializedName("approved_at")
    @Expose
    private String approvedAt;
    @SerializedName("declined_at")
    @Expose
    private String declinedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Android requires this exact public static field name; newArray only allocates an empty typed
     * array.
     */
    public final static Parcelable.Creator<MyGroupPermission> CREATOR = new Parcelable.Creator<MyGroupPermission>() {
        public MyGroupPermission createFromParcel(Parcel in) {
            return new MyGroupPermission(in);
        }

        public MyGroupPermission[] newArray(int size) {
            return new MyGroupPermission[size];
        }
    };

    /**
     * Gson calls this no-arg constructor, so an instance with every field null exists before the
     * JSON is read.
     */
    public MyGroupPermission() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a parcel holds values without
     * names; swapping two lines, e.g. approvedAt and declinedAt, would silently swap the two
     * dates.
     */
    protected MyGroupPermission(Parcel in) {
        // String and Integer come from the bootstrap loader, so this passes null and readValue
        // resolves them as built-in types.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        subject = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        permissionForDate = (String) in.readValue(String.class.getClassLoader());
        // writeValue stores category as a Serializable, since PermissionCategory is one; its own
        // loader is passed so the class can be found when it is read back.
        category = (PermissionCategory) in.readValue(PermissionCategory.class.getClassLoader());
        // createdBy goes through the same writeValue/readValue pair, so its runtime type must be
        // one that writeValue accepts, or writing throws.
        createdBy = (Personnel) in.readValue(Personnel.class.getClassLoader());
        approvedAt = (String) in.readValue(String.class.getClassLoader());
        declinedAt = (String) in.readValue(String.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getPermissionForDate() {
        return permissionForDate;
    }

    public void setPermissionForDate(String permissionForDate) {
        this.permissionForDate = permissionForDate;
    }

    public PermissionCategory getCategory() {
        return category;
    }

    public void setCategory(PermissionCategory category) {
        this.category = category;
    }

    public Personnel getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Personnel createdBy) {
        this.createdBy = createdBy;
    }

    public String getApprovedAt() {
        return approvedAt;
    }

    public void setApprovedAt(String approvedAt) {
        this.approvedAt = approvedAt;
    }

    public String getDeclinedAt() {
        return declinedAt;
    }

    public void setDeclinedAt(String declinedAt) {
        this.declinedAt = declinedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Null fields are allowed: writeValue records a null marker and readValue returns null for it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(subject);
        dest.writeValue(message);
        dest.writeValue(permissionForDate);
        dest.writeValue(category);
        dest.writeValue(createdBy);
        dest.writeValue(approvedAt);
        dest.writeValue(declinedAt);
        dest.writeValue(createdAt);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
