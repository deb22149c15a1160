/*
 * Maps a personnel record's work group: id, code, name, project id, a centre point, a radius and
 * two integer flags. It is Serializable, so it is written along with the Personnel and User
 * objects that hold it. Every field is boxed or a String, so a missing key leaves it null, and
 * every field has a setter for changes after parsing.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Group implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("project_id")
    @Expose
    private Integer project_id;
    /**
     * Coordinates are kept as text, so code doing geometry must parse them. Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * The radius is an Integer, can be null, and this class gives it no unit.
     */
    @SerializedName("radius")
    @Expose
    private Integer radius;
    @SerializedName("status_geofencing")
    @Expose
    private Integer status_geofencing;
    @SerializedName("group_category")
    @Expose
    private Integer group_category;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Getter and setter names keep the snake_case of the JSON keys, such as getProject_id and
     * getStatus_geofencing.
     */
    public Integer getProject_id() { return project_id; }
    public void setProject_id(Integer project_id) { this.project_id = project_id; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public Integer getRadius() { return radius; }
    public void setRadius(Integer radius) { this.radius = radius; }
    public Integer getStatus_geofencing() { return status_geofencing; }
    public void setStatus_geofencing(Integer status_geofencing) { this.status_geofencing = status_geofencing; }
    public Integer getGroup_category() { return group_category; }
    public void setGroup_category(Integer group_category) { this.group_category = group_category; }
}
