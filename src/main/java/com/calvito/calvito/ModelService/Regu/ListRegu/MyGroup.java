/*
 * Gson model of one group: its identity, project link, a centre point and radius, a category, and
 * nested project and shift objects, each with a getter and setter. It is Serializable so it can
 * travel inside ListRegu.
 */
package com.calvito.calvito.ModelService.Regu.ListRegu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Every field is boxed or a reference, so any key missing from the reply leaves null, and unboxing
 * such a getter's result throws NullPointerException.
 */
public class MyGroup implements Serializable {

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
    private Integer projectId;
    /**
     * Coordinates stay strings as sent; any distance computation must parse them first and handle
     * null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Kept as sent, with no unit conversion or range check.
     */
    @SerializedName("radius")
    @Expose
    private Integer radius;
    /**
     * Read from "status_geofencing"; only the raw integer is kept, and no code here interprets it.
     */
    @SerializedName("status_geofencing")
    @Expose
    private Integer status_geofencing;
    @SerializedName("group_category")
    @Expose
    private Integer groupCategory;
    /**
     * projectId and this nested project come from separate keys; nothing here keeps them
     * consistent.
     */
    @SerializedName("project")
    @Expose
    private Project project;
    @SerializedName("shift")
    @Expose
    private Shift shift;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getProjectId() { return projectId; }
    public void setProjectId(Integer projectId) { this.projectId = projectId; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public Integer getRadius() { return radius; }
    public void setRadius(Integer radius) { this.radius = radius; }
    public Integer getStatus_geofencing() { return status_geofencing; }
    public void setStatus_geofencing(Integer status_geofencing) { this.status_geofencing = status_geofencing; }
    public Integer getGroupCategory() { return groupCategory; }
    public void setGroupCategory(Integer groupCategory) { this.groupCategory = groupCategory; }
    public Project getProject() { return project; }
    public void setProject(Project project) { this.project = project; }
    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }

    /**
     * Shift details of the group; start and end times are unparsed strings, so any comparison of
     * the two is left to callers.
     */
    public static class Shift implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("start_time")
        @Expose
        private String start_time;
        @SerializedName("end_time")
        @Expose
        private String end_time;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStart_time() { return start_time; }
        public void setStart_time(String start_time) { this.start_time = start_time; }
        public String getEnd_time() { return end_time; }
        public void setEnd_time(String end_time) { this.end_time = end_time; }
    }

}
