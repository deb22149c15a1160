/*
 * Gson-mapped, read-only person on an e-letter: id, full name and photo URL, with fields named as
 * in the JSON keys.
 */
package com.calvito.calvito.ModelService.Eletter.getEletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sender or receiver of an e-letter.
 */
public class Personnel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("complete_name")
    @Expose
    private String complete_name;
    @SerializedName("photo_url")
    @Expose
    private String photo_url;

    public Integer getId() {
        return id;
    }

    public String getComplete_name() {
        return complete_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
