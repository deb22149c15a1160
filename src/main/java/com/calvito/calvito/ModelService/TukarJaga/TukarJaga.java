/*
 * Parcelable and Serializable wrapper that pairs a TukarJagaBean with two names, the person
 * replaced (digantikan) and the person replacing (menggantikan). Gson fills it from JSON. Android
 * rebuilds it through CREATOR, which calls the Parcel constructor, and that constructor must read
 * values in the same order writeToParcel writes them.
 */
package com.calvito.calvito.ModelService.TukarJaga;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TukarJaga implements Parcelable, Serializable {
    /**
     * Android looks up this static field by name when it unparcels the class, so removing or
     * renaming it breaks unparcelling.
     */
    public static final Creator<TukarJaga> CREATOR = new Creator<TukarJaga>() {
        @Override
        public TukarJaga createFromParcel(Parcel in) {
            return new TukarJaga(in);
        }

        @Override
        public TukarJaga[] newArray(int size) {
            return new TukarJaga[size];
        }
    };
    @SerializedName("tukarJaga")
    @Expose
    private TukarJagaBean tukarJaga;
    @SerializedName("digantikan")
    @Expose
    private String digantikan;
    @SerializedName("menggantikan")
    @Expose
    private String menggantikan;

    /**
     * Reads the nested bean first, then digantikan, then menggantikan, which matches
     * writeToParcel. The bean's class loader is passed so the nested object's CREATOR can be
     * found.
     */
    protected TukarJaga(Parcel in) {
        tukarJaga = in.readParcelable(TukarJagaBean.class.getClassLoader());
        digantikan = in.readString();
        menggantikan = in.readString();
    }

    public TukarJagaBean getTukarJaga() {
        return tukarJaga;
    }

    public void setTukarJaga(TukarJagaBean tukarJaga) {
        this.tukarJaga = tukarJaga;
    }

    public String getDigantikan() {
        return digantikan;
    }

    public void setDigantikan(String digantikan) {
        this.digantikan = digantikan;
    }

    public String getMenggantikan() {
        return menggantikan;
    }

    public void setMenggantikan(String menggantikan) {
        this.menggantikan = menggantikan;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested bean is written with writeParcelable, which records its class name. A null bean
     * is written as a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tukarJaga, flags);
        dest.writeString(digantikan);
        dest.writeString(menggantikan);
    }
}
