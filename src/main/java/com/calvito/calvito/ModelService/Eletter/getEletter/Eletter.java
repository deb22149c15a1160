/*
 * Gson-mapped e-letter: subject, message, creation time, category, sender, receivers and
 * attachments. Gson's default constructor runs the list initializers, so a response without
 * "to_personnels" or "attachments" gives empty lists; an explicit JSON null replaces them with
 * null.
 */
package com.calvito.calvito.ModelService.Eletter.getEletter;

import com.calvito.calvito.ModelService.Eletter.Attachment;
import com.calvito.calvito.ModelService.Report.CreateReport.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One e-letter: its sender (personnel), its receivers (to_personnels) and its attachments.
 */
public class Eletter {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Creation time kept as the server's text; this class does not parse it.
     */
    @SerializedName("created_at_project_date_time")
    @Expose
    private String created_at_project_date_time;
    /**
     * Category reuses the report model's Category type.
     */
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;
    /**
     * Uses the same Personnel type as the sender field, from this package.
     */
    @SerializedName("to_personnels")
    @Expose
    private List<Personnel> to_personnels = new ArrayList<>();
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

    public String getCreated_at_project_date_time() {
        return created_at_project_date_time;
    }

    public Category getCategory() {
        return category;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public List<Personnel> getTo_personnels() {
        return to_personnels;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
