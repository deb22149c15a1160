/*
 * Maps one instruction: text fields, a feedback flag, a nested category, the creating user with a
 * personnel record, the attached pictures, and one details entry per recipient. Instruksi,
 * InstruksiToMe and InstructionById all nest this same class. The nested Category, CreatedBy and
 * Personnel classes are plain Gson targets. This Personnel carries only a name and a photo, unlike
 * the login Personnel class.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

import com.calvito.calvito.ModelService.Instruksi.DetailInstruction.InstructionPersonnelDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One instruction with its category, author, pictures and, per recipient, the personnel details.
 */
public class Instruction {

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
     * This is an Integer, so a missing or null need_feedback gives null. Unboxing getNeedFeedback
     * into an int would then throw NullPointerException.
     */
    @SerializedName("need_feedback")
    @Expose
    private Integer needFeedback;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("created_by")
    @Expose
    private CreatedBy createdBy;
    /**
     * Starts as an empty list, so the getter is non-null when the key is absent. An explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = new ArrayList<>();
    /**
     * Each element is read as InstructionPersonnelDetails, which adds nothing to
     * InstructionPersonnelDetailsBean, so every recipient field and getter comes from that bean.
     */
    @SerializedName("instruction_personnel_details")
    @Expose
    private List<InstructionPersonnelDetails> instructionPersonnelDetailsList = new ArrayList<>();

    public int getId() {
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

    public Integer getNeedFeedback() {
        return needFeedback;
    }

    public Category getCategory() {
        return category;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<InstructionPersonnelDetails> getInstructionPersonnelDetailsList() {
        return instructionPersonnelDetailsList;
    }

    /**
     * The category id is parsed but has no getter; only the name is exposed.
     */
    public static class Category {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The author as a user account, with a username and a linked personnel record. Its id has no
     * getter.
     */
    public static class CreatedBy {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("personnel")
        @Expose
        private Personnel personnel;

        public String getUsername() {
            return username;
        }

        public Personnel getPersonnel() {
            return personnel;
        }
    }

    public static class Personnel {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("complete_name")
        @Expose
        private String completeName;
        @SerializedName("photo_url")
        @Expose
        private String photoUrl;

        public String getCompleteName() {
            return completeName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
