package com.calvito.calvito.ModelService.Instruksi.InstructionById;

import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruction;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "success" part of api/get_instruction_by_id: the one instruction with all its recipients.
 */
public class InstructionById {

    /**
     * The plural key holds one Instruction object, not a list; an array here makes Gson throw.
     */
    @SerializedName("instructions")
    @Expose
    private Instruction instructions;

    public Instruction getInstructions() {
        return instructions;
    }
}
