/*
 * Pairs the check record of a scan with its zone, which Gson reads from the checked_at and zone
 * keys. Both fields are written with writeValue and read back with readValue in the same order.
 */
package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatrolChecked implements Serializable, Parcelable {

    @SerializedName("checked_at")
    @Expose
    private CheckedAt checkedAt;
    @SerializedName("zone")
    @Expose
    private Zone zone;
    private final static long serialVersionUID = 7207220814616866581L;

    /**
     * Each readValue uses the field's own class loader so the nested CheckedAt and Zone can be
     * rebuilt. A field written as null reads back as null, and the two reads must keep the write
     * order.
     */
    protected PatrolChecked(Parcel in) {
        checkedAt = ((CheckedAt) in.readValue((CheckedAt.class.getClassLoader())));
        zone = ((Zone) in.readValue((Zone.class.getClassLoader())));
    }

    public PatrolChecked() {
    }

    public CheckedAt getCheckedAt() {
        return checkedAt;
    }

    public void setCheckedAt(CheckedAt checkedAt) {
        this.checkedAt = checkedAt;
    }

    public Zone getZone() {
        return zone;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(checkedAt);
        dest.writeValue(zone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PatrolChecked> CREATOR = new Parcelable.Creator<PatrolChecked>() {

        @Override
        public PatrolChecked createFromParcel(Parcel in) {
            return new PatrolChecked(in);
        }

        @Override
        public PatrolChecked[] newArray(int size) {
            return (new PatrolChecked[size]);
        }

    };

}
