/*
 * Gson-mapped, read-only row of an absence list: description, group, project, person and date, all
 * kept as the server's strings.
 */
package com.calvito.calvito.ModelService.Attendence.Mangkir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An absence ("mangkir") recorded by the leader.
 */
public class MyAbsentCreatedBean {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("personnel_name")
    @Expose
    private String personnelName;
    /**
     * The date text as sent; it is not parsed here, so any formatting is up to the screen showing
     * it.
     */
    @SerializedName("absent_date")
    @Expose
    private String absentDate;

    public String getDescription() {
        return description;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public String getAbsentDate() {
        return absentDate;
    }
}
