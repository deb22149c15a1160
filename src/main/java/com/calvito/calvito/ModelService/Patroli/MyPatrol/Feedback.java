/*
 * A Room entity for tb_feedback and a Parcelable that holds only the feedback id, which is also
 * its primary key. Gson reads the id from JSON, and the parcel writes and reads that one value
 * with writeValue and readValue.
 */
package com.calvito.calvito.ModelService.Patroli.MyPatrol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A leader's feedback on one check time; callers only count them.
 */
@Entity(tableName = "tb_feedback")
public class Feedback implements Serializable, Parcelable
{

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private @NonNull Integer id;
    /**
     * Pins the Java serialization id for this class.
     */
    private final static  long serialVersionUID = -6120392784127314501L;
    public final static Parcelable.Creator<Feedback> CREATOR = new Creator<Feedback>() {

        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        public Feedback[] newArray(int size) {
            return (new Feedback[size]);
        }

    }
            ;

    protected Feedback(Parcel in) {
        // readValue returns the boxed Integer written by writeToParcel, or null if the id was null
        // when written.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public Feedback() {
    }

    public @NonNull Integer getId() {
        return id;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }

    public int describeContents() {
        return  0;
    }

}
