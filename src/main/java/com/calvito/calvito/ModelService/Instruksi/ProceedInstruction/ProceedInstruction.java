package com.calvito.calvito.ModelService.Instruksi.ProceedInstruction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The recipient entry after api/proceed_my_instruction started or ended it.
 */
public class ProceedInstruction {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Without initializers, start and end stay null when absent, unlike the "" defaults in
     * InstructionPersonnelDetailsBean.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
}
