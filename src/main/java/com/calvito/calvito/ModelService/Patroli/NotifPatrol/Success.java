/*
 * Holds the success body of a reply, a single PatrolBean read from the patrol key, and lets it
 * travel through a Parcel or Java serialization.
 */
package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Success implements Serializable, Parcelable {
    /**
     * patrol : {...}
     */

    @Expose
    @SerializedName("patrol")
    private PatrolBean patrol;

    /**
     * readValue rebuilds the PatrolBean with that class's loader and returns null when a null
     * patrol was written.
     */
    protected Success(Parcel in) {
        patrol = (PatrolBean) in.readValue(PatrolBean.class.getClassLoader());
    }

    public static final Creator<Success> CREATOR = new Creator<Success>() {
        @Override
        public Success createFromParcel(Parcel in) {
            return new Success(in);
        }

        @Override
        public Success[] newArray(int size) {
            return new Success[size];
        }
    };

    public PatrolBean getPatrol() {
        return patrol;
    }

    public void setPatrol(PatrolBean patrol) {
        this.patrol = patrol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which is what lets the matching readValue
        // restore it or give back null.
        dest.writeValue(patrol);
    }
}
