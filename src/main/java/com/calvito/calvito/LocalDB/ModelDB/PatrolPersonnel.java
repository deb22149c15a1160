/*
 * Room entity with one getter and setter per column and no other logic. Date and time columns are
 * plain strings with no converter, and only id is declared non-null, so every other column may
 * hold NULL.
 */
package com.calvito.calvito.LocalDB.ModelDB;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Links the signed-in personnel to a patrol (id = the server's patrol id) in one zone, cached for
 * offline use; status 0 marks a patrol the server no longer lists.
 */
@Entity(tableName = "patrol_personnel")
public class PatrolPersonnel {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private Integer id;

    /**
     * Stored as TEXT exactly as set, so any comparison on it in SQL is a string comparison, not a
     * date one.
     */
    @ColumnInfo(name = "effectiveDate")
    private String effectiveDate;

    /**
     * personnelId and zoneId are boxed Integers, so a missing value is stored as NULL rather than
     * 0.
     */
    @ColumnInfo(name = "personnelId")
    private Integer personnelId;

    @ColumnInfo(name = "zoneId")
    private Integer zoneId;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "status")
    private Integer status;

    @ColumnInfo(name = "createdByUserId")
    private Integer createdByUserId;

    @ColumnInfo(name = "createdAt")
    private String createdAt;

    /**
     * Typed String, unlike createdByUserId, so it maps to a TEXT column while createdByUserId maps
     * to INTEGER.
     */
    @ColumnInfo(name = "updatedByUserId")
    private String updatedByUserId;

    @ColumnInfo(name = "updatedAt")
    private String updatedAt;

    @ColumnInfo(name = "deletedByUserId")
    private String deletedByUserId;

    /**
     * Like deletedByUserId, only held here; nothing in this class filters rows by it.
     */
    @ColumnInfo(name = "deletedAt")
    private String deletedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(Integer createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedByUserId() {
        return deletedByUserId;
    }

    public void setDeletedByUserId(String deletedByUserId) {
        this.deletedByUserId = deletedByUserId;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }
}
