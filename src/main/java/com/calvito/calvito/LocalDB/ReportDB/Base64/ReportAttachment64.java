package com.calvito.calvito.LocalDB.ReportDB.Base64;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Attachment row of the Base64 report tables (attachment_offline), looked up by reportId.
 */
@Entity(tableName = "attachment_offline")
public class ReportAttachment64 {

    /**
     * Generated on insert; leave it 0 so SQLite assigns one.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    /**
     * A primitive, so it is never null and reads 0 until set.
     */
    int reportId;
}
