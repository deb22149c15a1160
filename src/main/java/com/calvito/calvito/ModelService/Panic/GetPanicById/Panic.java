/*
 * Maps one panic record: id, active flag, description, position, creation time and its Type. The
 * reporting personnel and report use classes from the MyGroupPanic package. No field has a setter,
 * so values are fixed once Gson fills them.
 */
package com.calvito.calvito.ModelService.Panic.GetPanicById;

import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Personnel;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Report;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One panic as api/get_panic_by_id returns it.
 */
public class Panic {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * A primitive boolean, so a missing is_active reads as false. Gson accepts true, false or the
     * strings "true" and "false", while a number such as 1 makes parsing fail.
     */
    @SerializedName("is_active")
    @Expose
    private boolean active;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The latitude and longitude are kept as strings that the caller must parse.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("type")
    @Expose
    private Type type;
    @SerializedName("personnel")
    @Expose
    private Personnel personnel;
    @SerializedName("report")
    @Expose
    private Report report;

    public int getId() {
        return id;
    }

    public boolean getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Type getType() {
        return type;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public Report getReport() {
        return report;
    }
}
