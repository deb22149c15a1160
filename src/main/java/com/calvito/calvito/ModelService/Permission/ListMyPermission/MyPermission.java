/*
 * Holds one of the user's own permission requests, filled by Gson from the JSON keys and editable
 * through setters. Unlike the group form, it carries the requester's name and photo instead of a
 * nested creator. It travels either by Java serialization or as a Parcelable. As a Parcelable,
 * writeToParcel and the Parcel constructor handle the ten fields in one matching order, with name
 * and photo last.
 */
package com.calvito.calvito.ModelService.Permission.ListMyPermission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;

import java.io.Serializable;

/**
 * One of my permission requests (api/my_permission); approved_at/declined_at are empty strings while undecided.
 */
public class MyPermission implements Serializable, Parcelable {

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
    @SerializedName("approved_at")
    @Expose
    private String approvedAt;
    @SerializedName("declined_at")
    @Expose
    private String declinedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * Rebuilds instances for Android's parcel mechanism; the field must keep this name and stay
     * public static.
     */
    public final static Parcelable.Creator<MyPermission> CREATOR = new Parcelable.Creator<MyPermission>() {
        public MyPermission createFromParcel(Parcel in) {
            return new MyPermission(in);
        }

        public MyPermission[] newArray(int size) {
            return new MyPermission[size];
        }
    };

    /**
     * Lets Gson and callers create an empty instance, with every field null, before values are
     * set.
     */
    public MyPermission() {
    }

    /**
     * A parcel stores values by position only, so this sequence must mirror writeToParcel. For
     * example, adding a value before name in writeToParcel but not here would make name read that
     * value and photo read name.
     */
    protected MyPermission(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        subject = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        permissionForDate = (String) in.readValue(String.class.getClassLoader());
        // Passing PermissionCategory's loader lets readValue find the class when it rebuilds the
        // Serializable category.
        category = (PermissionCategory) in.readValue(PermissionCategory.class.getClassLoader());
        approvedAt = (String) in.readValue(String.class.getClassLoader());
        declinedAt = (String) in.readValue(String.class.getClassLoader());
        // A null written by writeValue comes back as null, not as an empty string, so an undecided
        // empty date stays distinct from a missing one across the parcel.
        createdAt = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Each writeValue tags the value with its type, which is what lets the constructor read back
     * null and non-null fields alike.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(subject);
        dest.writeValue(message);
        dest.writeValue(permissionForDate);
        dest.writeValue(category);
        dest.writeValue(approvedAt);
        dest.writeValue(declinedAt);
        dest.writeValue(createdAt);
        dest.writeValue(name);
        dest.writeValue(photo);
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    public int describeContents() {
        return 0;
    }
}
