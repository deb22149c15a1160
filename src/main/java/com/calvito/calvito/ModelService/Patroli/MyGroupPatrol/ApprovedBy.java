/*
 * Gson fills the approver's id and nested Personnel from a feedback's approved_by object;
 * Personnel here is the group-patrol class from the same package.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who approved a check, with its personnel.
 */
public class ApprovedBy implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;

    public Integer getId() {
        return id;
    }

    public Personnel getPersonnel() {
        return personnel;
    }
}
