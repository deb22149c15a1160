package com.calvito.calvito.ModelService.Instruksi.CreateInstruction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The instruction just created; also the EventBus event that tells the lists to reload.
 */
public class Success {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("subject")
    @Expose
    private String subject;

    public int getId() {
        return id;
    }
}
