/*
 * Holds a panic category as Gson reads it from the type object of a panic, and travels inside a
 * parcelled Panic through Java serialization.
 */
package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Panic category: 1 medical, 2 fire, 3 security.
 */
public class Type implements Serializable {

    /**
     * Primitive int, so a missing id stays 0; nothing here checks that it falls in the documented
     * range.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed Integer, so a missing sort value stays null rather than 0.
     */
    @SerializedName("sort")
    @Expose
    private Integer sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
