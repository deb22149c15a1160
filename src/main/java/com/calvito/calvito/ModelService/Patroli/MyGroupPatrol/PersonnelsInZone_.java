/*
 * Has the same layout as PersonnelsInZone but uses the Personnel_ and CheckedTime_ element types.
 * Gson fills one personnel value and its list of check times from the "personnel" and
 * "checked_times" keys. The pair can also be copied through a Parcel, with writeToParcel and the
 * Parcel constructor handling the personnel value first and the list second.
 */
package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelsInZone_ implements Serializable, Parcelable
{

    @SerializedName("personnel")
    @Expose
    private Personnel_ personnel;
    @SerializedName("checked_times")
    @Expose
    private List<CheckedTime_> checkedTimes = new ArrayList<CheckedTime_>();
    private final static  long serialVersionUID = 1949668854299275397L;
    public final static Parcelable.Creator<PersonnelsInZone_> CREATOR = new Creator<PersonnelsInZone_>() {


        @SuppressWarnings({
                "unchecked"})
        public PersonnelsInZone_ createFromParcel(Parcel in) {
            return new PersonnelsInZone_(in);
        }

        public PersonnelsInZone_[] newArray(int size) {
            return (new PersonnelsInZone_[size]);
        }

    }
            ;

    public PersonnelsInZone_() {
    }

    /**
     * If a null list was written, readList sees a length of -1 and adds nothing, so the copy ends
     * up with an empty list instead of null.
     */
    protected PersonnelsInZone_(Parcel in) {
        this.personnel = ((Personnel_) in.readValue((Personnel_.class.getClassLoader())));
        in.readList(this.checkedTimes, (CheckedTime_.class.getClassLoader()));
    }

    public Personnel_ getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel_ personnel) {
        this.personnel = personnel;
    }

    public List<CheckedTime_> getCheckedTimes() {
        return checkedTimes;
    }

    public void setCheckedTimes(List<CheckedTime_> checkedTimes) {
        this.checkedTimes = checkedTimes;
    }

    /**
     * The write order, personnel value then list, must match the constructor above, or each read
     * would consume the other field's data.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(personnel);
        dest.writeList(checkedTimes);
    }

    public int describeContents() {
        return 0;
    }

}
