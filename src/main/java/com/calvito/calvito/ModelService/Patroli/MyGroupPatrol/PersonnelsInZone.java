/*
 * Pairs one personnel value with the list of check times recorded for it, as Gson reads them from
 * the "personnel" and "checked_times" keys. The two fields are also copied through a Parcel.
 * writeToParcel and the Parcel constructor must handle them in the same order: the personnel value
 * first, then the list.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelsInZone implements Serializable, Parcelable
{

    @SerializedName("personnel")
    @Expose
    private Personnel personnel;
    @SerializedName("checked_times")
    @Expose
    private List<CheckedTime> checkedTimes = new ArrayList<CheckedTime>();
    private final static  long serialVersionUID = 3972967786262950829L;
    public final static Parcelable.Creator<PersonnelsInZone> CREATOR = new Creator<PersonnelsInZone>() {


        @SuppressWarnings({
                "unchecked"})
        public PersonnelsInZone createFromParcel(Parcel in) {
            return new PersonnelsInZone(in);
        }

        public PersonnelsInZone[] newArray(int size) {
            return (new PersonnelsInZone[size]);
        }

    }
            ;

    public PersonnelsInZone() {
    }

    /**
     * A list that writeList stored as null reads back here as an empty list. The stored length is
     * then -1, and readList leaves the pre-built list untouched.
     */
    protected PersonnelsInZone(Parcel in) {
        this.personnel = ((Personnel) in.readValue((Personnel.class.getClassLoader())));
        in.readList(this.checkedTimes, (CheckedTime.class.getClassLoader()));
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }

    public List<CheckedTime> getCheckedTimes() {
        return checkedTimes;
    }

    public void setCheckedTimes(List<CheckedTime> checkedTimes) {
        this.checkedTimes = checkedTimes;
    }

    /**
     * The personnel value goes through writeValue with a type tag, and the list follows as a
     * length plus tagged elements; the constructor must read them in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(personnel);
        dest.writeList(checkedTimes);
    }

    public int describeContents() {
        return 0;
    }

}
