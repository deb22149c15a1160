package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The zone of a check (scan answer, patrol by id).
 */
public class Zone implements Serializable {

    /**
     * Serializable because PatrolBean holds it and is written whole. id and name are null when the
     * answer omits them.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
