/*
 * Maps one row of report_team_response for Room, which reads and writes each @ColumnInfo field
 * through its getter and setter. The int fields can never be null and read 0 until set, while the
 * text fields may hold null. The attachments list is kept only in memory; its
 * ReportTeamResponseAttachment entries point back here through a reportId holding this report's
 * id, and they have to be loaded and saved separately.
 */
package com.calvito.calvito.LocalDB.ReportDB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A team-response report kept on the device until it is sent (sendStatus 0: not sent, 1: sent).
 */
@Entity(tableName = "report_team_response")
public class ReportTeamResponseOffline {

    /**
     * 0 on insert lets SQLite assign the next id, which the insert returns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    /**
     * A plain int, 0 until it is set.
     */
    @ColumnInfo(name = "categoryId")
    private int categoryId;
    @ColumnInfo(name = "personnelId")
    private int personnelId;
    @ColumnInfo(name = "areaPenjagaan")
    private String areaPenjagaan;
    /**
     * Held as an int code, as are penampilan, kebersihanRuangan, kondisiAtm and sikapPetugas; a
     * report built with new has 0 in each.
     */
    @ColumnInfo(name = "keberadaanPetugas")
    private int keberadaanPetugas;
    /**
     * Text that may be null, as may areaPenjagaan, aktivitasKantor and hasilTemuan.
     */
    @ColumnInfo(name = "namaPetugas")
    private String namaPetugas;
    @ColumnInfo(name = "penampilan")
    private int penampilan;
    @ColumnInfo(name = "kebersihanRuangan")
    private int kebersihanRuangan;
    @ColumnInfo(name = "kondisiAtm")
    private int kondisiAtm;
    @ColumnInfo(name = "sikapPetugas")
    private int sikapPetugas;
    @ColumnInfo(name = "aktivitasKantor")
    private String aktivitasKantor;
    @ColumnInfo(name = "hasilTemuan")
    private String hasilTemuan;
    /**
     * Coordinates are stored as strings, not numbers, and the setters check no range.
     */
    @ColumnInfo(name = "latitude")
    private String latitude;
    @ColumnInfo(name = "longitude")
    private String longitude;
    /**
     * 0 for a report built with new, until it is set.
     */
    @ColumnInfo(name = "sendStatus")
    private int sendStatus;
    /**
     * Stored as text exactly as the caller sets it; nothing here parses or checks it.
     */
    @ColumnInfo(name = "date")
    private String date;

    /**
     * Not a column: the attachments live in report_team_response_attachment.
     */
    @Ignore
    private List<ReportTeamResponseAttachment> attachments = new ArrayList<>();

    /**
     * Stays 0 until the row is inserted, so attachments need the assigned id in their reportId
     * before they can be linked to this report.
     */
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

    public String getAreaPenjagaan() {
        return areaPenjagaan;
    }

    public void setAreaPenjagaan(String areaPenjagaan) {
        this.areaPenjagaan = areaPenjagaan;
    }

    public int getKeberadaanPetugas() {
        return keberadaanPetugas;
    }

    public void setKeberadaanPetugas(int keberadaanPetugas) {
        this.keberadaanPetugas = keberadaanPetugas;
    }

    public String getNamaPetugas() {
        return namaPetugas;
    }

    public void setNamaPetugas(String namaPetugas) {
        this.namaPetugas = namaPetugas;
    }

    public int getPenampilan() {
        return penampilan;
    }

    public void setPenampilan(int penampilan) {
        this.penampilan = penampilan;
    }

    public int getKebersihanRuangan() {
        return kebersihanRuangan;
    }

    public void setKebersihanRuangan(int kebersihanRuangan) {
        this.kebersihanRuangan = kebersihanRuangan;
    }

    public int getKondisiAtm() {
        return kondisiAtm;
    }

    public void setKondisiAtm(int kondisiAtm) {
        this.kondisiAtm = kondisiAtm;
    }

    public int getSikapPetugas() {
        return sikapPetugas;
    }

    public void setSikapPetugas(int sikapPetugas) {
        this.sikapPetugas = sikapPetugas;
    }

    public String getAktivitasKantor() {
        return aktivitasKantor;
    }

    public void setAktivitasKantor(String aktivitasKantor) {
        this.aktivitasKantor = aktivitasKantor;
    }

    public String getHasilTemuan() {
        return hasilTemuan;
    }

    public void setHasilTemuan(String hasilTemuan) {
        this.hasilTemuan = hasilTemuan;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the list itself, not a copy, so changing it changes this report.
     */
    public List<ReportTeamResponseAttachment> getAttachments() {
        return attachments;
    }

    /**
     * Replaces the list by reference; passing null makes getAttachments return null.
     */
    public void setAttachments(List<ReportTeamResponseAttachment> attachments) {
        this.attachments = attachments;
    }
}
