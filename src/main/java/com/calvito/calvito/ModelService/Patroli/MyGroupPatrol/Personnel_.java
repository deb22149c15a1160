/*
 * Gson fills a group member's id, code, full name and photo URL; every field is boxed or a string,
 * so absent keys stay null. It has the same fields and keys as Personnel.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The group member of a PersonnelsInZone_ entry.
 */
public class Personnel_ implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("complete_name")
    @Expose
    private String completeName;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
