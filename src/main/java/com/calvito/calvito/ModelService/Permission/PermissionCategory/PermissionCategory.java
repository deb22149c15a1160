package com.calvito.calvito.ModelService.Permission.PermissionCategory;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A permission, report or letter category, as served by the REST API; report categories are also
 * cached in permission_category for offline use. The cache is kept per user: the personnel id that
 * stores a row is its parentId, which is what ReportCategoryDAO filters on.
 */
@Entity(tableName = "permission_category")
public class PermissionCategory implements Serializable
{

    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private @NonNull Integer id;
    @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
    @ColumnInfo(name = "code")
    @SerializedName("code")
    @Expose
    private String code;
    @ColumnInfo(name = "description")
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * 1: the category is filed through the team-response form.
     */
    @ColumnInfo(name = "status_team_response")
    @SerializedName("status_team_response")
    @Expose
    private int status_team_response;
    @ColumnInfo(name = "parentId")
    private int personnelId;
    /**
     * Only favourite categories (1, unless the server says otherwise) are offered offline.
     */
    @ColumnInfo(name = "isFavorite")
    @SerializedName("is_favorite")
    @Expose
    private int isFavorite = 1;
    private final static  long serialVersionUID = 6404305361794472180L;

    public @NonNull Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus_team_response() {
        return status_team_response;
    }

    public void setStatus_team_response(int status_team_response) {
        this.status_team_response = status_team_response;
    }

    public int getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(int personnelId) {
        this.personnelId = personnelId;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
