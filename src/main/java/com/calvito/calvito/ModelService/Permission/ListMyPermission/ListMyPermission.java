/*
 * Gson model of the reply listing the user's own permission requests: status code and detail, plus
 * a success object that wraps the list.
 */
package com.calvito.calvito.ModelService.Permission.ListMyPermission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of api/my_permission.
 */
public class ListMyPermission {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * Null if the reply omits "success".
     */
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

    public static class Success {
        @SerializedName("my_permissions")
        @Expose
        private List<MyPermission> myPermissions = new ArrayList<>();

        public List<MyPermission> getMyPermissions() {
            return myPermissions;
        }
    }
}
