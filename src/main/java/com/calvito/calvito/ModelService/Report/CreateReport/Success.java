/*
 * Wraps the created report under the JSON key "report" and carries it through a Parcel as one
 * tagged value, using a matching writeValue and readValue pair.
 */
package com.calvito.calvito.ModelService.Report.CreateReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Success implements Serializable, Parcelable
{

    @SerializedName("report")
    @Expose
    private Report report;
    private final static long serialVersionUID = -9177153869865122269L;
    public final static Parcelable.Creator<Success> CREATOR = new Creator<Success>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Success createFromParcel(Parcel in) {
            return new Success(in);
        }

        public Success[] newArray(int size) {
            return (new Success[size]);
        }

    }
            ;

    /**
     * readValue needs a class loader that can see the report's class to rebuild it; a null report
     * is written and read back as null.
     */
    protected Success(Parcel in) {
        this.report = ((Report) in.readValue((Report.class.getClassLoader())));
    }

    public Success() {
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(report);
    }

    public int describeContents() {
        return 0;
    }

}
