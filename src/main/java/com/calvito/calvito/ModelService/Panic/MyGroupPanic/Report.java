/*
 * Gson fills the report fields, including a list of Attachment objects taken from the JSON
 * attachments array. It travels inside a parcelled Panic through Java serialization, so every
 * object it holds, Attachment included, has to be Serializable for that write to succeed.
 */
package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The report written when a panic is finished (api/finish_panic), with its photos.
 */
public class Report implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * created_at is kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments;

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
