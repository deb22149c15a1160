package com.calvito.calvito.ModelService.Cctv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One CCTV camera of GET api/cctv: its name, the address of its stream and a description. It is
 * handed to CctvZoomActivity as the "data" extra.
 */
public class CctvBean implements Serializable {

    /**
     * This is a primitive int, so a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The stream address is taken as sent.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("description")
    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
