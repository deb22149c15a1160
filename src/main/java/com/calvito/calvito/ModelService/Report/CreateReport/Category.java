/*
 * Holds a category id and name that Gson reads from the "id" and "name" keys. The category can be
 * parcelled or serialized, so it can be passed between screens with a report.
 */
package com.calvito.calvito.ModelService.Report.CreateReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category object nested in report responses.
 */
public class Category implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public final static Parcelable.Creator<Category> CREATOR = new Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return (new Category[size]);
        }
    };

    protected Category(Parcel in) {
        // writeValue and readValue tag each value with its type, so a null id or name survives the
        // trip. The id must be read before the name because that is the order they are written in.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Category() {
    }

    /**
     * Builds a category by hand, without the server.
     */
    public Category(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
    }

    public int describeContents() {
        return 0;
    }
}
