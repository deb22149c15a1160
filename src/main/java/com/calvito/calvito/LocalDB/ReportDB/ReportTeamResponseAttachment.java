package com.calvito.calvito.LocalDB.ReportDB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One file of a team-response report kept on the device, linked to it by reportId.
 */
@Entity(tableName = "report_team_response_attachment")
public class ReportTeamResponseAttachment {

    /**
     * 0 on insert lets SQLite assign the next id, which the insert returns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    /**
     * This is the id of its report_team_response row, and getReportAttachment looks files up by
     * it.
     */
    @ColumnInfo(name = "reportId")
    private long reportId;
    /**
     * Stored as given; nothing here checks what it points to.
     */
    @ColumnInfo(name = "attachmentUrl")
    private String attachmentUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
