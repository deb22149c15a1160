package com.calvito.calvito.LocalDB.ReportDB.Base64;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Attachment row of a Base64 team-response report, in its own table beside ReportAttachment64's.
 */
@Entity(tableName = "teamresponse_attachment_offline")
public class ReportTeamResponseAttachment64 {

    @PrimaryKey(autoGenerate = true)
    int id;
    int reportId;
}
