package com.calvito.calvito.ModelService.Permission.PermissionCategory;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of permission requests, reports and letters (api/get_permission_category,
 * api/get_report_category, api/get_report_letter_category); cached per personnel in the
 * permission_category table, where parentId holds the personnel id.
 */
@Entity(tableName = "permission_category", primaryKeys = {"id", "parentId"})
public class PermissionCategory implements Serializable {

    // Part of the composite key with parentId, so it must be non-null. It defaults to 0 when the
    // server omits it.
    @SerializedName("id")
    @Expose
    @NonNull
    private Integer id = 0;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Only favourite categories are offered offline; a category the server does not mark counts
     * as one.
     */
    @SerializedName("is_favorite")
    @Expose
    @ColumnInfo(name = "isFavorite")
    private int isFavorite = 1;
    // Not mapped from JSON, so callers must set the personnel id before storing. Because it is
    // part of the key, the same category can be cached once per personnel.
    @ColumnInfo(name = "parentId")
    private int personnelId;
    /**
     * 1: the category is filed through the team-response form.
     */
    @SerializedName("status_team_response")
    @Expose
    private int status_team_response;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(int personnelId) {
        this.personnelId = personnelId;
    }

    public int getStatus_team_response() {
        return status_team_response;
    }

    public void setStatus_team_response(int status_team_response) {
        this.status_team_response = status_team_response;
    }
}
