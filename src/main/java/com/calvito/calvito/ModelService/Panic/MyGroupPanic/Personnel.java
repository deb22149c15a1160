/*
 * Gson fills the sender's id, full name and photo URL from the panic JSON; Java serialization
 * carries it inside a parcelled Panic.
 */
package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The personnel who sent a panic signal.
 */
public class Personnel implements Serializable {

    /**
     * Primitive int with no setter, so an id absent from the JSON stays 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("complete_name")
    @Expose
    private String completeName;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    public int getId() {
        return id;
    }

    public String getCompleteName() {
        return completeName;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
