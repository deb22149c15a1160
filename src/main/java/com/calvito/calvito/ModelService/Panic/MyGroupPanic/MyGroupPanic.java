/*
 * Wraps one page of panics: Gson fills the status fields and a nested success object whose panics
 * list holds the Panic entries. There are only getters, so instances come from Gson, which sets
 * the private fields by reflection.
 */
package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of panic signals (api/my_panic, api/my_group_panic, api/group_panic).
 */
public class MyGroupPanic implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public Success getSuccess() {
        return success;
    }

    public static class Success implements Serializable {
        /**
         * Null when the JSON has no panics key; an empty JSON array gives an empty list instead.
         */
        @SerializedName("panics")
        @Expose
        private List<Panic> panics;

        public List<Panic> getPanics() {
            return panics;
        }
    }
}
