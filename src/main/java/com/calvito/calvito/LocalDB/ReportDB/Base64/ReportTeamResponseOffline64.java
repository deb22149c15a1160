/*
 * Room entity for one row of teamresponse_offline, a team-response report kept on the device. Room
 * reads and writes the package-private fields directly, while the rest of the app uses the plain
 * getters and setters. The id and sendStatus fields drive ReportTeamResponse64DAO: id is the sort
 * key for both list queries, sendStatus 0 selects unsent rows, and personnelId scopes every read.
 */
package com.calvito.calvito.LocalDB.ReportDB.Base64;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "teamresponse_offline")
public class ReportTeamResponseOffline64 {

    /**
     * Left at 0 on a new object so that SQLite generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    /**
     * category and categoryId are separate columns with separate setters, and nothing here keeps
     * them consistent. Storing a PermissionCategory object needs a Room type converter.
     */
    @ColumnInfo(name = "category")
    PermissionCategory category;
    @ColumnInfo(name = "categoryId")
    int categoryId;
    /**
     * Both DAO list queries filter on this value, so a row only shows up for the personnelId it
     * was saved with.
     */
    @ColumnInfo(name = "personnelId")
    int personnelId;
    @ColumnInfo(name = "areapenjagaan")
    String areaPenjagaan;
    @ColumnInfo(name = "namapetugas") String namaPetugas;
    @ColumnInfo(name = "penampilan") int penampilan;
    @ColumnInfo(name = "kebersihan_ruangan") int kebersihanRuangan;
    @ColumnInfo(name = "kondisi_atm") int kondisiAtm;
    @ColumnInfo(name = "sikap_petugas") int sikapPetugas;
    @ColumnInfo(name = "aktivitas_kantor") String aktivitasKantor;
    @ColumnInfo(name = "hasiltemuan") String hasilTemuan;
    /**
     * Latitude and longitude are plain strings; this class does no parsing or range check.
     */
    @ColumnInfo(name = "latitude") String latitude;
    @ColumnInfo(name = "longitude") String longitude;
    /**
     * getNotYetSendedReport matches only 0, and an int field starts at 0, so a report counts as
     * unsent until it is set to 1.
     */
    @ColumnInfo(name = "sendStatus") int sendStatus; // 0 : not send status, 1 : send
    /**
     * Free-form string; the DAOs sort by id, never by this.
     */
    @ColumnInfo(name = "date") String date;
    @ColumnInfo(name = "keberadaan_petugas") int keberadaanPetugas;

    List<ReportTeamResponseAttachment64> attachments = new ArrayList<>();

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

    /**
     * Returns the stored list itself, so changes to it change this report.
     */
    public List<ReportTeamResponseAttachment64> getAttachments() {
        return attachments;
    }

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public void setAttachments(List<ReportTeamResponseAttachment64> attachments) {
        this.attachments = attachments;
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

    public int getKeberadaanPetugas() {
        return keberadaanPetugas;
    }

    public void setKeberadaanPetugas(int keberadaanPetugas) {
        this.keberadaanPetugas = keberadaanPetugas;
    }

    public PermissionCategory getCategory() {
        return category;
    }

    public void setCategory(PermissionCategory category) {
        this.category = category;
    }
}
