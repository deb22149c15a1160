/*
 * Wraps the success body of a scan reply, holding one PatrolChecked read from the patrol_checked
 * key.
 */
package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Success implements Serializable, Parcelable {

    @SerializedName("patrol_checked")
    @Expose
    private PatrolChecked patrolChecked;
    private final static long serialVersionUID = -3949339788696358604L;

    /**
     * readValue uses the PatrolChecked loader to rebuild the nested object and gives null when a
     * null was written.
     */
    protected Success(Parcel in) {
        patrolChecked = ((PatrolChecked) in.readValue((PatrolChecked.class.getClassLoader())));
    }

    /**
     * Gson and callers can use this empty constructor, and patrolChecked stays null until it is
     * set.
     */
    public Success() {
    }

    public PatrolChecked getPatrolChecked() {
        return patrolChecked;
    }

    public void setPatrolChecked(PatrolChecked patrolChecked) {
        this.patrolChecked = patrolChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one tagged value is written, so this layout must stay in step with the single read
        // in the Parcel constructor.
        dest.writeValue(patrolChecked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Success> CREATOR = new Parcelable.Creator<Success>() {

        @Override
        public Success createFromParcel(Parcel in) {
            return new Success(in);
        }

        @Override
        public Success[] newArray(int size) {
            return (new Success[size]);
        }

    };

}
