/*
 * Carries the body of a reply as two lists, one of MyPatrol and one of MyGuard entries, which Gson
 * reads from the my_patrol and my_guard keys. Both lists start as null and stay null when the JSON
 * leaves them out.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Success implements Serializable, Parcelable {

    @SerializedName("my_patrol")
    @Expose
    private List<MyPatrol> myPatrol = null;
    @SerializedName("my_guard")
    @Expose
    private List<MyGuard> myGuard = null;
    private final static long serialVersionUID = 978049527678656440L;

    public Success() {
    }

    /**
     * readArrayList returns a new ArrayList, or null when writeList was given null, so a missing
     * list survives a parcel round trip; the read order here must match writeToParcel.
     */
    protected Success(Parcel in) {
        this.myPatrol = in.readArrayList(MyPatrol.class.getClassLoader());
        this.myGuard = in.readArrayList(MyGuard.class.getClassLoader());
    }

    public List<MyPatrol> getMyPatrol() {
        return myPatrol;
    }

    public void setMyPatrol(List<MyPatrol> myPatrol) {
        this.myPatrol = myPatrol;
    }

    public List<MyGuard> getMyGuard() {
        return myGuard;
    }

    public void setMyGuard(List<MyGuard> myGuard) {
        this.myGuard = myGuard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores a length and then each element through writeValue, so the element types
        // must be ones a Parcel can write.
        dest.writeList(myPatrol);
        dest.writeList(myGuard);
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
