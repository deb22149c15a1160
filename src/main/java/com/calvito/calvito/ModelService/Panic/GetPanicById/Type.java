/*
 * Maps a panic category: an int id, a name, a code and a sort value.
 */
package com.calvito.calvito.ModelService.Panic.GetPanicById;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Panic category as a push message (CODE) and api/get_panic_by_id carry it.
 */
public class Type {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Sort is an Integer, so a missing sort gives null, while a missing id gives 0.
     */
    @SerializedName("sort")
    @Expose
    private Integer sort;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Integer getSort() {
        return sort;
    }
}
