/*
 * Has the same shape as Duty: an id, a duty name and a description, mapped from JSON by Gson and
 * nested inside DutyList__. As a Parcel, the three fields go through writeValue and readValue in
 * one fixed order. That order lets DutyList__ rebuild its nested Duty_ through CREATOR.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Duty_ implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("duty_name")
    @Expose
    private String dutyName;
    @SerializedName("description")
    @Expose
    private String description;
    private final static  long serialVersionUID = -4662922747759228551L;
    /**
     * readValue in DutyList__ reaches this creator through the Duty_ class loader to rebuild the
     * nested duty.
     */
    public final static Parcelable.Creator<Duty_> CREATOR = new Creator<Duty_>() {


        @SuppressWarnings({
                "unchecked"})
        public Duty_ createFromParcel(Parcel in) {
            return new Duty_(in);
        }

        public Duty_[] newArray(int size) {
            return (new Duty_[size]);
        }

    }
            ;

    /**
     * Each readValue consumes the type tag written by writeValue, so null fields return as null.
     * The three reads must stay in the order writeToParcel uses.
     */
    protected Duty_(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.dutyName = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson creates Duty_ through this constructor, leaving missing keys null.
     */
    public Duty_() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Invoked when DutyList__ writes its duty with writeValue. Changing the order here means
     * changing the constructor above in the same way.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(dutyName);
        dest.writeValue(description);
    }

    public int describeContents() {
        return 0;
    }

}
