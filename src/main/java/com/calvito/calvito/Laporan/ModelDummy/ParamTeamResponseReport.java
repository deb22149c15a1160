/*
 * Bundles eight int fields and six String fields, with latitude and longitude held as text, so
 * they can move between Android components as a Parcel or be written with Java serialization. The
 * only declared constructor reads from a Parcel, so Java generates no no-argument constructor. New
 * instances therefore come from CREATOR, or from subclasses or same-package code that pass a
 * Parcel, and the setters change values afterward. The matching field order in writeToParcel and
 * the Parcel constructor is all that ties the two together.
 */
package com.calvito.calvito.Laporan.ModelDummy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Serializable relies on default Java serialization, which handles these int and String fields
 * with no extra methods, while Parcelable needs the matching read and write pair below.
 */
public class ParamTeamResponseReport implements Serializable, Parcelable {

    /**
     * The fields are package-private, so classes in the same package can read or change them
     * directly without going through the setters.
     */
    int keberadaanPetugas;
    int penampilan;
    int kebersihan;
    int atm;
    int sikap;
    int group_id;
    int project_id;
    int category_id;

    /**
     * Any of these may be null; writeString and readString carry null through unchanged.
     */
    String areaPenjagaan;
    String latitude;
    String longitude;
    String aktivitasKantor;
    String hasilTemuanKeterangan;
    String namaPetugas;


    /**
     * Reads the eight ints first and then the six Strings, matching writeToParcel; a missing or
     * extra read here misaligns every field after it.
     */
    protected ParamTeamResponseReport(Parcel in) {
        keberadaanPetugas = in.readInt();
        penampilan = in.readInt();
        kebersihan = in.readInt();
        atm = in.readInt();
        sikap = in.readInt();
        group_id = in.readInt();
        project_id = in.readInt();
        category_id = in.readInt();
        areaPenjagaan = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        aktivitasKantor = in.readString();
        hasilTemuanKeterangan = in.readString();
        namaPetugas = in.readString();
    }

    /**
     * Lets the framework rebuild instances and arrays from a Parcel, and it is the usual way to
     * obtain one, because the constructor is protected.
     */
    public static final Creator<ParamTeamResponseReport> CREATOR = new Creator<ParamTeamResponseReport>() {
        @Override
        public ParamTeamResponseReport createFromParcel(Parcel in) {
            return new ParamTeamResponseReport(in);
        }

        @Override
        public ParamTeamResponseReport[] newArray(int size) {
            return new ParamTeamResponseReport[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor; if sikap and atm were swapped here
     * only, a report with atm 3 and sikap 5 would come back with atm 5 and sikap 3.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(keberadaanPetugas);
        parcel.writeInt(penampilan);
        parcel.writeInt(kebersihan);
        parcel.writeInt(atm);
        parcel.writeInt(sikap);
        parcel.writeInt(group_id);
        parcel.writeInt(project_id);
        parcel.writeInt(category_id);
        parcel.writeString(areaPenjagaan);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(aktivitasKantor);
        parcel.writeString(hasilTemuanKeterangan);
        parcel.writeString(namaPetugas);


    }


    public int getKeberadaanPetugas() {
        return keberadaanPetugas;
    }

    public void setKeberadaanPetugas(int keberadaanPetugas) {
        this.keberadaanPetugas = keberadaanPetugas;
    }

    public int getPenampilan() {
        return penampilan;
    }

    public void setPenampilan(int penampilan) {
        this.penampilan = penampilan;
    }

    public int getKebersihan() {
        return kebersihan;
    }

    public void setKebersihan(int kebersihan) {
        this.kebersihan = kebersihan;
    }

    public int getAtm() {
        return atm;
    }

    public void setAtm(int atm) {
        this.atm = atm;
    }

    public int getSikap() {
        return sikap;
    }

    public void setSikap(int sikap) {
        this.sikap = sikap;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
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

    public String getNamaPetugas() {
        return namaPetugas;
    }

    public void setNamaPetugas(String namaPetugas) {
        this.namaPetugas = namaPetugas;
    }


}
