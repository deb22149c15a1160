/*
 * Maps one row of report_offline for Room, which binds and reads each @ColumnInfo field through
 * its getter and setter, as ReportOfflineDAO_Impl does by hand. The ignored fields are held only
 * in memory: a report read through getAllReport comes back with a null category and an empty
 * attachment list, and the caller has to fill both.
 */
package com.calvito.calvito.LocalDB.ReportDB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A report kept on the device until it is sent (sendStatus 0: not sent, 1: sent); isBase64 1 means its
 * attachments are Base64 text files, 0 that they are image URIs.
 */
@Entity(tableName = "report_offline")
public class ReportOffline {

    /**
     * 0 on insert lets SQLite assign the next id, which the insert returns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "categoryId")
    private int categoryId;
    /**
     * getAllReport filters on this value, so rows saved under another personnelId never show in
     * that list.
     */
    @ColumnInfo(name = "personnelId")
    private int personnelId;
    @ColumnInfo(name = "subject")
    private String subject;
    @ColumnInfo(name = "message")
    private String message;
    /**
     * Stored as text exactly as given; lists are ordered by id, not by this value.
     */
    @ColumnInfo(name = "date")
    private String date;
    /**
     * Coordinates are kept as strings, and either one may be null.
     */
    @ColumnInfo(name = "latitude")
    private String latitude;
    @ColumnInfo(name = "longitude")
    private String longitude;
    /**
     * As a plain int, this is 0 in a report built with new.
     */
    @ColumnInfo(name = "sendStatus")
    private int sendStatus;
    @ColumnInfo(name = "sendTime")
    private String sendTime;
    /**
     * Also 0 in a new ReportOffline until it is set.
     */
    @ColumnInfo(name = "isBase64")
    private int isBase64;
    @ColumnInfo(name = "danru_only")
    private String danru_only;

    /**
     * Not columns: the category name shown in lists, and the attachments from report_attachment.
     */
    @Ignore
    private String category;
    /**
     * Starts as an empty list, so getListAttachment on a new or freshly loaded report returns
     * non-null unless setListAttachment was given null.
     */
    @Ignore
    private List<ReportAttachment> listAttachment = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(int personnelId) {
        this.personnelId = personnelId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsBase64() {
        return isBase64;
    }

    public void setIsBase64(int isBase64) {
        this.isBase64 = isBase64;
    }

    public String getDanru_only() {
        return danru_only;
    }

    public void setDanru_only(String danru_only) {
        this.danru_only = danru_only;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the list itself, not a copy: adding to it changes this report's attachments.
     */
    public List<ReportAttachment> getListAttachment() {
        return listAttachment;
    }

    /**
     * Keeps the list passed in by reference, so later changes the caller makes to it show through.
     */
    public void setListAttachment(List<ReportAttachment> listAttachment) {
        this.listAttachment = listAttachment;
    }
}
