/*
 * Carries the two lists found under the JSON keys "my_patrol" and "my_guard" and parcels them as
 * two consecutive lists. The fields start as null and stay null when Gson finds no key. After a
 * trip through a Parcel they are never null, because the constructor creates fresh lists and a
 * list written as null reads back empty.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Success implements Serializable, Parcelable
{

    @SerializedName("my_patrol")
    @Expose
    private List<MyPatrol> myPatrol = null;
    @SerializedName("my_guard")
    @Expose
    private List<MyGuard> myGuard = null;
    private final static  long serialVersionUID = 6320897231597050368L;
    public final static Parcelable.Creator<Success> CREATOR = new Creator<Success>() {


        @SuppressWarnings({
                "unchecked"})
        public Success createFromParcel(Parcel in) {
            return new Success(in);
        }

        public Success[] newArray(int size) {
            return (new Success[size]);
        }

    }
            ;

    public Success() {
    }

    /**
     * Example: if myGuard was null when written, writeList stored -1, so myGuard comes back as an
     * empty ArrayList.
     */
    protected Success(Parcel in) {
        // readList fills the given list, so it must exist first
        this.myPatrol = new ArrayList<MyPatrol>();
        in.readList(this.myPatrol, (MyPatrol.class.getClassLoader()));
        this.myGuard = new ArrayList<MyGuard>();
        in.readList(this.myGuard, (MyGuard.class.getClassLoader()));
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

    /**
     * The patrol list must be written before the guard list, matching the read order in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(myPatrol);
        dest.writeList(myGuard);
    }

    public int describeContents() {
        return 0;
    }

}
