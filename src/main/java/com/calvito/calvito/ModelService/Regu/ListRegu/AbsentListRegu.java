/*
 * Gson model of the absence-list reply, where "success" is itself the array of members, each with
 * an id and a complete name.
 */
package com.calvito.calvito.ModelService.Regu.ListRegu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of api/get_list_personnels_absent: the group's members who can be recorded absent.
 */
public class AbsentListRegu {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * Unlike the wrapped replies, the list sits directly under "success"; it starts empty, so a
     * reply without the key yields an empty list.
     */
    @SerializedName("success")
    @Expose
    private List<Member> success = new ArrayList<>();

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public List<Member> getSuccess() {
        return success;
    }

    public static class Member {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("complete_name")
        @Expose
        private String completeName;

        public int getId() {
            return id;
        }

        public String getCompleteName() {
            return completeName;
        }
    }
}
