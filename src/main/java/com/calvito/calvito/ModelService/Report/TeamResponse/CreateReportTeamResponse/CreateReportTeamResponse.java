/*
 * Gson model for the body of a created team report, mapping snake_case JSON keys onto typed
 * fields. The fields fall into three groups: numeric ids for personnel, position, qualification,
 * project, group and shift; free-text String findings about the guarded area; and nested data,
 * namely a Category and a list of Attachments. Deserialization fills the fields directly, and the
 * accessors only read and replace them without checks or conversions. Each field carries @Expose,
 * so it is still included when Gson is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvito.calvito.ModelService.Report.CreateReport.Category;

import java.util.List;

public class CreateReportTeamResponse {
    /**
     * The id fields are primitive ints, so a missing key leaves them at 0 and callers cannot tell
     * an absent id from an id of 0.
     */
    @SerializedName("personnel_id")
    @Expose
    private int personnelId;
    @SerializedName("position_id")
    @Expose
    private int positionId;
    @SerializedName("qualification_id")
    @Expose
    private int qualificationId;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("shift_id")
    @Expose
    private int shiftId;
    /**
     * The report text fields are kept exactly as the server sends them and are null when the key
     * is absent.
     */
    @SerializedName("area_penjagaan")
    @Expose
    private String areaPenjagaan;
    /**
     * The report date is held as an unparsed String, so any date handling is left to the caller.
     */
    @SerializedName("tanggal_pelaporan")
    @Expose
    private String tanggalPelaporan;
    @SerializedName("keberadaan_petugas_jaga")
    @Expose
    private String keberadaanPetugasJaga;
    @SerializedName("nama_petugas")
    @Expose
    private String namaPetugas;
    /**
     * Unlike its neighbouring report fields, this one is numeric, so the JSON value must be a
     * number or a numeric string for Gson to parse it.
     */
    @SerializedName("penampilan")
    @Expose
    private int penampilan;
    @SerializedName("kebersihan_ruangan")
    @Expose
    private String kebersihanRuangan;
    @SerializedName("kondisi_atm")
    @Expose
    private String kondisiAtm;
    @SerializedName("sikap_petugas")
    @Expose
    private String sikapPetugas;
    @SerializedName("aktivitas_kantor")
    @Expose
    private String aktivitasKantor;
    @SerializedName("hasil_temuan_keterangan")
    @Expose
    private String hasilTemuanKeterangan;
    /**
     * Coordinates are stored as Strings, not doubles, so callers must parse them before doing any
     * arithmetic and must handle a value that cannot be parsed.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Category is the model type from the CreateReport package, so this response reuses that
     * nested JSON shape.
     */
    @SerializedName("category")
    @Expose
    private Category category;
    /**
     * The list is null when the key is absent and empty when the server sends an empty array, so
     * callers should check for both.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachments> attachments;

    public int getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(int personnelId) {
        this.personnelId = personnelId;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(int qualificationId) {
        this.qualificationId = qualificationId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public String getAreaPenjagaan() {
        return areaPenjagaan;
    }

    public void setAreaPenjagaan(String areaPenjagaan) {
        this.areaPenjagaan = areaPenjagaan;
    }

    public String getTanggalPelaporan() {
        return tanggalPelaporan;
    }

    public void setTanggalPelaporan(String tanggalPelaporan) {
        this.tanggalPelaporan = tanggalPelaporan;
    }

    public String getKeberadaanPetugasJaga() {
        return keberadaanPetugasJaga;
    }

    public void setKeberadaanPetugasJaga(String keberadaanPetugasJaga) {
        this.keberadaanPetugasJaga = keberadaanPetugasJaga;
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

    public String getKebersihanRuangan() {
        return kebersihanRuangan;
    }

    public void setKebersihanRuangan(String kebersihanRuangan) {
        this.kebersihanRuangan = kebersihanRuangan;
    }

    public String getKondisiAtm() {
        return kondisiAtm;
    }

    public void setKondisiAtm(String kondisiAtm) {
        this.kondisiAtm = kondisiAtm;
    }

    public String getSikapPetugas() {
        return sikapPetugas;
    }

    public void setSikapPetugas(String sikapPetugas) {
        this.sikapPetugas = sikapPetugas;
    }

    public String getAktivitasKantor() {
        return aktivitasKantor;
    }

    public void setAktivitasKantor(String aktivitasKantor) {
        this.aktivitasKantor = aktivitasKantor;
    }

    public String getHasilTemuanKeterangan() {
        return hasilTemuanKeterangan;
    }

    public void setHasilTemuanKeterangan(String hasilTemuanKeterangan) {
        this.hasilTemuanKeterangan = hasilTemuanKeterangan;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Returns the list instance held by this object, so changes made through it are seen by later
     * readers of this response.
     */
    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }
}
