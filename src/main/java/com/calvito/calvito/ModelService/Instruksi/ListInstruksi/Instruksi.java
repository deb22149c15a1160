/*
 * Maps the status envelope of the sent-instructions reply. Its success object carries one list of
 * Instruction entries.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/instruction_by_me: one page of the instructions the user sent.
 */
public class Instruksi {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Success getSuccess() {
        return success;
    }

    /**
     * Wraps the instructions array. The list starts empty, so an absent key gives an empty list,
     * while an explicit JSON null yields null.
     */
    public static class Success {
        @SerializedName("instructions")
        @Expose
        private List<Instruction> instructions = new ArrayList<>();

        public List<Instruction> getInstructions() {
            return instructions;
        }
    }
}
