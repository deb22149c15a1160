/*
 * Maps a tenant record: id, code, name, project name, address, phone, logo URL and two integer
 * flags. It is Serializable, with a getter and a setter for each field. Every field is boxed or a
 * String, so a key missing from the JSON leaves it null.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Tenant implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;
    /**
     * This flag is an Integer, not a boolean. Comparing it with an int literal using == unboxes
     * it, which throws NullPointerException when the value is null.
     */
    @SerializedName("status_offline_mode")
    @Expose
    private Integer statusOfflineMode;
    /**
     * Another integer flag. The getter returns the raw Integer with no conversion to boolean.
     */
    @SerializedName("is_leader_only_report_letter")
    @Expose
    private Integer isLeaderOnlyReportLetter;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProjectName() { return projectName; }
    public void setProjectName(String projectName) { this.projectName = projectName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public Integer getStatusOfflineMode() { return statusOfflineMode; }
    public void setStatusOfflineMode(Integer statusOfflineMode) { this.statusOfflineMode = statusOfflineMode; }
    public Integer getIsLeaderOnlyReportLetter() { return isLeaderOnlyReportLetter; }
    public void setIsLeaderOnlyReportLetter(Integer isLeaderOnlyReportLetter) { this.isLeaderOnlyReportLetter = isLeaderOnlyReportLetter; }
}
