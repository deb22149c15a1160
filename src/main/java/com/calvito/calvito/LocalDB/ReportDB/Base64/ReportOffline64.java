package com.calvito.calvito.LocalDB.ReportDB.Base64;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Report row of the Base64 report tables (report_offline), filtered by personnelId and sendStatus.
 */
@Entity(tableName = "report_offline")
public class ReportOffline64 {

    @PrimaryKey(autoGenerate = true)
    int id;
    /**
     * Plain ints, so both fields are never null and default to 0.
     */
    int personnelId;
    int sendStatus;
}
