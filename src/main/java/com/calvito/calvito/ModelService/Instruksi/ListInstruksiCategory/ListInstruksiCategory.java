/*
 * Maps the category reply: a status code with no getter, and a success object whose
 * instruction_category array becomes a list of InstructionCategory.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/get_instruction_category and api/get_all_instruction_category.
 */
public class ListInstruksiCategory {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("success")
    @Expose
    private Success success;

    public Success getSuccess() {
        return success;
    }

    /**
     * The list starts empty, so a reply without the array key gives an empty list. An explicit
     * JSON null still yields null.
     */
    public static class Success {
        @SerializedName("instruction_category")
        @Expose
        private List<InstructionCategory> instructionCategory = new ArrayList<>();

        public List<InstructionCategory> getInstructionCategory() {
            return instructionCategory;
        }
    }
}
