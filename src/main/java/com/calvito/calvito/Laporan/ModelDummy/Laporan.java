/*
 * Carries one record made of a list of image strings, fourteen String fields, the section flag and
 * three int fields (sendedInfo, imageType, id), and lets it travel between Android components as a
 * Parcel. Three constructors fill larger and larger subsets of the fields. The Parcel constructor
 * and writeToParcel mirror each other field for field, and CREATOR hands the Parcel constructor to
 * the framework. Callers can change state through either the public fields or the getter and
 * setter pairs.
 */
package com.calvito.calvito.Laporan.ModelDummy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Laporan implements Parcelable {

    /**
     * May be null; writeStringList then writes a null marker, and createStringArrayList on the
     * reading side gives back null rather than an empty list.
     */
    public List<String> image;
    public String kategori;
    public String perihal;
    public String keterangan;
    public String tanggal;
    public String bulan;
    public String tahun;
    public String jam;
    public String pengirim;
    public String fotoPengirim;
    /**
     * Goes into the Parcel as a single byte, 1 for true and 0 for false, and any non-zero byte
     * reads back as true.
     */
    public boolean section = false;

    protected String projectName;
    protected String latitude;
    protected String longitude;
    /**
     * No constructor sets receiver; only setReceiver or a Parcel read fills it, so objects built
     * by any of the three constructors start with it null.
     */
    public String receiver;

    /**
     * Stays 0 unless the second or third constructor, setSendedInfo or a Parcel supplies a value.
     */
    protected int sendedInfo = 0;

    /**
     * Starts as an empty string rather than null, so an object built with the first constructor
     * returns "" from getSendedTime.
     */
    protected String sendedTime = "";

    /**
     * imageType and id both stay 0 unless the third constructor, their setters or a Parcel sets
     * them.
     */
    public int imageType;
    public int id;

    /**
     * Leaves sendedInfo at 0, sendedTime at "", id and imageType at 0, and receiver null.
     */
    public Laporan(String pengirim, String fotoPengirim, List<String> image, String kategori, String perihal, String keterangan,
                   String tanggal, String bulan, String tahun, String jam, String projectName, String latitude, String longitude, boolean section) {
        this.image = image;
        this.kategori = kategori;
        this.perihal = perihal;
        this.keterangan = keterangan;
        this.tanggal = tanggal;
        this.bulan = bulan;
        this.tahun = tahun;
        this.jam = jam;
        this.section = section;
        this.pengirim = pengirim;
        this.fotoPengirim = fotoPengirim;
        this.projectName = projectName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Takes the same arguments as the first constructor plus sendedInfo and sendedTime; id,
     * imageType and receiver keep their defaults.
     */
    public Laporan(String pengirim, String fotoPengirim, List<String> image, String kategori, String perihal, String keterangan,
                   String tanggal, String bulan, String tahun, String jam, String projectName, String latitude, String longitude, boolean section,
                   int sendedInfo, String sendedTime) {
        this.image = image;
        this.kategori = kategori;
        this.perihal = perihal;
        this.keterangan = keterangan;
        this.tanggal = tanggal;
        this.bulan = bulan;
        this.tahun = tahun;
        this.jam = jam;
        this.section = section;
        this.pengirim = pengirim;
        this.fotoPengirim = fotoPengirim;
        this.projectName = projectName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sendedInfo = sendedInfo;
        this.sendedTime = sendedTime;

    }

    /**
     * Fills every field except receiver; id is the first parameter and imageType the last, so the
     * two ints sit at opposite ends of the call.
     */
    public Laporan(int id, String pengirim, String fotoPengirim, List<String> image, String kategori, String perihal, String keterangan,
                   String tanggal, String bulan, String tahun, String jam, String projectName, String latitude, String longitude, boolean section,
                   int sendedInfo, String sendedTime, int imageType) {
        this.image = image;
        this.kategori = kategori;
        this.perihal = perihal;
        this.keterangan = keterangan;
        this.tanggal = tanggal;
        this.bulan = bulan;
        this.tahun = tahun;
        this.jam = jam;
        this.section = section;
        this.pengirim = pengirim;
        this.fotoPengirim = fotoPengirim;
        this.projectName = projectName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sendedInfo = sendedInfo;
        this.sendedTime = sendedTime;
        this.imageType = imageType;
        this.id = id;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so changing a read here without the matching write shifts later values into the wrong
     * fields; for example, swapping the id and imageType reads would give each the other's number.
     */
    protected Laporan(Parcel in) {
        image = in.createStringArrayList();
        kategori = in.readString();
        perihal = in.readString();
        keterangan = in.readString();
        tanggal = in.readString();
        bulan = in.readString();
        tahun = in.readString();
        jam = in.readString();
        pengirim = in.readString();
        fotoPengirim = in.readString();
        section = in.readByte() != 0;
        projectName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        sendedInfo = in.readInt();

        sendedTime = in.readString();
        id = in.readInt();
        imageType = in.readInt();
        receiver = in.readString();
    }

    /**
     * Lets the Android framework rebuild Laporan objects and arrays from a Parcel by calling the
     * Parcel constructor.
     */
    public static final Creator<Laporan> CREATOR = new Creator<Laporan>() {
        @Override
        public Laporan createFromParcel(Parcel in) {
            return new Laporan(in);
        }

        @Override
        public Laporan[] newArray(int size) {
            return new Laporan[size];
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
     * Sets the order that the Parcel constructor reads against; id, imageType and receiver come
     * last, after sendedTime, so new fields must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(image);
        dest.writeString(kategori);
        dest.writeString(perihal);
        dest.writeString(keterangan);
        dest.writeString(tanggal);
        dest.writeString(bulan);
        dest.writeString(tahun);
        dest.writeString(jam);
        dest.writeString(pengirim);
        dest.writeString(fotoPengirim);
        dest.writeByte((byte) (section ? 1 : 0));
        dest.writeString(projectName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(sendedInfo);
        dest.writeString(sendedTime);

        dest.writeInt(id);
        dest.writeInt(imageType);
        dest.writeString(receiver);

    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getPerihal() {
        return perihal;
    }

    public void setPerihal(String perihal) {
        this.perihal = perihal;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public String getJam() {
        return jam;
    }

    public void setJam(String jam) {
        this.jam = jam;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getPengirim() {
        return pengirim;
    }

    public void setPengirim(String pengirim) {
        this.pengirim = pengirim;
    }

    public String getFotoPengirim() {
        return fotoPengirim;
    }

    public void setFotoPengirim(String fotoPengirim) {
        this.fotoPengirim = fotoPengirim;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public int getSendedInfo() {
        return sendedInfo;
    }

    public void setSendedInfo(int sendedInfo) {
        this.sendedInfo = sendedInfo;
    }

    public String getSendedTime() {
        return sendedTime;
    }

    public void setSendedTime(String sendedTime) {
        this.sendedTime = sendedTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * Stores the argument in receiver, not in pengirim, even though the parameter carries that
     * name.
     */
    public void setReceiver(String pengirim) {
        this.receiver = pengirim;
    }

}
