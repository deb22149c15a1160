/*
 * Maps the received-instructions reply: a status envelope whose success object lists recipient
 * entries. Each entry carries its own id, read flag, start and end strings, and feedback list. It
 * also carries the nested Instruction it refers to, so one entry joins the recipient's state with
 * the instruction's content.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/instruction_to_me: one page of the user's own recipient entries, each with its
 * instruction, read state, start and end times and feedback.
 */
public class InstruksiToMe {

    /**
     * This is a primitive int, so a missing status_code reads as 0 rather than null, unlike the
     * Integer status codes of the other replies.
     */
    @SerializedName("status_code")
    @Expose
    private int status_code;
    @SerializedName("status_detail")
    @Expose
    private String status_detail;
    @SerializedName("success")
    @Expose
    private SuccessBean success;

    public int getStatus_code() {
        return status_code;
    }

    public SuccessBean getSuccess() {
        return success;
    }

    public static class SuccessBean {
        @SerializedName("instructions")
        @Expose
        private List<InstructionsBean> instructions = new ArrayList<>();

        public List<InstructionsBean> getInstructions() {
            return instructions;
        }

        public static class InstructionsBean {
            /** id of the recipient entry (instruction_personnel_id) */
            @SerializedName("id")
            @Expose
            private int id;
            @SerializedName("read")
            @Expose
            private int read;
            /**
             * Defaults to an empty string, as does end, so an absent key leaves that value. An
             * explicit JSON null still sets null.
             */
            @SerializedName("start")
            @Expose
            private String start = "";
            @SerializedName("end")
            @Expose
            private String end = "";
            /**
             * Here the feedbacks use the base InstructionFeedBack type.
             * InstructionPersonnelDetailsBean lists FeedbacksBean instead, a subclass that adds no
             * fields.
             */
            @SerializedName("feedbacks")
            @Expose
            private List<InstructionFeedBack> feedbacks = new ArrayList<>();
            /**
             * The nested instruction has its own id, separate from this entry's id. Code that
             * needs the instruction id reads getInstruction().getId().
             */
            @SerializedName("instruction")
            @Expose
            private Instruction instruction;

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

            public List<InstructionFeedBack> getFeedbacks() {
                return feedbacks;
            }

            public Instruction getInstruction() {
                return instruction;
            }
        }
    }
}
