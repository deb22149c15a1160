/*
 * Holds a timestamp object from JSON in three parts: a date string, a timezone type number and a
 * timezone string, mapped by Gson from the keys in @SerializedName. It also passes through Android
 * Parcels and Java serialization. writeToParcel and the Parcel constructor handle the three values
 * in the same order.
 */
package com.calvito.calvito.ModelService.TukarJaga;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreatedAtBean implements Serializable, Parcelable {

    private final static long serialVersionUID = -5282179749888609241L;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("timezone_type")
    @Expose
    private Integer timezoneType;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    /**
     * Public static CREATOR that Android uses to rebuild instances, handing each read to the
     * protected Parcel constructor.
     */
    public final static Parcelable.Creator<CreatedAtBean> CREATOR = new Creator<CreatedAtBean>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CreatedAtBean createFromParcel(Parcel in) {
            return new CreatedAtBean(in);
        }

        public CreatedAtBean[] newArray(int size) {
            return (new CreatedAtBean[size]);
        }

    }
            ;

    /**
     * readValue reads the type tag that writeValue put before each value, so a null date, timezone
     * type or timezone comes back as null instead of failing.
     */
    protected CreatedAtBean(Parcel in) {
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.timezoneType = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.timezone = ((String) in.readValue((String.class.getClassLoader())));
    }

    public CreatedAtBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getTimezoneType() {
        return timezoneType;
    }

    public void setTimezoneType(Integer timezoneType) {
        this.timezoneType = timezoneType;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Must keep the order date, timezoneType, timezone that the Parcel constructor reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(timezoneType);
        dest.writeValue(timezone);
    }

    public int describeContents() {
        return 0;
    }

}
