/*
 * Plain mutable holder for one picked category, filled through setters and read through getters;
 * every field starts as null, so readers must allow for unset values.
 */
package com.calvito.calvito.Laporan.ModelDummy;

/**
 * The category picked in BottomSheetCategoryList, posted on EventBus; type names the list that
 * opened the sheet ("saya", "regu").
 */
public class SearchCategory {
    private String code;
    /**
     * Boxed Integer, so an unset id reads as null rather than 0.
     */
    private Integer id;
    private String name;
    private String description;
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
