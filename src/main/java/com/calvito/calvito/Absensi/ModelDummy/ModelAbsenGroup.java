package com.calvito.calvito.Absensi.ModelDummy;

import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.MyGroupAttendanceList;

import java.util.ArrayList;
import java.util.List;

/**
 * One date of the team attendance list: the date label, whether its row is expanded, and the
 * members' attendance of that date.
 */
public class ModelAbsenGroup {

    public String date;
    /**
     * View state of the date row; it starts collapsed (false).
     */
    public boolean expanded;
    private List<MyGroupAttendanceList> groupAttendance = new ArrayList<>();

    public ModelAbsenGroup(String date, List<MyGroupAttendanceList> groupAttendance) {
        this.date = date;
        // Keeps the given list itself, replacing the empty initial one.
        this.groupAttendance = groupAttendance;
    }

    public List<MyGroupAttendanceList> getGroupAttendance() {
        return groupAttendance;
    }
}
