/*
 * Integer type ids for notifications; the presenter switches on them to choose which stored badge
 * counter to reset.
 */
package com.calvito.calvito.Notification;

public class NotificationUtil {
    public static final int PERMISSION_NOTIFICATION_TYPE_ID = 2;
    public static final int ABSENT_NOTIFICATION_TYPE_ID = 3;
    public static final int REPORT_NOTIFICATION_TYPE_ID = 6;
    public static final int INSTRUCTION_NOTIFICATION_TYPE_ID = 8;
    public static final int PATROL_NOTIFICATION_TYPE_ID = 9;
    public static final int GUARD_NOTIFICATION_TYPE_ID = 10;
    public static final int PANIC_NOTIFICATION_TYPE_ID = 11;
}
