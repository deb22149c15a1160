/*
 * Maps the status envelope of a single-instruction reply: a status code, a status text that has no
 * getter, and the success object that wraps the instruction. Both getters return null when their
 * key is missing from the JSON.
 */
package com.calvito.calvito.ModelService.Instruksi.DetailInstruction;

import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionById;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/get_instruction_by_id read with the status envelope.
 */
public class DetailInstruction {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private InstructionById success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public InstructionById getSuccess() {
        return success;
    }
}
