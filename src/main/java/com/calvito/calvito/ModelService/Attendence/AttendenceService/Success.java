/*
 * Holds one attendance day as Gson fills it: date, status, shift name and a nested shift object,
 * plus a details string left unparsed. There are no setters, so only Gson's reflection fills the
 * fields, and the reader must parse details itself according to status.
 */
package com.calvito.calvito.ModelService.Attendence.AttendenceService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day of api/my_attendance; details is a JSON string holding Details or Absent, by status.
 */
public class Success implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("shift_name")
    @Expose
    private String shiftName;
    @SerializedName("shift")
    @Expose
    private AttendanceShift shift;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public String getShiftName() {
        return shiftName;
    }

    public AttendanceShift getShift() {
        return shift;
    }
}
