package com.calvito.calvito.ModelService.Eletter.getEletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "success" part of an e-letter list: one page of letters.
 */
public class Success {

    @SerializedName("report")
    @Expose
    private List<Eletter> report = new ArrayList<>();

    public List<Eletter> getReport() {
        return report;
    }
}
