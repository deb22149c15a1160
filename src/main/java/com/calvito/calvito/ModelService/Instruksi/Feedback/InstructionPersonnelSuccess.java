package com.calvito.calvito.ModelService.Instruksi.Feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The recipient entry after api/read_instruction marked it read.
 */
public class InstructionPersonnelSuccess {

    /**
     * Gson maps only these two keys and skips any other key in the reply.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("read")
    @Expose
    private int read;
}
