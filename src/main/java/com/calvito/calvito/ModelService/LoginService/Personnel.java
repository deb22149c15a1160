/*
 * Maps the personnel record inside the signed-in user's profile: identity numbers, contact and
 * body data, birth place and date, a photo URL, the work group, the position and the project. It
 * is Serializable together with its Group and Position, so the whole User graph can be written in
 * one pass. Every field is boxed or a String, so a missing JSON key leaves it null, and every
 * field has a setter.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Personnel implements Serializable {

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
    /**
     * Weight and height are stored as unparsed strings, and no unit is given here.
     */
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("pob")
    @Expose
    private String pob;
    /**
     * The date of birth is kept as the raw JSON string, in whatever format the reply uses.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    /**
     * The nested group and position are filled in the same Gson pass. Each is null when its key is
     * absent.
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
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double
     * for any number, a Boolean, an ArrayList for an array, or a LinkedTreeMap for an object.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("ro_user")
    @Expose
    private Object roUser;
    /**
     * The token is stored with the profile, and setFirebaseToken can replace the parsed value.
     */
    @SerializedName("firebase_token")
    @Expose
    private String firebaseToken;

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
    public Object getRoUser() { return roUser; }
    public void setRoUser(Object roUser) { this.roUser = roUser; }
    public String getFirebaseToken() { return firebaseToken; }
    public void setFirebaseToken(String firebaseToken) { this.firebaseToken = firebaseToken; }
}
