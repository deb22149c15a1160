/*
 * Gson model of a group permission list reply: the status pair plus a success object that wraps
 * the list of the group members' requests.
 */
package com.calvito.calvito.ModelService.Permission.ListGroupPermission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the group permission lists (pending, approved, denied).
 */
public class ListGroupPermission {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * No initializer, so success is null when the reply lacks the key; check it before reading the
     * list.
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
        @SerializedName("my_group_permissions")
        @Expose
        private List<MyGroupPermission> myGroupPermissions = new ArrayList<>();

        public List<MyGroupPermission> getMyGroupPermissions() {
            return myGroupPermissions;
        }
    }
}
