/*
 * A plain data holder with a field, getter and setter per key. It is Serializable, so a record can
 * travel in an Intent or Bundle. The public no-argument constructor lets the Firebase Realtime
 * Database mapper create instances, and that mapper goes by getter and field names. Each
 * SerializedName key repeats its field name exactly, so Gson and the Firebase mapper read and
 * write the same keys, including personnel_id and project_id with their underscores.
 */
package com.calvito.calvito.FirebaseUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A user's presence record in the Firebase user table (SIAPPUSERTRACKING + tenant code), keyed by the user id. */
public class UserFirebaseModel implements Serializable {

    /**
     * A primitive int, so a record with no id reads as 0 and not null; categoryUser below behaves
     * the same way.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("hp")
    @Expose
    private String hp;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed Integer, as are idGrup, tenant and project_id, so a missing value stays null instead
     * of becoming 0.
     */
    @SerializedName("personnel_id")
    @Expose
    private Integer personnel_id;
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    /**
     * Latitude and longitude are stored as text, not numbers, so readers must parse them before
     * doing any arithmetic.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("idGrup")
    @Expose
    private Integer idGrup;
    @SerializedName("tenant")
    @Expose
    private Integer tenant;
    @SerializedName("project_id")
    @Expose
    private Integer project_id;
    @SerializedName("tenantName")
    @Expose
    private String tenantName;
    @SerializedName("projectName")
    @Expose
    private String projectName;
    @SerializedName("lastSeen")
    @Expose
    private String lastSeen;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("categoryUser")
    @Expose
    private int categoryUser;

    /**
     * Needed for creation by the Firebase mapper and by Gson. Every field keeps its default until
     * a setter or the mapper fills it.
     */
    public UserFirebaseModel() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getHp() { return hp; }
    public void setHp(String hp) { this.hp = hp; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getPersonnel_id() { return personnel_id; }
    public void setPersonnel_id(Integer personnel_id) { this.personnel_id = personnel_id; }
    public String getAndroidVersion() { return androidVersion; }
    public void setAndroidVersion(String androidVersion) { this.androidVersion = androidVersion; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public Integer getIdGrup() { return idGrup; }
    public void setIdGrup(Integer idGrup) { this.idGrup = idGrup; }
    public Integer getTenant() { return tenant; }
    public void setTenant(Integer tenant) { this.tenant = tenant; }
    public Integer getProject_id() { return project_id; }
    public void setProject_id(Integer project_id) { this.project_id = project_id; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getProjectName() { return projectName; }
    public void setProjectName(String projectName) { this.projectName = projectName; }
    public String getLastSeen() { return lastSeen; }
    public void setLastSeen(String lastSeen) { this.lastSeen = lastSeen; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getCategoryUser() { return categoryUser; }
    public void setCategoryUser(int categoryUser) { this.categoryUser = categoryUser; }
}
