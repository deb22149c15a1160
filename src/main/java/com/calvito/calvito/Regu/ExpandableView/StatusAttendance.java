/*
 * Holds a titled group of members for the expandable list plus an int type. It also defines the
 * codes shared across the package: 0 to 4 and 12 are named for attendance states, and 5 to 11 are
 * the action codes ActionButtonAdapter switches on.
 */
package com.calvito.calvito.Regu.ExpandableView;

import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class StatusAttendance extends ExpandableGroup<MyGroupMember> {
    public static final int NOT_ATTENDANCE = 0;
    public static final int ATTENDANCE = 1;
    public static final int ABSENT = 2;
    public static final int REPLACEMENT = 3;
    public static final int PERMISSION = 4;
    /**
     * These must stay distinct, as ActionButtonAdapter uses them as case labels and duplicate
     * labels do not compile.
     */
    public static final int ACTION_WHATSAPP = 5;
    public static final int ACTION_PHONE = 6;
    public static final int ACTION_PROFILE = 7;
    public static final int ACTION_REPLACMENT = 8;
    public static final int ACTION_MAKE_ABSENT = 9;
    public static final int ACTION_SEE_LOCATION = 10;
    public static final int ACTION_MAKE_INSTRUCTION = 11;
    public static final int PERMISSION_NOT_APPROVED = 12;
    private int type;

    public StatusAttendance(String title, List<MyGroupMember> items, int type) {
        super(title, items);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
