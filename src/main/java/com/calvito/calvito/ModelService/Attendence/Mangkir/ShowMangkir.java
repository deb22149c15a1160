package com.calvito.calvito.ModelService.Attendence.Mangkir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of api/show_absent_by_danru (the success part of its DTO).
 */
public class ShowMangkir {

    /**
     * The list starts empty, so a page without this key gives an empty list.
     */
    @SerializedName("my_absent_created")
    @Expose
    private List<MyAbsentCreatedBean> myAbsentCreated = new ArrayList<>();

    public List<MyAbsentCreatedBean> getMyAbsentCreated() {
        return myAbsentCreated;
    }
}
