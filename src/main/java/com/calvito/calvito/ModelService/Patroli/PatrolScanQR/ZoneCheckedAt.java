/*
 * Holds a timestamp as sent in JSON: a date string, an integer timezone type and a timezone name.
 * It moves through a Parcel as three tagged values in the order date, type, zone, and CheckedAt
 * embeds it.
 */
package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZoneCheckedAt implements Serializable, Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("timezone_type")
    @Expose
    private Integer timezoneType;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    private final static long serialVersionUID = -7326810017004692449L;

    /**
     * The two strings and the Integer are all read with readValue, so any of them may be null.
     * Because date and timezone have the same type, swapping their order here would not fail but
     * would quietly exchange their values.
     */
    protected ZoneCheckedAt(Parcel in) {
        date = ((String) in.readValue((String.class.getClassLoader())));
        timezoneType = ((Integer) in.readValue((Integer.class.getClassLoader())));
        timezone = ((String) in.readValue((String.class.getClassLoader())));
    }

    public ZoneCheckedAt() {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        // timezoneType is a boxed Integer, so it goes through writeValue rather than writeInt,
        // which keeps a missing timezone_type as null.
        dest.writeValue(timezoneType);
        dest.writeValue(timezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ZoneCheckedAt> CREATOR = new Parcelable.Creator<ZoneCheckedAt>() {

        @Override
        public ZoneCheckedAt createFromParcel(Parcel in) {
            return new ZoneCheckedAt(in);
        }

        @Override
        public ZoneCheckedAt[] newArray(int size) {
            return (new ZoneCheckedAt[size]);
        }

    };

}
