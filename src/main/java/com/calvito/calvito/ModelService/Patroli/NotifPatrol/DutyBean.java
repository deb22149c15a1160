/*
 * Read-only Gson model of one duty, filled only by deserialization from the "id", "duty_name" and
 * "description" keys, and Serializable for Java serialization.
 */
package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The zone duty of a checked DutyListBean.
 */
public class DutyBean implements Serializable {

    /**
     * Primitive int, so a reply without "id" leaves it at 0, never null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("duty_name")
    @Expose
    private String dutyName;
    @SerializedName("description")
    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getDescription() {
        return description;
    }
}
