/*
 * Holds one group member: profile fields, nested group, position and user objects, four loosely
 * typed "today" fields, and a locally set display status. Gson fills it from JSON and setters let
 * screens change it. It travels either by Java serialization or as a Parcelable. Parcelling does
 * not copy fields one by one: writeToParcel turns the whole object into a JSON string with a fresh
 * Gson, and CREATOR parses that string back. Both directions therefore share the same field set,
 * with no ordering to keep in step.
 */
package com.calvito.calvito.ModelService.Regu.ListRegu;

import android.os.Parcel;
import android.os.Parcelable;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.LoginService.Position;
import com.calvito.calvito.ModelService.LoginService.User;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A member of a group as api/my_group lists it. */
public class MyGroupMember implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("nik")
    @Expose
    private String nik;
    @SerializedName("complete_name")
    @Expose
    private String completeName;
    @SerializedName("hp")
    @Expose
    private String hp;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("pob")
    @Expose
    private String pob;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    /**
     * Group, Position and User are nested objects; parcelling rebuilds them from JSON, so the
     * receiver gets new instances, not the sender's.
     */
    @SerializedName("group")
    @Expose
    private Group group;
    @SerializedName("position")
    @Expose
    private Position position;
    @SerializedName("project_id")
    @Expose
    private Integer projectId;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("firebase_token")
    @Expose
    private String firebaseToken;
    /**
     * Primitive int: 0 when the key is missing, unlike the boxed ids above.
     */
    @SerializedName("ro_user_id")
    @Expose
    private int ro_user_id;
    /**
     * Declared Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a
     * list for an array, a Double for a number, a String, a Boolean or null; e.g. 3 comes back as
     * 3.0.
     */
    @SerializedName("attendance_today")
    @Expose
    private Object attendandceToday;
    @SerializedName("absent_today")
    @Expose
    private Object absentToday;
    @SerializedName("permission_today")
    @Expose
    private Object permissionToday;
    @SerializedName("permission_today_approved")
    @Expose
    private Object permissionTodayApproved;
    /** Set by the group screens from the fields above: 0, 1, 2, 4 or 12. */
    private int typeAttendanceStatus;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getNik() { return nik; }
    public void setNik(String nik) { this.nik = nik; }
    public String getCompleteName() { return completeName; }
    public void setCompleteName(String completeName) { this.completeName = completeName; }
    public String getHp() { return hp; }
    public void setHp(String hp) { this.hp = hp; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getPob() { return pob; }
    public void setPob(String pob) { this.pob = pob; }
    public String getDob() { return dob; }
    public void setDob(String dob) { this.dob = dob; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public Group getGroup() { return group; }
    public void setGroup(Group group) { this.group = group; }
    public Position getPosition() { return position; }
    public void setPosition(Position position) { this.position = position; }
    public Integer getProjectId() { return projectId; }
    public void setProjectId(Integer projectId) { this.projectId = projectId; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public String getFirebaseToken() { return firebaseToken; }
    public void setFirebaseToken(String firebaseToken) { this.firebaseToken = firebaseToken; }
    public int getRo_user_id() { return ro_user_id; }
    public void setRo_user_id(int ro_user_id) { this.ro_user_id = ro_user_id; }
    /**
     * These getters return the raw Gson values, so callers must check the type with instanceof
     * before casting.
     */
    public Object getAttendandceToday() { return attendandceToday; }
    public Object getAbsentToday() { return absentToday; }
    public Object getPermissionToday() { return permissionToday; }
    public Object getPermissionTodayApproved() { return permissionTodayApproved; }
    public int getTypeAttendanceStatus() { return typeAttendanceStatus; }
    public void setTypeAttendanceStatus(int typeAttendanceStatus) { this.typeAttendanceStatus = typeAttendanceStatus; }

    /**
     * Gson builds instances through this constructor before filling the fields.
     */
    public MyGroupMember() {
    }

    /** Parcelled as its JSON form, so the nested objects travel with it. */
    @Override
    public int describeContents() {
        // No file descriptors are placed in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A default Gson honours @SerializedName but not @Expose, so every non-transient field
        // goes into the string, typeAttendanceStatus included under its own field name; null
        // fields are omitted and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MyGroupMember> CREATOR = new Creator<MyGroupMember>() {
        @Override
        public MyGroupMember createFromParcel(Parcel in) {
            // Parsing restores the @SerializedName keys, and the Object fields come back as
            // generic maps, lists or numbers again; a field the JSON lacks keeps its default, e.g.
            // ro_user_id 0 and typeAttendanceStatus 0.
            return new Gson().fromJson(in.readString(), MyGroupMember.class);
        }

        @Override
        public MyGroupMember[] newArray(int size) {
            // Allocates an empty array; no parcel data is read.
            return new MyGroupMember[size];
        }
    };

}
