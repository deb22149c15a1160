/*
 * Models one report entry from a team listing, with Gson filling each field from the JSON key
 * named in its annotation, and lets an entry travel through a Parcel. Fields are written with
 * typed Parcel calls rather than tagged values, so the Parcel carries no type information. The
 * protected constructor must therefore read every field in exactly the order and type that
 * writeToParcel uses. Adding, removing or reordering a field means editing both methods together.
 */
package com.calvito.calvito.ModelService.Report.ListReport.TeamResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvito.calvito.ModelService.Report.CreateReport.Attachment;
import com.calvito.calvito.ModelService.Report.CreateReport.Category;

import java.util.ArrayList;
import java.util.List;

public class ListTeamResponse implements Parcelable
{

    @SerializedName("personnel_id")
    @Expose
    private int personnelId;
    @SerializedName("position_id")
    @Expose
    private int positionId;
    @SerializedName("qualification_id")
    @Expose
    private int qualificationId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("shift_id")
    @Expose
    private int shiftId;
    @SerializedName("area_penjagaan")
    @Expose
    private String areaPenjagaan;
    /**
     * Coordinates are kept as strings, and nothing in this class parses them.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("tanggal_pelaporan")
    @Expose
    private String tanggalPelaporan;
    @SerializedName("keberadaan_petugas_jaga")
    @Expose
    private int keberadaanPetugasJaga;
    @SerializedName("nama_petugas")
    @Expose
    private String namaPetugas;
    @SerializedName("penampilan")
    @Expose
    private int penampilan;
    @SerializedName("kebersihan_ruangan")
    @Expose
    private int kebersihanRuangan;
    @SerializedName("kondisi_atm")
    @Expose
    private int kondisiAtm;
    @SerializedName("sikap_petugas")
    @Expose
    private int sikapPetugas;
    @SerializedName("aktivitas_kantor")
    @Expose
    private String aktivitasKantor;
    @SerializedName("hasil_temuan_keterangan")
    @Expose
    private String hasilTemuanKeterangan;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("personnel_complete_name")
    @Expose
    private String personnelCompleteName;
    @SerializedName("category")
    @Expose
    private Category category;
    /**
     * Starts as an empty list when built by the no-arg constructor, which Gson uses, so a missing
     * key leaves it empty; the Parcel constructor replaces it with whatever createTypedArrayList
     * returns.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = new ArrayList<>();
    /**
     * Boxed so it can hold null as well as true or false; writeToParcel encodes all three states
     * in one byte.
     */
    @SerializedName("section")
    @Expose
    private Boolean section;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    /**
     * Android looks up this public static field to rebuild entries from a Parcel, and each call
     * hands the work to the protected constructor.
     */
    public final static Parcelable.Creator<ListTeamResponse> CREATOR = new Creator<ListTeamResponse>() {
        @Override
        public ListTeamResponse createFromParcel(Parcel in) {
            return new ListTeamResponse(in);
        }

        @Override
        public ListTeamResponse[] newArray(int size) {
            return new ListTeamResponse[size];
        }
    };

    /**
     * The stream has no markers, so any mismatch with writeToParcel in order or type makes every
     * later read pick up the wrong bytes.
     */
    protected ListTeamResponse(Parcel in) {
        personnelId = in.readInt();
        positionId = in.readInt();
        qualificationId = in.readInt();
        groupId = in.readInt();
        projectId = in.readInt();
        shiftId = in.readInt();
        areaPenjagaan = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        tanggalPelaporan = in.readString();
        keberadaanPetugasJaga = in.readInt();
        namaPetugas = in.readString();
        penampilan = in.readInt();
        kebersihanRuangan = in.readInt();
        kondisiAtm = in.readInt();
        sikapPetugas = in.readInt();
        aktivitasKantor = in.readString();
        hasilTemuanKeterangan = in.readString();
        createdAt = in.readString();
        personnelCompleteName = in.readString();
        // readParcelable reads the class name that writeParcelable stored and uses the given
        // loader to find that class; a null category is written as a null name and reads back as
        // null.
        category = in.readParcelable(Category.class.getClassLoader());
        // Attachment.CREATOR builds each element; writeTypedList writes a negative length for a
        // null list, and that length makes this call return null rather than an empty list.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        byte tmpSection = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false; for example, false is written as 2, which is neither 0 nor 1, so it reads back as
        // false.
        section = tmpSection == 0 ? null : tmpSection == 1;
        photoUrl = in.readString();
    }

    public ListTeamResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(personnelId);
        dest.writeInt(positionId);
        dest.writeInt(qualificationId);
        dest.writeInt(groupId);
        dest.writeInt(projectId);
        dest.writeInt(shiftId);
        // writeString accepts null and readString returns it as null, so each string field
        // round-trips unchanged, null included.
        dest.writeString(areaPenjagaan);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(tanggalPelaporan);
        dest.writeInt(keberadaanPetugasJaga);
        dest.writeString(namaPetugas);
        dest.writeInt(penampilan);
        dest.writeInt(kebersihanRuangan);
        dest.writeInt(kondisiAtm);
        dest.writeInt(sikapPetugas);
        dest.writeString(aktivitasKantor);
        dest.writeString(hasilTemuanKeterangan);
        dest.writeString(createdAt);
        dest.writeString(personnelCompleteName);
        dest.writeParcelable(category, flags);
        dest.writeTypedList(attachments);
        // Encodes section as 0 for null, 1 for true and 2 for false, because a plain boolean byte
        // could not also express null.
        dest.writeByte((byte) (section == null ? 0 : section ? 1 : 2));
        // This is the last value in the stream, and the constructor reads it last, after the
        // section byte.
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPersonnelId() {
        return personnelId;
    }

    /**
     * The setters apply no checks, so any int is accepted, including 0 or a negative value.
     */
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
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

    public String getTanggalPelaporan() {
        return tanggalPelaporan;
    }

    public void setTanggalPelaporan(String tanggalPelaporan) {
        this.tanggalPelaporan = tanggalPelaporan;
    }

    public int getKeberadaanPetugasJaga() {
        return keberadaanPetugasJaga;
    }

    public void setKeberadaanPetugasJaga(int keberadaanPetugasJaga) {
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

    public String getHasilTemuanKeterangan() {
        return hasilTemuanKeterangan;
    }

    public void setHasilTemuanKeterangan(String hasilTemuanKeterangan) {
        this.hasilTemuanKeterangan = hasilTemuanKeterangan;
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

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's list itself, not a copy, and getAttachments returns that same list, so a
     * change made through either reference is seen by both.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Returns null when the JSON had no "section" key or sent null, so callers that unbox it to
     * boolean must handle null first.
     */
    public Boolean getSection() {
        return section;
    }

    public void setSection(Boolean section) {
        this.section = section;
    }

    public String getPersonnelCompleteName() {
        return personnelCompleteName;
    }

    public void setPersonnelCompleteName(String personnelCompleteName) {
        this.personnelCompleteName = personnelCompleteName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
