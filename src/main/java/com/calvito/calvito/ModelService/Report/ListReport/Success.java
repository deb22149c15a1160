/*
 * Maps one report from JSON into typed parts: its text fields, coordinates kept as strings, and
 * nested category, project, author and attachment objects reused from other model packages. Only
 * getters are exposed, so Gson's reflection fills every field. Being Serializable, it can travel
 * whole in an Intent extra, but Java serialization of this object succeeds only if Category,
 * Project, Personnel and Attachment are Serializable as well.
 */
package com.calvito.calvito.ModelService.Report.ListReport;

import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One report of a report list (and of api/report by id), mapped from JSON by Gson.
 */
public class Success implements Serializable {

    /**
     * Boxed Integer: a missing id stays null, and unboxing it to int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("project")
    @Expose
    private Project project;
    @SerializedName("created_by")
    @Expose
    private Personnel created_by;
    /**
     * Starts empty, so a reply that omits the attachments key still yields an empty list; an
     * explicit JSON null makes Gson set the field to null.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Category getCategory() {
        return category;
    }

    public Project getProject() {
        return project;
    }

    public Personnel getCreated_by() {
        return created_by;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
