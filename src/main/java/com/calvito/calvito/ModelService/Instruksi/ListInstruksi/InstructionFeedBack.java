/*
 * Maps one feedback message with a subject, a message and two timestamps. The setters let code
 * build an entry without JSON, and Serializable lets Java serialization write it.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feedback message a recipient sent while starting or ending an instruction.
 */
public class InstructionFeedBack implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Stays null when the JSON lacks this key. It also stays null when an entry is built through
     * the setters, since none of them writes it.
     */
    @SerializedName("created_at_project_date_time")
    @Expose
    private String createdAtProjectDateTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Entries built from created_at alone (the push detail screen) show that time.
     */
    public String getCreatedAtProjectDateTime() {
        // Falls back to createdAt when this field is null. An entry given only setCreatedAt(t)
        // therefore returns t. When both values are null, the result is null.
        return createdAtProjectDateTime != null ? createdAtProjectDateTime : createdAt;
    }
}
