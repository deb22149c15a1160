/*
 * Holds one recipient row of an instruction as Gson reads it: its id, read flag, start and end
 * time strings, the nested person and that person's feedback list. The getters return the stored
 * objects themselves, so a caller that changes the list from getFeedbacks changes this object.
 */
package com.calvito.calvito.ModelService.Instruksi.InstructionById;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One recipient of an instruction: read state, start and end times, the person and the feedback.
 */
public class InstructionPersonnelDetailsBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("read")
    @Expose
    private int read;
    /**
     * Starts as an empty string, so a reply without a start key gives that instead of null. An
     * explicit JSON null still sets the field to null.
     */
    @SerializedName("start")
    @Expose
    private String start = "";
    @SerializedName("end")
    @Expose
    private String end = "";
    @SerializedName("personnel")
    @Expose
    private PersonnelBean personnel;
    /**
     * Starts as an empty list, so getFeedbacks is non-null when the key is absent. An explicit
     * JSON null still replaces it with null.
     */
    @SerializedName("feedbacks")
    @Expose
    private List<FeedbacksBean> feedbacks = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getRead() {
        return read;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public PersonnelBean getPersonnel() {
        return personnel;
    }

    public List<FeedbacksBean> getFeedbacks() {
        return feedbacks;
    }

    /**
     * The recipient's person. Its id is an Integer and can be null, while userId is a primitive
     * int that reads 0 when the key is missing or null.
     */
    public static class PersonnelBean {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("user_id")
        @Expose
        private int userId;
        @SerializedName("complete_name")
        @Expose
        private String completeName;
        @SerializedName("photo_url")
        @Expose
        private String photoUrl;
        @SerializedName("hp")
        @Expose
        private String hp;

        public Integer getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getCompleteName() {
            return completeName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getHp() {
            return hp;
        }
    }
}
